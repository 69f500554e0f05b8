// Stand-in for the ad SDK's task that hands an event to the log process; sends nothing.
package e1;

public final class EventDispatchRunnable implements Runnable {
    public EventDispatchRunnable(Object owner, Object event, Object config, int type) {
    }

    @Override
    public void run() {
    }
}
