// Stands in for an item a tracker follows: its id, its target and the owner holding the listener.
package ui;

public class TrackedItem {
    public int id;
    public Object target;
    public Owner owner;

    public static class Owner {
        public StateListener listener;
    }
}
