// Stand-in for com.Techie_Gamer, a hook the repackager injected in place of the ad SDKs' load/show calls
// (not in the tree): does nothing, as there.
package com;

public class Techie_Gamer {
    public static void Techie_Null() {}
}
