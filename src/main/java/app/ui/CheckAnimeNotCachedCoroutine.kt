/*
 * Reports true when the database holds no entries of type 1 for this anime's id.
 */
package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel

suspend fun checkAnimeNotCachedCoroutine(anime: AnimeModel): Boolean {
    val seasons: Int = App.getDatabase().animeEntryDao().countByAnimeAndType(anime.animeId, 1)
    return seasons <= 0
}
