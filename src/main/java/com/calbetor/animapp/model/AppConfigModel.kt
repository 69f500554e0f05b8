package com.calbetor.animapp.model

/** The remote app config (app/get_app_config); every flag is off when missing. */
class AppConfigModel {
    var paymentCountry: String = ""
    var appSupport: String = ""
    var stripePaymentExternal: Boolean = false
    var tmdbKey: String? = null
    var watchAnimeAppDeepLink: String? = null
    var onlyProHistory: Boolean = false
    var isRestrictMode: Boolean = false
    var restrictAllowVideo: Boolean = false
    var restrictedUrl: String? = null
    var restrictedToYoutube: Boolean = false
    var videoBannerWaterfall: Boolean = false
    var adIds: AdIds? = null
    var adInterval: Long = 0
    var fleekAdLoadTimeInterval: Long = 0
    var isAdRestricted: Boolean = false
    var releaseMode: Boolean = false
    var userUserAdId: Boolean = false
    var allowAnimeAppDefault: Boolean = false
    var isDarkMode: Boolean = false
    var extraMenuTitle: String? = null
    var extraMenuLink: String? = null
    var extraLinkExternal: Boolean? = null
    var extraMenuTitle2: String? = null
    var extraMenuLink2: String? = null
    var extraLinkExternal2: Boolean? = null
    var linkCheckTimeout: Long = 0
    var videoPlayTimeout: Long = 30000
    var playerAdaptiveHeight: Boolean = false
    var debugEnabled: Boolean = false
    var debugMode: Int = 0
    var debugCountries: String? = null
    var debugUserId: Int = 0
    var user: UserModel? = null
}
