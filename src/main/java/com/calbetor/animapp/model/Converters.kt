package com.calbetor.animapp.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a season's episode list as JSON text. */
object Converters {
    @TypeConverter
    @JvmStatic
    fun toInstant(value: String?): List<EpisodeModel> =
        if (value == null) ArrayList() else Gson().fromJson(value, object : TypeToken<List<EpisodeModel>>() {}.type)

    @TypeConverter
    @JvmStatic
    fun fromEpisodes(list: List<EpisodeModel>?): String = Gson().toJson(list ?: emptyList<EpisodeModel>())
}
