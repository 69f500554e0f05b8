package app.movies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.ads.helper.LoadEpisodesCoroutine
import kotlinx.coroutines.flow.Flow

/** Pages of the stored movies (type 2 seasons), or of the seasons whose title matches search. */
class MoviesViewModel : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    fun latestMovies(search: String?): Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = 30)) { LoadEpisodesCoroutine(search, 1).invoke() as PagingSource<Int, Any> }
            .flow.cachedIn(viewModelScope)
}
