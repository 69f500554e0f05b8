package com.calbetor.animapp.response

import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.model.VideoHistoryItem
import com.google.gson.annotations.SerializedName

/**
 * Holds a standalone payload with seasons, videos mapped to episodes, a description and recent
 * history items.
 */
class SeasonResponse {
    @SerializedName("seasons")
    var seasonModels: List<SeasonModel> = ArrayList()

    @SerializedName("videos")
    var episodeModels: List<EpisodeModel> = ArrayList()

    /**
     * Has no SerializedName annotation, so Gson matches the JSON key by the field name.
     */
    var description: String? = null

    /**
     * Is nullable, unlike the other lists here, so callers must handle a null value.
     */
    @SerializedName("recent")
    var recentList: List<VideoHistoryItem>? = ArrayList()
}
