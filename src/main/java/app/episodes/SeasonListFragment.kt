/*
 * Shows an anime's seasons in a three-column grid fed by a Room query that reloads whenever the
 * season table changes. onCreateView builds the binding and adapter first. onViewCreated then
 * reads the fragment arguments to choose the content type and starts observing. The LiveData is
 * stored in a fragment-scoped view model, so a recreated view re-observes it instead of building
 * another query. Taps and long presses both go to SeasonClickHandler, with 0 and 1 respectively.
 */
package app.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import adapters.LoadMoreAdapter
import app.binding.WrappedViewBinding
import app.data.HistoryRepository
import app.data.SeasonQueryCallable
import app.util.SpacingItemDecoration
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.model.SeasonModel

class SeasonListFragment : ProgressFragment() {

    lateinit var binding:  WrappedViewBinding
    internal var adapter: LoadMoreAdapter? = null

    private var contentType = 1

    companion object {
        val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_collection_layout, container, false)
        val rootLayout = rootView as RelativeLayout
        // id reported when a required child view is missing
        var missingId = com.applovin.sdk.R.id.message
        val messageView = ViewBindings.findChildViewById<TextView>(rootView, com.applovin.sdk.R.id.message)
        if (messageView != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.swipeLayout
                val swipeLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, R.id.swipeLayout)
                if (swipeLayout != null) {
                    // The grid is the binding's footerView, and the message text is its labelView.
                    binding = WrappedViewBinding(rootLayout, rootLayout, messageView, recyclerView, swipeLayout, 1)

                    // The message text is hidden, so only the grid shows.
                    binding.labelView.visibility = View.GONE
                    // This pixel size is what the item decoration puts between grid cells.
                    val space = resources.getDimensionPixelSize(R.dimen.spacing)
                    val gridLayoutManager = GridLayoutManager(activity, 3)
                    (binding.footerView as RecyclerView).layoutManager = gridLayoutManager
                    (binding.footerView as RecyclerView).addItemDecoration(SpacingItemDecoration(space))

                    adapter = LoadMoreAdapter(R.layout.season_item_layout, 6)
                    (binding.footerView as RecyclerView).adapter = adapter

                    // Each tap creates a new SeasonClickHandler and casts the item to SeasonModel,
                    // so any other item type throws ClassCastException.
                    adapter?.itemClickListener = { item, holder -> SeasonClickHandler(this, 0)(item as SeasonModel, holder) }
                    // On first creation contentType still holds its default of 1 here, because
                    // onViewCreated only sets it afterwards.
                    if(contentType == 1) {
                        val user = App.appHelper.getAppInstance().user
                        when {
                            user != null -> {
                                // Long presses are wired only for a signed-in user whose
                                // canAddEpisode check passes. Otherwise no long-press listener is
                                // set.
                                if (user.canAddEpisode()) {
                                    adapter?.itemLongClickListener = { item, holder -> SeasonClickHandler(this, 1)(item as SeasonModel, holder) }
                                }
                            }
                        }
                    }

                    return rootView
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * This must run after onCreateView, since the observer is tied to viewLifecycleOwner.
     */
    private fun observeSeasons(id: Int) {
        val historyRepository = viewModels<HistoryRepository>().value
        // The query is built only once per view model. Later calls reuse the stored LiveData, so
        // the animeId and type bound first stay in effect.
        if (historyRepository.seasons == null) {
            val seasonDao = App.getDatabase().seasonDao()
            val sql = "SELECT * FROM season WHERE animeId=? AND type=? ORDER BY seasonNumber DESC"
            // There are two placeholders. Slot 1 is the anime id and slot 2 is contentType. For
            // example, anime 42 with a "movie" key binds 42 and 2.
            val statement = RoomSQLiteQuery.acquire(sql, 2)
            statement.bindLong(1, id.toLong())
            statement.bindLong(2, contentType.toLong())
            // Passing false makes the query run outside a transaction. Room re-runs the callable
            // each time the season table is invalidated.
            historyRepository.seasons = seasonDao.db.invalidationTracker
                .createLiveData(arrayOf("season"), false, SeasonQueryCallable(seasonDao, statement, 0))
        }

        (historyRepository.seasons as LiveData<List<SeasonModel>>).observe(viewLifecycleOwner, SeasonListObserver(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            when {
                // Any "movie" key, whatever its value, selects type 2. Without an arguments
                // bundle, nothing is observed.
                bundle.containsKey("movie") -> {
                    contentType = 2
                    observeSeasons(bundle.getInt("anime"))
                }
                else -> {
                    contentType = 1
                    observeSeasons(bundle.getInt("anime"))
                }
            }
        }
    }
}
