/*
 * Maps a YouTube snippet object for Gson as read-only data. Every field is a val that starts as
 * null or an empty list, so values arrive only through reflective deserialization. YoutubeItem
 * reads title, publishedAt and thumbnails from it.
 */
package com.calbetor.animapp.model.youtube

import com.google.gson.annotations.SerializedName

class YoutubeSnippet {
    @SerializedName("publishedAt")
    val publishedAt: String? = null

    @SerializedName("channelId")
    val channelId: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("thumbnails")
    val thumbnails: YoutubeThumbnails? = null

    @SerializedName("channelTitle")
    val channelTitle: String? = null

    /**
     * Stays an empty list when the tags key is missing from the JSON, because the default is set
     * in the no-argument constructor.
     */
    @SerializedName("tags")
    val tags: List<String> = ArrayList()

    @SerializedName("categoryId")
    val categoryId: String? = null

    @SerializedName("liveBroadcastContent")
    val liveBroadcastContent: String? = null

    @SerializedName("localized")
    val localized: Localized? = null

    @SerializedName("defaultAudioLanguage")
    val defaultAudioLanguage: String? = null
}
