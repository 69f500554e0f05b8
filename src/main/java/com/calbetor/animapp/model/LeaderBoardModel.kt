package com.calbetor.animapp.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "leaderboard")
class LeaderBoardModel {
    @PrimaryKey
    var userId: Int = 0
    var name: String? = null
    var image: String? = null
    var coverImage: String? = null
    var userType: Int = 0
    @ColumnInfo(typeAffinity = ColumnInfo.INTEGER)
    var totalMinutes: String? = null
    var totalVideos: String? = null
    var userTimestamp: String? = null
}
