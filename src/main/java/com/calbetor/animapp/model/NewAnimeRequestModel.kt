package com.calbetor.animapp.model

import com.google.gson.annotations.SerializedName

/** A TMDB search/multi result; title, poster_path, release_date and media_type fill the row's fields. */
class NewAnimeRequestModel : AnimeRequestedModel() {
    @SerializedName("id")
    var id: Int = 0

    val mediaType: String?
        get() = type

    @SerializedName("name")
    var name: String? = null

    @SerializedName("original_name")
    var originalName: String? = null

    @SerializedName("first_air_date")
    var date: String? = null

    @SerializedName("genre_ids")
    var ids: List<Int> = ArrayList()

    /** Series have a name and a first air date where movies have a title and a release date. */
    override var title: String?
        get() = super.title ?: name ?: originalName
        set(value) { super.title = value }

    override var releaseDate: String
        get() = date ?: super.releaseDate
        set(value) { super.releaseDate = value }

    /** The poster path as TMDB gives it; the image host is left to whoever shows it. */
    val imageFullPath: String
        get() = image.orEmpty()
}
