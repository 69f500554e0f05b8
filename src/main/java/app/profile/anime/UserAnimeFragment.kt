/*
 * Shows a user's anime as a three-column grid, loading rows either by the ids held by the hosting
 * ProfileActivity or from HistoryRepository. onCreateView inflates the layout, binds its views by
 * hand into a LayoutVariantBinding, recolors them in dark mode and creates the adapter before
 * starting a load. Each load runs in lifecycleScope, passes the rows to adapter.setItems and then
 * hides listView. loadAnimeList fills the same adapter, so it relies on onCreateView having run;
 * before that, binding and adapter are null.
 */
package app.profile.anime

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.ProfileActivity
import app.data.AnimeCountCallable
import app.data.HistoryRepository
import app.episodes.ProgressFragment
import app.binding.LayoutVariantBinding
import app.sync.SyncManager
import app.ui.ClickHandlers
import app.util.SpacingItemDecoration
import adapters.LoadMoreAdapter
import kotlinx.coroutines.launch
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.appendPlaceholders

class UserAnimeFragment : ProgressFragment() {

    /**
     * Assigned in onCreateView and null until then, so later reads go through ?. or !!.
     */
    var binding: LayoutVariantBinding? = null
    /**
     * Created in onCreateView and shared by both load paths and by loadAnimeList.
     */
    var adapter: LoadMoreAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.user_sub_fragment, container, false)

        // Bind the views of user_sub_fragment by hand; a missing view is fatal
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup searches the inflated tree by id; a null result goes to missingView, which
        // throws with the resource name.
        val headerIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.headerIcon)
            ?: missingView(R.id.headerIcon)
        val headerLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.headerLayout)
            ?: missingView(R.id.headerLayout)
        val headerText = ViewBindings.findChildViewById<TextView>(view, R.id.headerText)
            ?: missingView(R.id.headerText)
        // The inflated root must itself be a LinearLayout; it is passed twice, once as the binding
        // root and once as one of its views.
        val rootLayout = view as LinearLayout
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: missingView(R.id.recyclerView)
        // Argument order decides which view each binding property holds; later code casts
        // contentView to ImageView and emptyView to RecyclerView, so those slots must receive
        // views of those types.
        binding = LayoutVariantBinding(
            rootLayout,
            headerIcon,
            headerLayout,
            headerText,
            rootLayout,
            progressBar,
            recyclerView
        )

        val context = App.instance
        // activity?.let skips the recoloring when the fragment has no activity.
        if (context.darkMode) {
            activity?.let {
                binding!!.titleText.setTextColor(ContextCompat.getColor(it, R.color.white))
                binding!!.footerView.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.colorText
                    )
                )
                (binding!!.contentView as ImageView).setColorFilter(
                    ContextCompat.getColor(it, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
                binding!!.emptyView.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.colorThemeBlack
                    )
                )
                binding!!.headerView.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.colorText
                    )
                )
            }
        }
        adapter = LoadMoreAdapter(R.layout.anime_item, 6)

        // An "id" argument selects the id-list path; without it the else branch loads from
        // HistoryRepository.
        if (arguments != null && arguments?.containsKey("id") == true) {
            // The hosting activity must be a ProfileActivity, or this cast throws.
            val items = (activity as ProfileActivity).items
            // Clearing first keeps earlier rows from showing while the new query runs.
            adapter!!.items.clear()
            adapter!!.notifyDataSetChanged()

            items?.let {
                lifecycleScope.launch {
                    val loginSync = SyncManager.instance
                    // Called before any query, so the reads below happen after it.
                    loginSync.refreshOnce()

                    // chunked(1) yields one-element lists, so each query has one placeholder; ids
                    // [5, 9] give two queries whose results are joined in that order.
                    val listOfChunks = items
                        .chunked(1)

                    // Load the anime rows of each chunk of ids from the local database
                    val chunkedList = listOfChunks.map { chunkedIds ->
                        val animeDao = App.getDatabase().animeDao()
                        val builder = StringBuilder()
                        builder.append("SELECT * FROM anime WHERE animeId IN (")
                        val size = chunkedIds.size
                        // appendPlaceholders writes size comma-separated "?" marks, so one id
                        // gives "SELECT * FROM anime WHERE animeId IN (?)".
                        appendPlaceholders(builder, size)
                        val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size)
                        // SQLite parameters are numbered from 1, so binding starts at 1 and
                        // advances once per id.
                        var index = 1
                        for (id in chunkedIds) {
                            if (id == null) {
                                // A null id binds NULL, and IN (NULL) matches no row, so that
                                // chunk adds nothing.
                                query.bindNull(index)
                            } else {
                                query.bindLong(index, id.toLong())
                            }
                            index++
                        }
                        // The signal lets Room cancel the query if the coroutine is cancelled;
                        // false means no transaction is opened.
                        val signal = createCancellationSignal()
                        CoroutinesRoom.execute(
                            animeDao.database,
                            false,
                            signal,
                            AnimeCountCallable(animeDao, query, 2)
                        ) as List<Any>
                    }

                    // Flattening merges the per-chunk lists into one list in the same order as the
                    // ids.
                    val result = chunkedList.flatten()
                    adapter?.setItems(result)
                    binding?.listView?.visibility = View.GONE
                }
            }
        } else {
            // The viewModels delegate creates the repository lazily on first access inside the
            // coroutine, scoped to this fragment.
            val userViewModel: HistoryRepository by viewModels()

            lifecycleScope.launch {
                val animes = userViewModel.loadAnimes()
                adapter?.setItems(animes)
                binding?.listView?.visibility = View.GONE
            }
        }

        // The RecyclerView gets a three-column grid with spacing from R.dimen.spacing and the
        // shared adapter.
        val spacingDecoration = SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing))
        (binding!!.emptyView as RecyclerView).layoutManager = GridLayoutManager(activity, 3)
        (binding!!.emptyView as RecyclerView).addItemDecoration(spacingDecoration)
        (binding!!.emptyView as RecyclerView).adapter = adapter
        adapter?.itemClickListener = ClickHandlers(this, 3) as (Any, adapters.CommentBindingHolder) -> Unit
        return view
    }

    /** Shows the anime of these ids, read from the local database. */
    suspend fun loadAnimeList(ids: List<Int>) {
        // Each id is looked up separately and ids without a row are dropped by mapNotNull; when
        // adapter is null the safe call skips this argument, so no lookup runs.
        adapter?.setItems(ids.mapNotNull { App.getDatabase().animeDao().findAnimeById(it) })
        binding?.listView?.visibility = View.GONE
    }
}
