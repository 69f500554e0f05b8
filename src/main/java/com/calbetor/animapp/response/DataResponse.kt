package com.calbetor.animapp.response

import com.google.gson.annotations.SerializedName

/**
 * Provides a generic envelope whose data key holds a payload of type T, null by default.
 */
open class DataResponse<T> : BaseResponse() {
    @SerializedName("data")
    val data: T? = null
}
