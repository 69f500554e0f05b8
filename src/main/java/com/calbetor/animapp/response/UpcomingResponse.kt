package com.calbetor.animapp.response

import com.calbetor.animapp.model.UpcomingModel
import com.google.gson.annotations.SerializedName

/**
 * Extends the envelope with a nullable data list that starts as null, unlike the empty-list
 * defaults in most other responses here.
 */
class UpcomingResponse : BaseResponse() {

    @SerializedName("data")
    var upcomingModels: List<UpcomingModel>? = null
}
