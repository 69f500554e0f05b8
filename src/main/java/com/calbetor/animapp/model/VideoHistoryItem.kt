package com.calbetor.animapp.model

/** A recently watched episode of an anime (anime/get_seasons "recent"). */
class VideoHistoryItem {
    var videoId: Int = 0
    var episodeNumber: Int = 0
    var seasonNumber: Int = 0
    var seasonType: Int = 0
    var watchHistoryTime: String? = null

    @Transient
    var watchHistoryTimeStr: String? = null
}
