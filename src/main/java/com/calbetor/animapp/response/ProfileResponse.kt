package com.calbetor.animapp.response

import com.calbetor.animapp.model.UserModel
import com.google.gson.annotations.SerializedName

/**
 * Holds a standalone profile payload without envelope fields: the user, plus the ids of subscribed
 * anime under subscribedAnimeIds.
 */
class ProfileResponse {
    @SerializedName("user")
    var user: UserModel? = null

    @SerializedName("subscribedAnimeIds")
    var animeIds: List<Int> = ArrayList()
}
