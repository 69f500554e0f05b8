/*
 * Shows the anime catalogue in a RecyclerView and lets the user narrow it with a floating menu of
 * mutually exclusive filters, a search query, or a genre chosen in the host activity's side panel.
 * A filter change from the menu calls resetFilters to clear every flag, then sets one flag and
 * calls updateHeaderAndLoad. That method picks the header text by a fixed priority and restarts
 * the list collection held in listJob. On view creation the recycler is built from the saved
 * layout preference, the list is loaded at once, and a stale-data check may run a full sync
 * through SyncManager before reloading. The grid/list switch rewrites that preference and rebuilds
 * the recycler in place.
 */
package app.episodes

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import adapters.AnimeAdapter
import adapters.LoadMoreAdapter
import app.binding.FragmentAnimeBinding
import app.sync.SyncManager
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.ui.ActivityResultHandler
import app.ui.ClickHandlers
import app.ui.DispatchAnimatorListener
import app.ui.EmptyAnimationListener
import app.ui.HomeClickListener
import app.ui.GenreLoader
import app.util.SpacingItemDecoration
import app.util.isNotBlankText
import app.util.minutesSince
import viewmodels.AnimeViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Anime list screen with a grid/list switcher, a filter menu and pull-to-refresh.
 */
class AnimeFragment : ProgressFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Assigned in onCreateView; any method here that touches it earlier, including resetFilters
     * and updateHeaderAndLoad, throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentAnimeBinding
    /**
     * Created once by setupRecyclerView and kept across layout switches, so its scroll observer is
     * registered only once.
     */
    internal var adapter: AnimeAdapter? = null
    @JvmField var dialog: AlertDialog? = null
    internal val viewModel: AnimeViewModel by viewModels()

    /**
     * Read by updateHeaderAndLoad, where an empty string counts the same as null, meaning no genre
     * filter.
     */
    internal var genre: String? = null

    // Mutually exclusive anime list filter flags
    internal var isAToZFilter = false
    /**
     * The menu branches in onClick call resetFilters(false) before raising their own flag, which
     * keeps at most one flag set at a time.
     */
    internal var isNewAddedFilter = false
    var isDubFilter = false
    internal var isNewReleasedFilter = false
    internal var isSubscribedFilter = false

    /**
     * Mirrors the "lisyType" preference, where 1 means list, as last read by setupRecyclerView;
     * onClick uses it to decide which value to write next.
     */
    private var isListLayout = false
    /**
     * Stops a second spacing decoration from being stacked each time grid mode is set up again.
     */
    private var isDecorationAdded = false
    internal var isResumed = false

    /**
     * Null or empty means no search; a non-empty value outranks every other filter in
     * updateHeaderAndLoad.
     */
    var searchQuery: String? = null
    /**
     * The coroutine currently collecting the list; each updateHeaderAndLoad call replaces it.
     */
    private var listJob: Job? = null
    @JvmField var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Resets all filter state and hides the message views.
     * Reloads the list when [clearGenreHeader] is true.
     */
    internal fun resetFilters(clearGenreHeader: Boolean) {
        // With false, callers set their own flag and load afterwards, so the list is fetched once
        // rather than twice.
        isResumed = false
        searchQuery = null
        genre = null
        isDubFilter = false
        isAToZFilter = false
        isNewAddedFilter = false
        isNewReleasedFilter = false
        isSubscribedFilter = false

        binding.message.visibility = View.GONE
        binding.sendMessage.visibility = View.GONE

        if (clearGenreHeader) {
            updateHeaderAndLoad()
        }
    }

    /**
     * Sets up the recycler view according to the saved layout preference.
     * List mode uses LinearLayoutManager with anime_item_wide rows;
     * grid mode uses GridLayoutManager(span=3) and a SpacingItemDecoration.
     */
    private fun setupRecyclerView() {
        // The adapter is built only on the first call; later calls from the layout switch reuse it
        // and only swap its row layout and layout manager.
        if (adapter == null) {
            adapter = AnimeAdapter().apply {
                registerAdapterDataObserver(ScrollToTopObserver(this@AnimeFragment))
            }
        }

        // Restore the saved layout switcher state
        val isPremium: Boolean = App.appHelper.isAnimeMode()
        
        // Outside anime mode the preference is ignored and rows use the image-less wide layout.
        if (isPremium) {
            App.getAppConfig()
            // A stored 1 selects list mode; any other value, including the default 0 when nothing
            // is stored, selects the three-column grid.
            isListLayout = App.prefs().prefs.getInt("lisyType", 0) == 1
            if (isListLayout) { // List mode
                binding.switchButton.setImageResource(R.drawable.ic_grid_on_black_24dp)
                adapter?.layoutId = R.layout.anime_item_wide
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
            } else { // Grid mode
                adapter?.layoutId = R.layout.anime_item
                if (!isDecorationAdded) {
                    isDecorationAdded = true
                    binding.recyclerView.addItemDecoration(
                        SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.spacing))
                    )
                }
                binding.recyclerView.layoutManager = GridLayoutManager(activity, 3)
                binding.recyclerView.adapter = adapter
                binding.switchButton.setImageResource(R.drawable.ic_view_list_black_24dp)
            }
        } else {
            // Otherwise hide the grid/list switcher button and force list mode
            binding.switchButton.visibility = View.GONE
            adapter?.layoutId = R.layout.anime_item_wide_no_image
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
        
        // Reassigning the adapter after the layout manager changes makes the recycler bind rows
        // again with the new layoutId.
        binding.recyclerView.adapter = adapter
        adapter?.listener = FragmentRef(this)
    }

    /**
     * Kicks off a background refresh via [SyncManager].
     * [showLoading] turns on the SwipeRefreshLayout spinner.
     */
    private fun loadAnime(showLoading: Boolean): Job {
        // The pull gesture already shows the spinner, so onRefresh passes false; refreshIfStale
        // passes true because no gesture started it.
        if (showLoading) {
            binding.swipeLayout.isRefreshing = true
        }
        binding.genreHeader.visibility = View.INVISIBLE
        return SyncManager.instance.ensureFetchAllAnimeJob()
    }

    /**
     * Refreshes the anime data when the table has fewer than 1000 rows or was
     * last fetched more than a day ago, then reloads the list.
     */
    suspend fun refreshIfStale() {
        // Either test triggers the refresh. For example, 800 rows trigger it whatever the age.
        // With 1500 rows it runs only if minutesSince reports more than 1440, one day, for the
        // stored fetch time.
        val needsFullRefresh = App.appHelper.getDatabase().animeDao().getCount() < 1000 ||
            minutesSince(
                App.appHelper.run { 
                    App.getAppConfig()
                    App.prefs().prefs.getLong("anime_last_fetched", 0L) 
                }
            ) > (60 * 24)

        if (needsFullRefresh) {
            // The fetch time is written before the sync starts, so the next automatic check
            // measures its one-day window from this moment.
            App.appHelper.run {
                App.getAppConfig()
                App.prefs().updateAnimeLastFetched()
            }
            // Pull-to-refresh is enabled only from this point; onCreateView leaves it disabled.
            binding.swipeLayout.isEnabled = true
            // Waits for the sync job so the reload below sees the new rows.
            loadAnime(true).join()
            updateHeaderAndLoad()
        }
    }

    /**
     * Updates the header text for the most-specific active filter and loads
     * the matching list.
     *
     * Priority order (highest first):
     * 1. Search query (`searchQuery != null`)
     * 2. Genre (from the genre list)
     * 3. A-Z
     * 4. New Added
     * 5. Dub
     * 6. New Released
     * 7. Subscribed
     * 8. Default "Popular" (no filter)
     */
    fun updateHeaderAndLoad() {
        // Skips all work while the fragment is not attached, since refreshIfStale can reach this
        // call after a long sync.
        if (!isAdded) return
        LogDispatcher.verbose()

        // The query is wrapped in percent signs, so "naru" becomes "%naru%"; a null or empty query
        // leaves search off.
        val query = if (searchQuery.isNullOrEmpty()) null else "%$searchQuery%"
        val genreFilter = if (genre.isNullOrEmpty()) null else genre

        // Earlier branches win: with both a search query and isDubFilter set, the header reads
        // "Search Filtered".
        if (query.isNotBlankText()) {
            binding.genreText.text = "Search Filtered"
        } else if (genreFilter.isNotBlankText()) {
            binding.genreText.text = "Genre: $genreFilter"
        } else if (isAToZFilter) {
            binding.genreText.setText(R.string.a_z)
        } else if (isNewAddedFilter) {
            binding.genreText.setText(R.string.new_added)
        } else if (isDubFilter) {
            binding.genreText.setText(R.string.dub_menu)
        } else if (isNewReleasedFilter) {
            binding.genreText.setText(R.string.anime_search_filter_new_released)
        } else if (isSubscribedFilter) {
            binding.genreText.text = "Subscribed"
        } else {
            binding.genreText.text = "Popular"
        }

        // Load the list for the current filter. The previous list's collection is stopped first, or
        // its pager would put the old rows back whenever the anime table changes.
        listJob?.cancel()
        // The job runs in the fragment's lifecycleScope, so it also stops when the fragment is
        // destroyed.
        listJob = lifecycleScope.launch { pagerLoader(query, genreFilter) }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Same pattern in every filter branch: choosing the filter that is already active
            // skips the reset and only reloads, while choosing a different one clears all the
            // others first.
            R.id.aToZ -> {
                if (!isAToZFilter) {
                    resetFilters(false)
                    isAToZFilter = true
                }
                updateHeaderAndLoad()
                binding.menu.close(true)
            }

            R.id.dub -> {
                binding.menu.close(true)
                if (!isDubFilter) {
                    resetFilters(false)
                    isDubFilter = true
                }
                updateHeaderAndLoad()
            }

            // The host must be HomeActivity, or the cast throws ClassCastException. The genre
            // panel lives in the activity's layout, so its adapter, listeners and loading
            // coroutine all belong to the activity rather than to this fragment.
            R.id.genres -> {
                // Forward a click on the HomeActivity menu button
                val homeActivity = activity as HomeActivity
                homeActivity.binding?.removeSearch?.let { homeActivity.onClick(it) }

                // Populate the genre list recycler view
                homeActivity.binding?.recyclerView?.layoutManager = LinearLayoutManager(homeActivity)
                val genreAdapter = LoadMoreAdapter(R.layout.layout_genre_item, 6)
                genreAdapter.itemClickListener = { item, holder -> ClickHandlers(homeActivity, 0).invoke(item, holder) }
                homeActivity.binding?.recyclerView?.adapter = genreAdapter
                homeActivity.binding?.typelayout?.visibility = View.VISIBLE

                val slideIn = AnimationUtils.loadAnimation(homeActivity, R.anim.enter_from_right)
                slideIn.setAnimationListener(EmptyAnimationListener())
                homeActivity.binding?.typelayout?.startAnimation(slideIn)

                // Wire the back/hide buttons for the panel
                homeActivity.binding?.backButton?.setOnClickListener(HomeClickListener(homeActivity, 0))
                homeActivity.binding?.typelayout?.setOnClickListener(HomeClickListener(homeActivity, 1))

                // Load the genre list in the activity's scope
                homeActivity.lifecycleScope.launch { GenreLoader(genreAdapter).load() }
            }

            R.id.newOne -> {
                binding.menu.close(true)
                if (!isNewAddedFilter) {
                    resetFilters(false)
                    isNewAddedFilter = true
                }
                updateHeaderAndLoad()
            }

            R.id.newReleased -> {
                binding.menu.close(true)
                if (!isNewReleasedFilter) {
                    resetFilters(false)
                    isNewReleasedFilter = true
                }
                updateHeaderAndLoad()
            }

            // Unlike the other entries, Popular always resets, because it means no filter; it also
            // runs the activity's remove-search handler.
            R.id.popular -> {
                resetFilters(false)
                val homeActivity = activity as HomeActivity
                homeActivity.binding?.removeSearch?.let { homeActivity.onClick(it) }
                binding.menu.close(true)
                updateHeaderAndLoad()
            }

            R.id.subscribed -> {
                binding.menu.close(true)
                if (!isSubscribedFilter) {
                    resetFilters(false)
                    isSubscribedFilter = true
                }
                updateHeaderAndLoad()
            }

            // Writes the opposite layout value and lets setupRecyclerView read it back and rebuild
            // the recycler; the menu is left open here.
            R.id.switchButton -> {
                if (isListLayout) {
                    App.appHelper.run {
                        App.getAppConfig()
                        val editor = App.prefs().editor
                        editor.putInt("lisyType", 0)
                        editor.commit()
                    }
                } else {
                    App.appHelper.run {
                        App.getAppConfig()
                        val editor = App.prefs().editor
                        editor.putInt("lisyType", 1)
                        editor.commit()
                    }
                }
                setupRecyclerView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because AndroidX requires activity result launchers to be
        // registered before the fragment is started.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 5)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAnimeBinding.inflate(inflater, container, false)
        // A fresh binding brings a new RecyclerView with no decorations, so the grid spacing guard
        // must start over.
        isDecorationAdded = false

        // Configure the fab-menu icon toggle animation
        val animatorSet = AnimatorSet().apply {
            // The icon shrinks to 20% on both axes in 50 ms, then grows back over 150 ms once the
            // shrink ends, 200 ms in all; the overshoot interpolator set on the AnimatorSet
            // applies to each of these animators.
            val shrinkX = ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleX", 1.0f, 0.2f)
            val shrinkY = ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleY", 1.0f, 0.2f)
            val growX = ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleX", 0.2f, 1.0f)
            val growY = ObjectAnimator.ofFloat(binding.menu.menuIconView, "scaleY", 0.2f, 1.0f)

            shrinkX.duration = 50
            shrinkY.duration = 50
            growX.duration = 150
            growY.duration = 150

            // Attached to growX alone, so the listener hears the final phase rather than the
            // shrink step.
            growX.addListener(DispatchAnimatorListener(this@AnimeFragment, 1))

            play(shrinkX).with(shrinkY)
            play(growX).with(growY).after(shrinkX)
            interpolator = OvershootInterpolator(2f)
        }
        binding.menu.setIconToggleAnimatorSet(animatorSet)

        // Tint the header views white when the pro flag is set
        if (App.instance.darkMode) {
            // Skipped entirely when the fragment has no activity, since the colours are resolved
            // against it.
            activity?.run {
                val whiteColor = ContextCompat.getColor(this, R.color.white)
                binding.genreText.setTextColor(whiteColor)
                binding.switchButton.setColorFilter(ContextCompat.getColor(this, R.color.white))
                binding.message.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }

        // One-time message dialog, shown on the first run
        App.appHelper.run {
            App.getAppConfig()
            // "search_run" defaults to true, so the dialog can appear only on the first run. The
            // flag is cleared even when anime mode is off, so the dialog is not shown later if
            // that mode turns on.
            if (App.prefs().prefs.getBoolean("search_run", true)) {
                
                if (App.appHelper.isAnimeMode()) {
                    val builder = activity?.run { AlertDialog.Builder(this) }
                    val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null)
                    dialogView.findViewById<Button>(R.id.close).setOnClickListener(DialogClickListener(this@AnimeFragment, 0))
                    builder?.setView(dialogView)
                    // Kept in the dialog field so onStop and onDestroy can close it.
                    dialog = builder?.create()
                    dialog?.show()
                }

                App.appHelper.run {
                    App.getAppConfig()
                    val editor = App.prefs().editor
                    editor.putBoolean("search_run", false)
                    editor.commit()
                }
            }
        }

        // Message is hidden by default
        binding.message.visibility = View.GONE
        // All menu items and the switch button share this fragment's onClick, which dispatches on
        // the view id.
        binding.aToZ.setOnClickListener(this)
        binding.dub.setOnClickListener(this)
        binding.genres.setOnClickListener(this)
        binding.newOne.setOnClickListener(this)
        binding.newReleased.setOnClickListener(this)
        binding.popular.setOnClickListener(this)
        binding.subscribed.setOnClickListener(this)
        binding.switchButton.setOnClickListener(this)
        binding.menu.visibility = View.VISIBLE
        binding.swipeLayout.setOnRefreshListener(this)

        // Hide the dub filter when the helper is not ready
        if (!App.appHelper.isAnimeMode()) {
            // The dub menu item is shown only in anime mode.
            binding.dub.visibility = View.GONE
        }

        // Runs before the first load so the adapter and layout manager are in place.
        setupRecyclerView()

        // Swipe-to-refresh stays disabled until a full refresh is needed
        binding.swipeLayout.isEnabled = false
        // refreshIfStale suspends on the sync job, so it is launched rather than called. If it
        // refreshes, its own updateHeaderAndLoad call cancels and replaces the list job started on
        // the next line.
        lifecycleScope.launch(Dispatchers.Main) { refreshIfStale() }
        updateHeaderAndLoad()

        return binding.root
    }

    override fun onDestroy() {
        dialog?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cleared here and set again in onResume; resetFilters also clears it.
        isResumed = false
    }

    override fun onRefresh() {
        LogDispatcher.verbose()
        // The returned job is not awaited; the sync carries on inside SyncManager.
        loadAnime(false)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause: an empty result shows the empty state only while the screen is shown.
        isResumed = true
    }

    override fun onStop() {
        // Dismissed on every stop, so the first-run dialog does not outlive leaving the screen;
        // onDestroy cancels it as well.
        dialog?.dismiss()
        super.onStop()
    }
}
