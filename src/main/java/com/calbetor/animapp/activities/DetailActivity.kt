/*
 * Shows the detail screen for one anime. onCreate picks the light or dark theme, inflates the
 * detail layout, binds its views into an ActivityDetailBinding by hand and starts the screen
 * loaders on the main dispatcher. onResume starts AnimeDetailLoader again each time the screen
 * returns. The rating view doubles as a subscribe button: onClick opens a login dialog when no
 * user is stored, and otherwise calls toggleSubscription, which shows a loader and runs loadDetail
 * in a process-wide scope. updateSubscribeButton sets both the button's look and the subscribed
 * flag that the next click depends on, so it has to run after anime changes for a click to toggle
 * the right way.
 */
package com.calbetor.animapp.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.VideoHistoryItem
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import builders.CoroutineBuilders
import app.binding.ActivityDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.episodes.EpisodeListFragment
import app.episodes.OverviewFragment
import adapters.PageFragmentAdapter
import app.episodes.SeasonListFragment
import app.logging.LogDispatcher
import reporting.AppComponent
import app.ui.DetailScreenLoader
import app.ui.AnimeDetailLoader
import app.ui.DetailClickListener
import app.ui.DetailLoadContinuation
import app.ui.DetailFragmentLoader
import app.ui.loadDetail
import app.util.isNotBlankText

/**
 * Extends BaseLoaderActivity, which supplies showLoaderWithDefaults and mainDispatcher, and
 * handles clicks itself; the rating view is the only id it reacts to.
 */
class DetailActivity : BaseLoaderActivity(), View.OnClickListener {

    /**
     * Login prompt built in onClick when no user is stored; each new prompt replaces the reference
     * to the previous one.
     */
    @JvmField
    var loginDialog: AlertDialog? = null

    /**
     * Holds the combined episodes and history as a Result, so a failure can be carried in place of
     * a value; nothing in this class posts to it.
     */
    @JvmField
    val episodesData = MutableLiveData<Result<AnimeDetail>>()
    /**
     * Result of a history lookup; the String inside may itself be null even when the Result is a
     * success.
     */
    @JvmField
    val historyData = MutableLiveData<Result<String?>>()

    /**
     * Set only in onCreate once every required view is found; toggleSubscription and
     * updateSubscribeButton read it and would throw if called before that.
     */
    lateinit var binding: ActivityDetailBinding

