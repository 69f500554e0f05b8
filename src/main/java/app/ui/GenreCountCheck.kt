/*
 * When the local genre table has no rows, this launches a genre fetch on the activity's lifecycle
 * scope with Dispatchers.Default and does not wait for it.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun checkGenreCount(activity: HomeActivity) {
  // No genres stored yet
  if (App.getDatabase().getGenreDao().count() < 1) {
    activity.lifecycleScope.launch(Dispatchers.Default) { GenreFetchRoutine.run() }
  }
}
