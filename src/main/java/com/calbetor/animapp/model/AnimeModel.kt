package com.calbetor.animapp.model

import adapters.ViewItem
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "anime")
class AnimeModel : ViewItem() {
    @PrimaryKey
    var animeId: Int = 0
    var subscribedUserId: Int? = null
    var animeDub: Int = 0
    var animeTmdbId: Int? = null
    var animeType: String? = null
    var title: String? = null
    var alternativeTitles: String? = null
    var image: String? = null
    var imageTall: String? = null
    var description: String? = null
    var releaseDate: String? = null
    var genres: String? = null
    var animeTimestamp: String? = null
    var animePopularity: Long = 0
}
