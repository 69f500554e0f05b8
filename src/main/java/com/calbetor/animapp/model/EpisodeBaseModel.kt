package com.calbetor.animapp.model

import adapters.ViewItem
import androidx.room.Ignore

/**
 * Fields shared by the episodes table rows and the home wall rows. The *Str fields are display
 * text filled by formatEpisodeReleaseDates and are not stored.
 */
open class EpisodeBaseModel : ViewItem() {
    var videoId: Int = 0
    var animeId: Int = 0
    var seasonId: Int = 0
    var animeTitle: String? = null
    var animeImage: String? = null
    var videoTitle: String = ""
    var videoImage: String? = null
    var videoDub: Int = 0
    var videoDuration: Long = 0
    var videoViews: Long = 0
    var episodeNumber: Int = 0
    var seasonNumber: Int = 0
    var seasonType: Int = 0
    var type: Int = 0
    var videoReleaseDate: String? = null
    var videoTimestamp: String? = null
    var dubReleaseDate: String? = null
    var watched: Int = 0

    @Ignore
    var videoReleaseDateStr: String? = null

    @Ignore
    var dubReleaseDateStr: String? = null

    /** Downloads are keyed by video and language, e.g. 12 and "dub" give "12_dub". */
    fun getVideoDownloadId(language: String?): String = "${videoId}_$language"
}
