/*
 * Runs a TimerDeleteCallable with argument 0 on the anime DAO's database inside a Room
 * transaction.
 */
package app.ui

import androidx.room.CoroutinesRoom
import app.data.TimerDeleteCallable
import com.calbetor.animapp.App

suspend fun clearDatabaseCoroutine() {
    val animeDao = App.getDatabase().animeDao()
    CoroutinesRoom.execute(animeDao.db, true, TimerDeleteCallable(animeDao, 0))
}
