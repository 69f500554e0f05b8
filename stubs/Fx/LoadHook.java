// Stand-in for Fx.LoadHook, a hook the repackager injected in place of InMobiBanner.load() (not in the tree):
// does nothing, as there.
package Fx;

public class LoadHook {
    public static void trigger() {}
}
