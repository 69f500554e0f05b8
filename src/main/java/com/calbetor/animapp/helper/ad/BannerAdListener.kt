package com.calbetor.animapp.helper.ad

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/**
 * MaxAdView events for one MaxBannerAd; only a failed load is passed on, to the banner's failure
 * callback.
 */
class BannerAdListener(private val bannerAd: MaxHelper.MaxBannerAd) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        bannerAd.failureCallback?.onFailure()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}
}
