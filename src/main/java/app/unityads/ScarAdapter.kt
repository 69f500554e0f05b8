/*
 * Connects one ad unit ID to rewarded and interstitial show requests. The constructor wraps the ID
 * in a single ScarAdapterWrapper that the load handler and both show paths share.
 */
package app.unityads

import adshows.ScarInterstitialShow
import adshows.ScarRewardedShow
import adunits.ScarAdUnitConfig
import android.content.Context
import callbacks.AdLoadCallback
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.scar.adapter.common.f
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler
import kotlin.jvm.internal.g0_2
import loaders.ScarLoadHandler
import tasks.BackgroundTask
import wrappers.ScarAdapterWrapper

class ScarAdapter(
    parentAdapter: c_2,
    unitId: String
) : f(parentAdapter) {

    private val scarAdapter: ScarAdapterWrapper = ScarAdapterWrapper(
        ScarAdUnitConfig(unitId)
    )

    init {
        a = ScarLoadHandler(scarAdapter)
    }

    /**
     * Builds a rewarded show from the context, the shared wrapper, the callback and the inherited
     * d, and passes it inside a BackgroundTask with the value 16 to g0_2.b0.
     */
    override fun a(
        activity: Context,
        adFormat: AdLoadCallback,
        requestId: ScarRewardedAdHandler
    ) {
        val scarShow = ScarRewardedShow(
            activity,
            scarAdapter,
            adFormat,
            d
        )
        g0_2.b0(
            BackgroundTask(
                this,
                scarShow,
                16,
                adFormat
            )
        )
    }

    /**
     * Follows the same path as the rewarded method, with an interstitial show and the value 15.
     */
    override fun b(
        activity: Context,
        adFormat: AdLoadCallback,
        requestId: ScarInterstitialAdHandler
    ) {
        val scarShow = ScarInterstitialShow(
            activity,
            scarAdapter,
            adFormat,
            d
        )
        g0_2.b0(
            BackgroundTask(
                this,
                scarShow,
                15,
                adFormat
            )
        )
    }
}
