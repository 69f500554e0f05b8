package com.calbetor.animapp.response

import com.calbetor.animapp.model.EpisodeModel
import com.google.gson.annotations.SerializedName

/**
 * Extends the envelope so that its data array becomes a list of episodes, left empty when the key
 * is missing.
 */
class EpisodesResponse : BaseResponse() {

    @SerializedName("data")
    var episodeModels: List<EpisodeModel> = emptyList()
}
