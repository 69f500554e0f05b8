package com.calbetor.animapp.response

import com.google.gson.annotations.SerializedName

/**
 * Provides an open envelope whose data is a single string, null when absent.
 */
open class StringDataResponse : BaseResponse() {

    @SerializedName("data")
    var data: String? = null
}
