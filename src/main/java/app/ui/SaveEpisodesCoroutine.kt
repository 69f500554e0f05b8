/*
 * Hands the season's episodes to a DatabaseCallable with argument 2, run on the episode DAO's
 * database inside a Room transaction.
 */
package app.ui

import androidx.room.CoroutinesRoom
import app.data.DatabaseCallable
import com.calbetor.animapp.App
import com.calbetor.animapp.model.SeasonModel

suspend fun saveEpisodesCoroutine(it:SeasonModel) {
    val episodeDao = App.getDatabase().episodeDao()
    val episodes = it.episodes
    CoroutinesRoom.execute(episodeDao.db, true, DatabaseCallable(2, episodeDao, episodes))
}