    /**
     * Null until loaded; updateSubscribeButton does nothing while it is null.
     */
    @JvmField var anime: AnimeModel? = null
    @JvmField var goHomeOnBack = false
    /**
     * Mirrors the state drawn by updateSubscribeButton; onClick reads it to choose between
     * unsubscribing and subscribing.
     */
    @JvmField var subscribed = false
    /**
     * These fragment and adapter references start null and are not assigned anywhere in this
     * class.
     */
    @JvmField var overviewFragment: OverviewFragment? = null
    @JvmField var seasonsFragment: SeasonListFragment? = null
    @JvmField var moviesFragment: SeasonListFragment? = null
    @JvmField var pagerAdapter: PageFragmentAdapter? = null
    @JvmField var videosFragment: EpisodeListFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be applied before the layout is inflated below, since inflation
        // resolves theme attributes from the activity's current theme.
        if (App.instance.darkMode) {
            setTheme(R.style.AppThemeEnable)
        } else {
            setTheme(com.tapjoy.sdk.R.style.AppTheme)
        }
        val view = layoutInflater.inflate(R.layout.activity_detail, null, false)
        // Bind the layout's views one by one; the first missing one is reported below
        var id = R.id.actionBarName
        // Each step first sets id to the view it is about to look for, so when a lookup returns
        // null, id is left naming exactly that view.
        val actionBarName = ViewBindings.findChildViewById<TextView>(view, R.id.actionBarName)
        if (actionBarName != null) {
            id = R.id.app_bar_layout
            // Some views, such as this app bar, are only checked for presence and are not passed
            // into the binding.
            if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar_layout) != null) {
                id = R.id.back_btn
                val backBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.back_btn)
                if (backBtn != null) {
                    id = R.id.collapsing_toolbar
                    val collapsingToolbar = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view,
                        R.id.collapsing_toolbar)
                    if (collapsingToolbar != null) {
                        id = R.id.collapsing_toolbar_image
                        val collapsingToolbarImage = ViewBindings.findChildViewById<RelativeLayout>(view,
                            R.id.collapsing_toolbar_image)
                        if (collapsingToolbarImage != null) {
                            id = R.id.floatingPlayButton
                            val floatingPlayButton = ViewBindings.findChildViewById<FloatingActionButton>(view,
                                R.id.floatingPlayButton)
                            if (floatingPlayButton != null) {
                                id = com.applovin.sdk.R.id.image
                                val image = ViewBindings.findChildViewById<ImageView>(view,
                                    com.applovin.sdk.R.id.image)
                                if (image != null) {
                                    id = R.id.image_progress
                                    val imageProgress = ViewBindings.findChildViewById<ProgressBar>(view,
                                        R.id.image_progress)
                                    if (imageProgress != null) {
                                        // The root must be a CoordinatorLayout. It is passed to
                                        // the binding twice, as root and as main, and
                                        // toggleSubscription uses main to host the loader.
                                        val main = view as CoordinatorLayout
                                        id = R.id.message_relative_layout
                                        if (ViewBindings.findChildViewById<RelativeLayout>(view,
                                                R.id.message_relative_layout) != null) {
                                            id = R.id.progress
                                            val progress = ViewBindings.findChildViewById<ProgressBar>(view,
                                                R.id.progress)
                                            if (progress != null) {
                                                id = R.id.rating
                                                val rating = ViewBindings.findChildViewById<TextView>(view,
                                                    R.id.rating)
                                                if (rating != null) {
                                                    id = R.id.tab_layout
                                                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view,
                                                        R.id.tab_layout)
                                                    if (tabLayout != null) {
                                                        id = androidx.media3.cast.R.id.toolbar
                                                        if (ViewBindings.findChildViewById<Toolbar>(view,
                                                                androidx.media3.cast.R.id.toolbar) != null) {
                                                            id = R.id.vPager
                                                            val vPager = ViewBindings.findChildViewById<ViewPager>(view,
                                                                R.id.vPager)
                                                            if (vPager != null) {
                                                                binding = ActivityDetailBinding(main, actionBarName,
                                                                    backBtn, collapsingToolbar, collapsingToolbarImage,
                                                                    floatingPlayButton, image, imageProgress, main,
                                                                    progress, rating, tabLayout, vPager)
                                                                setContentView(binding.root)
                                                                // Outside anime mode the subscribe button is hidden
                                                                // entirely.
                                                                if (!App.isAnimeMode()) {
                                                                    binding.rating.visibility = View.GONE
                                                                }
                                                                // load returns before the continuation is launched
                                                                // as a child of the same coroutine, so the
                                                                // continuation starts only after that first load
                                                                // call.
                                                                lifecycleScope.launch(
                                                                    BaseLoaderActivity.mainDispatcher) {
                                                                    DetailScreenLoader(this@DetailActivity).load()
                                                                    // The loaded anime's stored state shows on the subscribe button.
                                                                    launch(block = DetailLoadContinuation(this@DetailActivity, null)
                                                                        as suspend CoroutineScope.() -> Unit) }
                                                                // Successful binding returns here; every path that
                                                                // falls out of the nested checks reaches the throw
                                                                // below.
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view whose lookup failed. For example, if R.id.rating was the first
        // to return null, the message names the rating resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so on first start it
        // runs alongside the loaders launched there.
        lifecycleScope.launch { AnimeDetailLoader(this@DetailActivity, false).load() }
    }

    public override fun onBackPressed() {
        // super.onBackPressed is not called; finish closes the activity in both cases.
        if (goHomeOnBack) {
            startActivity(Intent(this@DetailActivity, HomeActivity::class.java))
        }
        finish()
    }

    public override fun onClick(v: View) {
        // Clicks on any other view are ignored.
        when (v.id) {
            R.id.rating -> {
                // With no stored user, the click opens a login dialog instead of changing the
                // subscription.
                if (App.prefs().user == null) {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this@DetailActivity)
                    val view: View = LayoutInflater.from(this@DetailActivity).inflate(R.layout.dialog_login, null)
                    val button = view.findViewById<View>(R.id.login) as Button
                    val button2 = view.findViewById<View>(R.id.close) as Button
                    // Both buttons share DetailClickListener and are told apart by the second
                    // argument: 0 for login, 1 for close.
                    button.setOnClickListener(DetailClickListener(this, 0))
                    button2.setOnClickListener(DetailClickListener(this, 1))
                    builder.setView(view)
                    val create = builder.create()
                    this.loginDialog = create
                    if (create != null) {
                        create.show()
                    }
                } else if (subscribed) {
                    toggleSubscription(0)
                } else {
                    toggleSubscription(1)
                }
            }
        }
    }

    fun loadMovieTab() {
        val logMessage = "DetailActivity#addMovieTab"
        if (logMessage.isNotBlankText()) {
            // If logging throws, LogDispatcher.clear runs and the exception goes no further, so
            // the fragment load below still starts.
            try {
                AppComponent.getInstance().log(logMessage)
            } catch (e: Exception) {
                LogDispatcher.clear()
            }
        }
        lifecycleScope.launch { DetailFragmentLoader(this@DetailActivity).run() }
    }

    /**
     * 0 means unsubscribe and any other value means subscribe, e.g. 1 from onClick; the value is
     * passed unchanged to loadDetail.
     */
    fun toggleSubscription(subscribe: Int) {
        var loaderText = getString(R.string.subscribing)
        if (subscribe == 0) {
            loaderText = getString(R.string.unSubscribing)
        }
        val mainLayout = binding.main
        // The loader covers binding.main and shows the subscribing or unsubscribing text while the
        // request runs.
        showLoaderWithDefaults(this, mainLayout, loaderText, null, 12)
        // Launched in the process-wide scope rather than lifecycleScope, so the work is not
        // cancelled when this activity is destroyed.
        ProcessLifecycleOwner.get().lifecycleScope.launch { loadDetail(subscribe) }
    }

    fun updateSubscribeButton() {
        var animeModel = anime
            ?: return
        // A subscribedUserId of 42 gives 42 > 0 and the unsubscribe look. Null falls back to 0,
        // which gives the subscribe look, as does any value of 0 or below.
        if ((animeModel.subscribedUserId?.toInt() ?: 0) > 0) {
            subscribed = true
            binding.rating.setText(R.string.unsub)
            binding.rating.setBackgroundColor(ContextCompat.getColor(this@DetailActivity, R.color.colorDivider))
            binding.rating.setTextColor(ContextCompat.getColor(this@DetailActivity, R.color.colorGoogle))
            // Returning early keeps the subscribe styling below from overwriting the unsubscribe
            // styling.
            return
        }
        subscribed = false
        binding.rating.setText(R.string.sub)
        binding.rating.setBackgroundColor(ContextCompat.getColor(this@DetailActivity, R.color.colorGoogle))
        binding.rating.setTextColor(ContextCompat.getColor(this@DetailActivity, R.color.white))
    }

    @Keep
    data class AnimeDetail(
        val episodes: List<EpisodeModel>,
        val history: List<VideoHistoryItem>
    )

    companion object {
        @JvmField
        val NONE = 0
    }
}
