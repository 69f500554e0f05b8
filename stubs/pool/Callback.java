// Stands in for the pool of idle handlers (its queue); the int is the pool's variant.
package pool;

import java.util.concurrent.LinkedBlockingQueue;

public class Callback {
    public final Object queue = new LinkedBlockingQueue();

    public Callback(int kind) {
    }
}
