package com.calbetor.animapp.response

import com.calbetor.animapp.model.PayModel
import com.google.gson.annotations.SerializedName

/**
 * Extends the envelope so that its data object maps to a PayModel, left null when the key is
 * absent.
 */
class PayResponse : BaseResponse() {
    @SerializedName("data")
    var model: PayModel? = null
}
