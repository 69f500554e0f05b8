package app.episodes

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.sync.SyncManager
import app.viewmodel.AnimeSourceFactory
import com.calbetor.animapp.App
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Builds a 30-item Pager over AnimeSourceFactory using the query, the filter and the fragment's
 * five filter flags as they are at call time. Each emitted PagingData is submitted to the adapter.
 * One second later the item count decides what shows: the empty layout and retry, the list, or
 * neither. This suspends while the flow is collected.
 */
suspend fun AnimeFragment.pagerLoader(query: String?, filter: String?) {
        // Creates the view model before paging starts
        viewModel
        Pager(
            PagingConfig(pageSize = 30),
            pagingSourceFactory = AnimeSourceFactory(
                query,
                filter,
                isAToZFilter,
                isNewAddedFilter,
                isNewReleasedFilter,
                isDubFilter,
                isSubscribedFilter
            )
        ).flow.collect { pagingData ->
            adapter?.submitData(pagingData)

            // The count is read only after this one-second pause, so it reflects whatever the
            // adapter has loaded by then.
            delay(1000)
            val count = adapter?.itemCount ?: 0
            // The empty layout and retry button show only in anime mode with showEmptyState set.
            if (count <= 0 && isResumed) {
                if (!App.isAnimeMode()) {
                    binding.emptyLayout.setVisibility(View.GONE)
                    binding.retryButton.setVisibility(View.GONE)
                } else {
                    binding.emptyLayout.setVisibility(View.VISIBLE)
                    binding.retryButton.setVisibility(View.VISIBLE)
                    binding.retryButton.setOnClickListener {
                        adapter?.retry()
                    }
                    // A search that matches nothing offers to request the anime by that name.
                    if (query != null) {
                        binding.sendMessage.setVisibility(View.VISIBLE)
                        binding.sendMessage.setOnClickListener(DialogClickListener(this, 1))
                    }
                }
            } else {
                binding.emptyLayout.setVisibility(View.GONE)
                binding.retryButton.setVisibility(View.GONE)
            }
            // Any non-empty page shows the list, runs one sync refresh, and then stops and
            // disables swipe-to-refresh.
            if (count > 0) {
                binding.listContainer.setVisibility(View.VISIBLE)
                lifecycleScope.launch {
                    SyncManager.instance.refreshOnce()
                    binding.swipeRefresh.setRefreshing(false)
                    binding.swipeRefresh.setEnabled(false)
                }
            }
            LogDispatcher.verbose()
        }
    }
