// Stand-in for the R8-named ironSource SDK class com.ironsource.sdk.k.e_2 (not served): a view controller
// whose listener app/ui/DispatchClickListener notifies of a clicked view.
package com.ironsource.sdk.k;

public class e_2 {
    public interface a_2 {
        void a(b_2 viewName);
    }

    public static class b_2 {
    }

    public a_2 a;
}
