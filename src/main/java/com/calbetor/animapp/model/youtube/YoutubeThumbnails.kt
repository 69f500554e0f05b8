/*
 * Maps a YouTube thumbnails object for Gson, with one nullable entry per size key.
 * YoutubeItem.getImage reads only the medium, standard and high entries.
 */
package com.calbetor.animapp.model.youtube

import com.google.gson.annotations.SerializedName

class YoutubeThumbnails {
    @SerializedName("default")
    var _default: Default? = null

    @SerializedName("medium")
    var medium: Medium? = null

    @SerializedName("high")
    var high: High? = null

    @SerializedName("standard")
    var standard: Standard? = null

    @SerializedName("maxres")
    var maxres: Maxres? = null

}
