package app.support;

/**
 * A handler on its own thread that a pool hands out and takes back.
 */
public interface PooledHandler {
}
