/*
 * Reads every leaderboard row through Room, highest totalMinutes first, suspending the caller, and
 * hands the list to the activity's adapter.
 */
package app.ui

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.data.DatabaseCallable
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.LeaderBoardActivity

suspend fun loadLeaderBoard(activity: LeaderBoardActivity) {
    val dao = App.getDatabase().leaderboardDao()
    val query = RoomSQLiteQuery.acquire("SELECT * FROM leaderboard ORDER BY totalMinutes DESC", 0)
    val signal = createCancellationSignal()
    val list = CoroutinesRoom.execute(
        dao.database,
        false,
        signal,
        DatabaseCallable(7, dao, query)
    ) as List<*>
    // The adapter must already be set, or the !! throws.
    activity.adapter!!.updateData(list)
}
