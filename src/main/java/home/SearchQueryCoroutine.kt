package home

import android.text.Editable
import androidx.fragment.app.Fragment
import app.episodes.AnimeFragment
import app.movies.MoviesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Search typed in the home search box, run on the shown list after a short pause; a newer
 * keystroke cancels this job first, so only the last query runs.
 */
class SearchQueryCoroutine(
    val fragment: Fragment,
    val text: Editable,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        val query = text.toString()
        if (fragment is AnimeFragment) {
            fragment.searchQuery = query
            fragment.updateHeaderAndLoad()
        } else if (fragment is MoviesFragment) {
            fragment.fetchMovies(query)
        }
    }
}
