/*
 * Maps an ad-list response for Gson. The data array becomes FleekAd entries, each holding a link,
 * an image and an app package name.
 */
package com.calbetor.animapp.response

import com.google.gson.annotations.SerializedName

class AdsResponse : BaseResponse() {

    @SerializedName("data")
    var ads: List<FleekAd> = ArrayList()

    class FleekAd {
        @SerializedName("adLink")
        var adLink: String? = null

        @SerializedName("adImage")
        var adImage: String = ""

        @SerializedName("adAppPackage")
        var appPackage: String? = null
    }
}
