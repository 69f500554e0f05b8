/*
 * Defines the envelope fields shared by most response classes: the server message, the success
 * flag, an error code and a local exception.
 */
package com.calbetor.animapp.response

import com.google.gson.annotations.SerializedName

open class BaseResponse {

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("success")
    var success: Boolean = false

    var errorCode: Int = 0
    /**
     * Marked transient, so Gson neither reads nor writes this field.
     */
    @Transient
    var exception: Exception? = null
}
