package com.calbetor.animapp.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Watched seconds of a video, stored encrypted in secs until sent to the server. */
@Entity(tableName = "timer")
class TimerModel(var animeId: Int, var videoId: Int, var secs: String?, var videoType: String?) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var sent: Int = 0
}
