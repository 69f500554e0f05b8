package com.calbetor.animapp.response

import com.calbetor.animapp.model.RenneZoModel
import com.google.gson.annotations.SerializedName

/**
 * Extends the envelope so that its data array becomes a list of RenneZoModel entries, left empty
 * when the key is missing.
 */
class EpisodesWallResponse : BaseResponse() {
    @SerializedName("data")
    var episodeModelList: List<RenneZoModel> = arrayListOf()
}
