package com.calbetor.animapp.response

import com.calbetor.animapp.model.CommentModel
import com.calbetor.animapp.model.EpisodeModel
import com.google.gson.annotations.SerializedName

/**
 * Holds a standalone payload for one video: the episode, the latest comment with the total comment
 * count, and the episodes sent under the nextVideos key.
 */
class VideoDetailResponse {
    @SerializedName("lastComment")
    var lastComment: CommentModel? = null

    @SerializedName("totalComments")
    var totalComments: Int = 0

    @SerializedName("video")
    var video: EpisodeModel? = null


    @SerializedName("nextVideos")
    var upNextList: List<EpisodeModel> = ArrayList()
}
