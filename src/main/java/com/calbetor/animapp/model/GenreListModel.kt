package com.calbetor.animapp.model

import adapters.ViewItem
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "genre")
class GenreListModel : ViewItem() {
    @PrimaryKey
    var genreId: Int = 0
    var genreTitle: String? = null
}
