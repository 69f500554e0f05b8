package com.calbetor.animapp.model

/** Ad unit ids from the app config; adMode "direct" skips the mediation waterfall. */
class AdIds {
    var adMode: String? = null
    var maxBanner: String? = null
    var maxRect: String? = null
    var maxInterstitial: String? = null
    var maxReward: String? = null
    var maxNative: String? = null
    var maxMute: Boolean = false
    var ironSourceAppKey: String? = null
    var inmobiBannerIds: List<Long>? = null
    var inmobiInterstitialId: Long? = null
    var inmobiRewardId: Long? = null
}
