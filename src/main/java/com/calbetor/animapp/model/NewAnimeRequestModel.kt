package com.calbetor.animapp.model

import com.google.gson.annotations.SerializedName

/** A TMDB search/multi result. */
class NewAnimeRequestModel {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("media_type")
    var mediaType: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("original_name")
    var originalName: String? = null

    @SerializedName("poster_path")
    var image: String? = null

    @SerializedName("release_date")
    var releaseDate: String = ""

    @SerializedName("first_air_date")
    var date: String? = null

    @SerializedName("genre_ids")
    var ids: List<Int> = ArrayList()

    /** The poster path as TMDB gives it; the image host is left to whoever shows it. */
    val imageFullPath: String
        get() = image.orEmpty()
}
