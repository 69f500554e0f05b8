/*
 * Destroys the ad adapter when the fragment is destroyed, if a subclass ever assigned it.
 */
package app.episodes

import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter

abstract class AdRecyclerFragment(): ProgressFragment() {
    lateinit var adAdapter: MaxRecyclerAdapter

    override fun onDestroy() {
        // Subclasses might never assign adAdapter, and reading it unassigned would throw
        // UninitializedPropertyAccessException.
        if (::adAdapter.isInitialized) {
            adAdapter.destroy()
        }
        super.onDestroy()
    }
}
