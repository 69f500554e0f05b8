/*
 * Holds a shared LogDispatcher and a volatile tree array, initially empty, that the static
 * dispatch methods iterate.
 */
package app.logging;

import java.util.ArrayList;

public abstract class TreeRegistry {
    public static final LogDispatcher instance = new LogDispatcher();
    public static volatile LogDispatcher[] trees;

    static {
        new ArrayList<>();
        trees = new LogDispatcher[0];
    }
}
