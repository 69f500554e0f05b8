package com.calbetor.animapp.response

import com.calbetor.animapp.model.ImpressionModel
import com.google.gson.annotations.SerializedName

/**
 * Extends the envelope so that its data key maps to a single ImpressionModel object, not a list,
 * and stays null when missing.
 */
class ImpressionResponse : BaseResponse() {

    @SerializedName("data")
    var impressionModelList: ImpressionModel? = null
}
