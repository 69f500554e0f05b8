// Stand-in for events.AdEvents, a hook the repackager injected in place of ironSource's load/show calls
// in ISHelper (not in the tree): does nothing, as there.
package events;

public class AdEvents {
    public static void onAdRequest() {}
}
