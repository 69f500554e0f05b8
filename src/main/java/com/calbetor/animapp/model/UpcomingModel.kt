package com.calbetor.animapp.model

import adapters.ViewItem
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upcoming")
class UpcomingModel : ViewItem() {
    @PrimaryKey
    var upcomingVideoId: Int = 0
    var isHighlight: Boolean = false
    var animeId: Int = 0
    var upcomingVideoTitle: String? = null
    var upcomingVideoDescription: String? = null
    var episodeNumber: Int = 0
    var animeImageTall: String? = null
    var upcomingVideoType: Int = 0
    var seasonNumber: Int = 0
    var seasonType: Int = 0
    var releaseDate: String? = null
    var upcomingVideoTimestamp: String? = null
    var upcomingVideoLink: String? = null
    var animeTitle: String? = null
    var animeImage: String? = null
    var headerText: String? = null
    var currentHeaderItem: Int = 0

    val image: String?
        get() = animeImageTall ?: animeImage
}
