package com.calbetor.animapp.response

import com.calbetor.animapp.model.SubscriberModel
import com.google.gson.annotations.SerializedName

/**
 * Extends the envelope so that its data array becomes a list of subscriber entries, left empty
 * when the key is missing.
 */
class SubscriberResponse : BaseResponse() {
    @SerializedName("data")
    var subscriberModelList: List<SubscriberModel> = arrayListOf()
}
