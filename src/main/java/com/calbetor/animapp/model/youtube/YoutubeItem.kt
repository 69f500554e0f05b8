/*
 * Represents one Gson-deserialized YouTube entry that can be shown as a list item, and turns it
 * into a flat YoutubeModel. toYoutubeModel takes the title and publish time from the snippet, the
 * video id from the nested IdModel and the picture from getImage.
 */
package com.calbetor.animapp.model.youtube

import adapters.ViewItem
import com.calbetor.animapp.response.youtube.YoutubeModel
import com.google.gson.annotations.SerializedName

class YoutubeItem : ViewItem() {
    @SerializedName("id")
    var id: IdModel? = null

    @SerializedName("snippet")
    var snippet: YoutubeSnippet? = null

    @SerializedName("duration")
    var duration: Long = 0

    @SerializedName("views")
    var views: Long = 0

    @SerializedName("likes")
    var likes: Long = 0

    @SerializedName("is_liked")
    var isLiked: Boolean = false

    /**
     * Tries the medium thumbnail url first, then standard, then high. It returns null when the
     * snippet, the thumbnails or all three urls are missing, and it never reads default or maxres.
     */
    fun getImage(): String? {
        return snippet?.thumbnails?.medium?.url ?: snippet?.thumbnails?.standard?.url
        ?: snippet?.thumbnails?.high?.url
    }

    /**
     * If snippet or id is null, title, timestamp and videoId stay null, while views, likes and
     * isLiked are copied as they are.
     */
    fun toYoutubeModel(): YoutubeModel {
        val newModel = YoutubeModel()
        newModel.title = snippet?.title
        newModel.videoId = id?.videoId
        newModel.views = views
        newModel.likes = likes
        newModel.isLiked = isLiked
        newModel.timestamp = snippet?.publishedAt
        newModel.image = getImage()
        return newModel
    }
}
