package com.calbetor.animapp.model

import androidx.room.Entity
import androidx.room.Ignore

@Entity(tableName = "episodes", primaryKeys = ["videoId"])
class EpisodeModel : EpisodeBaseModel() {
    var videoDescription: String? = null
    var videoLikeCounter: Int = 0
    var videoShareLink: String? = null
    var videoIntro: String? = null
    var videoOutro: String? = null

    /** When the user last watched it (history/get_history). */
    @Ignore
    var watchHistoryTime: String? = null

    @Ignore
    @Transient
    var watchHistoryTimeStr: String? = null

    /** 1 marks a header row of the episode list. */
    @Ignore
    var postType: Int = 0

    /** 0 none, 1 liked, 2 disliked by the signed-in user. */
    @Ignore
    var impression: Int? = 0
}
