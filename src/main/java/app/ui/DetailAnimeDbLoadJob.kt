package app.ui

import androidx.room.CoroutinesRoom
import app.data.DatabaseCallable
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.DetailActivity

class DetailAnimeDbLoadJob(private val activity: DetailActivity) {
    suspend fun run() {

        // If the activity has no anime, this returns without any database work.
        val anime = activity.anime ?: return

        val dao = App.appHelper.getDatabase().animeDao()

        // Runs the DAO callable for this anime inside a Room transaction
        CoroutinesRoom.execute(dao.database, true, DatabaseCallable(1, dao, anime))
    }
}
