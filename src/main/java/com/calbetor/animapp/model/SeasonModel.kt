package com.calbetor.animapp.model

import adapters.ViewItem
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/** type 1 is a series season, 2 a movie. */
@Entity(tableName = "season")
@TypeConverters(Converters::class)
class SeasonModel : ViewItem() {
    @PrimaryKey
    var seasonId: Int = 0
    var animeId: Int = 0
    var seasonDub: Int = 0
    var title: String? = null
    var seasonNumber: Int = 0
    var type: Int? = null
    var tmdbMediaId: Int? = null
    var image: String? = null
    var seasonTimestamp: String? = null
    var seasonReleaseDate: String? = null
    var episodes: List<EpisodeModel> = ArrayList()
}
