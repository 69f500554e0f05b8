/*
 * Shows stored movie seasons in a three-column grid backed by a paging adapter, and keeps the
 * stored list fresh. Once the view exists, one coroutine decides whether to run a movie sync
 * through SyncManager and shows the swipe-refresh spinner while it runs. Separately, fetchMovies
 * collects paged data from MoviesViewModel into the adapter. The binding lives only between
 * onCreateView and onDestroyView, and fetchMovies needs listAdapter, so it must run after
 * onCreateView.
 */
package app.movies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calbetor.animapp.room.AppDatabase
import adapters.SeasonAdapter
import app.binding.TripleContainerBinding
import app.core.helper.AppHelper
import app.episodes.ProgressFragment
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.net.graph.GraphRequestHelper
import app.sync.SyncManager
import app.util.minutesSince
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MoviesFragment : ProgressFragment() {

    /**
     * Non-null only while the view exists; the sync coroutine reads it through safe calls, so a
     * view destroyed mid-sync is not touched.
     */
    private var binding: TripleContainerBinding? = null

    private lateinit var listAdapter: SeasonAdapter

    private var moviesJob: Job? = null

    private val viewModelLazy: Lazy<MoviesViewModel> = viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TripleContainerBinding.inflate(inflater, container, false)
        listAdapter = SeasonAdapter(SeasonDiffCallback())
        listAdapter.registerAdapterDataObserver(AdPlacement(this))

        val layoutManager = GridLayoutManager(activity, 3)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = listAdapter

        // Each tap hands the clicked item's position value and the hosting activity to
        // launchSeasonScreen.
        listAdapter.clickListener = { position: Any? ->
            launchSeasonScreen(requireActivity(), position)
        }

        setHasOptionsMenu(true)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogDispatcher.verbose()
        // Example: if movies were fetched 1000 minutes ago and 250 are stored, this returns early;
        // with 150 stored, or a fetch 2000 minutes ago, the sync runs.
        lifecycleScope.launch {
            // Skip the sync when movies were fetched within the last day and enough are stored
            if (
                GraphRequestHelper.getUserPreferences().prefs.getLong("movies_last_fetched", 0)
                    .minutesSince() <= 1440
            ) {
                val total = AppDatabase.instance.seasonDao().totalMovies()
                if (total >= 200) return@launch
            }
            binding?.swipeUpdate?.isRefreshing = true
            SyncManager.instance.fetchMovies()
            binding?.swipeUpdate?.isRefreshing = false
        }
        // Starts listing right away with no search filter, without waiting for the sync, so stored
        // rows can show before it ends.
        fetchMovies(null)
    }

    fun fetchMovies(search: String?) {
        // The previous list's collection is stopped first, or its pager would put its rows back
        // whenever the season table changes.
        moviesJob?.cancel()
        moviesJob = lifecycleScope.launch {

            viewModelLazy.value.latestMovies(search).collect {
                listAdapter.submitData(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {}
}
