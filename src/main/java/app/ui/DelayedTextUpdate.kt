/*
 * After a 300 ms wait, sends the trimmed search text to an AnimeFragment, which stores it and
 * reloads, or to a MoviesFragment, which fetches movies; other fragment types are ignored.
 */
package app.ui

import android.text.Editable
import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay
import app.episodes.AnimeFragment
import app.movies.MoviesFragment

class DelayedTextUpdate(private val fragment: Fragment, private val text: Editable) {

    suspend fun update() {
        delay(300L)
        // Read after the delay, so edits made during the wait are included.
        val value = text.toString().trim()
        if (fragment is AnimeFragment) {
            (fragment as AnimeFragment).searchQuery = value
            (fragment as AnimeFragment).setResumed(true)
            (fragment as AnimeFragment).binding.f.visibility = View.GONE
            (fragment as AnimeFragment).updateHeaderAndLoad()
        } else if (fragment is MoviesFragment) {
            (fragment as MoviesFragment).fetchMovies(value)
        }
    }
}
