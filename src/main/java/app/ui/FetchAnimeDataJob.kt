/*
 * Returns the DAO lookup for one anime id, possibly null.
 */
package app.ui

import com.calbetor.animapp.App

class FetchAnimeDataJob(private val animeId: Int) {

    suspend fun run(): Any? = App.getDatabase().animeDao().findAnimeById(animeId)
}
