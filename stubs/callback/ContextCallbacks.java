// Stand-in for a library's context-bound callbacks object; it keeps the holder that created it.
package callback;

public final class ContextCallbacks {
    public final Object owner;

    public ContextCallbacks(Object owner) {
        this.owner = owner;
    }
}
