package com.calbetor.animapp.response

import com.calbetor.animapp.model.NewAnimeRequestModel
import com.google.gson.annotations.SerializedName

/**
 * Holds a paged result made of total_pages and a results list. It does not extend BaseResponse, so
 * it carries no success flag.
 */
class NewAnimeResponse {
    @SerializedName("total_pages")
    var totalPages: Int = 0

    @SerializedName("results")
    var newAnimeRequestModels: List<NewAnimeRequestModel> = ArrayList()
}
