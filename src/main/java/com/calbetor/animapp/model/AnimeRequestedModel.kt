package com.calbetor.animapp.model

import adapters.ViewItem
import com.google.gson.annotations.SerializedName

/**
 * A requested anime (anime/get_anime_requests). A search result (NewAnimeRequestModel) is one too,
 * so both show in the same anime_request_item row.
 */
open class AnimeRequestedModel : ViewItem() {
    open var title: String? = null

    @SerializedName(value = "image", alternate = ["poster_path"])
    var image: String? = null

    @SerializedName(value = "releaseDate", alternate = ["release_date"])
    open var releaseDate: String = ""

    @SerializedName(value = "type", alternate = ["media_type"])
    var type: String? = null
}
