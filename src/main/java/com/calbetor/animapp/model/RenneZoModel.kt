package com.calbetor.animapp.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of the recent episodes wall; type 0 latest, 1 dub, 2 upcoming. */
@Entity(tableName = "episodeswall")
class RenneZoModel : EpisodeBaseModel() {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
