/*
 * Shows a subscriber feed made of two lists: a horizontal list filled by observing stored items
 * for the current user id, and a vertical list of recent videos paged from the API. loadEpisodes
 * uses loadedCount as the offset for each page; a forced load starts again at zero, replaces the
 * list and rewrites the cached episodes in the database. updateViewState switches the message and
 * action button between a login prompt, an empty-list prompt and the plain content. A login
 * launcher registered in onCreate repeats the observe, state update and forced load when the login
 * screen returns. binding exists only between onCreateView and onDestroyView.
 */
package app.episodes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import adapters.LoadMoreAdapter
import app.core.helper.AppHelper
import app.data.HistoryRepository
import app.ui.ManagerScrollListener
import app.logging.LogDispatcher
import app.network.ApiClient
import app.util.UiExtensionsKt.disableTemporarily
import app.utils.prepareEpisode

import com.animejojo.animjojoapp.R
import app.binding.SubscriberBinding
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.RenneZoModel
import com.calbetor.animapp.response.EpisodesWallResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.security.cert.CertPathValidatorException

class SubscriberFragment() : ProgressFragment(),  View.OnClickListener {
    companion object {
        const val defaultOffset = 0
    }

    private val viewModel: HistoryRepository by viewModels()

    @JvmField var binding: SubscriberBinding? = null
    @JvmField var itemAdapter: LoadMoreAdapter? = null
    internal var episodeAdapter: VideoAdapter? = null
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Offset sent with the next page request. For example, a forced load returning 20 items sets
     * it to 20, and a later page of 20 items moves it to 40.
     */
    private var loadedCount = defaultOffset
    /**
     * Set only by updateViewState; onClick reads it to choose between opening login and going to
     * search.
     */
    private var isLoggedIn = false
    /**
     * Set at the start of loadEpisodes and cleared at its end, so a second call made while one is
     * running returns at once.
     */
    private var isLoading = false

    internal fun observeEpisodes() {
        // -1 is passed as the user id when no user is signed in. Removing the observer before
        // observing again lets this run more than once, as onViewCreated and the login result both
        // call it.
        viewModel.observeEpisodes(App.appHelper.getAppInstance().user?.userId ?: -1).apply {
            removeObserver(subscriptionObserver)
            observe(viewLifecycleOwner, subscriptionObserver)
        }
    }
    private val subscriptionObserver = Observer<List<AnimeModel>>(::onObserved)

    /**
     * Pushes the stored items into the horizontal adapter, then re-checks whether a prompt should
     * show instead of the lists.
     */
    private fun onObserved(episodes: List<AnimeModel>) {
        itemAdapter?.setItems(episodes)
        updateViewState()
    }

    suspend fun loadEpisodes(forceLoad: Boolean) {
        // Returns without loading when the view is gone, a load is already running or no user is
        // signed in.
        if (binding == null || isLoading || App.appHelper.getAppInstance().user == null) return
        isLoading = true

        if (forceLoad) {
            loadedCount = 0
            binding!!.swipeLayout.isRefreshing = true

        }
        // Every exception is turned into an EpisodesWallResponse with an error code instead of
        // being rethrown, so the code after the try handles all outcomes through isSuccess.
        val result = try {
            ApiClient.getApi().getSubscribedRecentVideos(loadedCount)
        } catch (ex: Exception) {
            LogDispatcher.clear()
            // The certificate error is matched by type and also by its class name inside the
            // message, which covers cases where it arrives wrapped in another exception.
            if (ex is CertPathValidatorException || ex.message?.contains(CertPathValidatorException::class.java.name) == true) {
                // certificate failure: once the app is ready again, reset the client and retry once
                if (App.appHelper.isReadyAsync(true)) {
                    ApiClient.resetClient(false)
                    // A failure of this single retry is swallowed by runCatching and becomes the
                    // 503 response below.
                    runCatching { ApiClient.getApi().getSubscribedRecentVideos(loadedCount) }.getOrNull()
                        ?: EpisodesWallResponse::class.java.newInstance().apply {
                            errorCode = 503
                            msg = "Some thing went wrong please try again later!"
                            exception = ex
                        }
                } else EpisodesWallResponse::class.java.newInstance().apply {
                    errorCode = 503
                    msg = "Error connecting to server!"
                    exception = ex
                }
            } else if (ex.message?.contains(" was cancelled", true) == true
                || ex.message?.contains("Coroutine was cancelled", true) == true
                || ex.message?.contains("was cancelled; job", true) == true
            ) {
                // cancelled requests are not reported
                EpisodesWallResponse::class.java.newInstance().apply {
                    errorCode = 499
                    msg = ""
                    exception = ex
                }
            } else {
                FirebaseCrashlytics.getInstance().recordException(ex)
                EpisodesWallResponse::class.java.newInstance().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                    exception = ex
                }
            }
        }
        if (!result.isSuccess()) {
            // On failure the offset and both list contents stay as they were.
            result.showResponseError()
        } else if (!forceLoad) {
            // Paging branch: drops the loading row, moves the offset forward by the page size,
            // prepares each item and adds it to the end of the list.
            episodeAdapter?.removeLoadingItem()
            loadedCount += result.episodeModelList.size
            result.episodeModelList.forEach {
                prepareEpisode(it)
            }
            episodeAdapter?.appendItems(result.episodeModelList)
        } else {
            // Forced branch: the offset becomes the size of this first page, and the list is
            // replaced rather than extended.
            loadedCount = result.episodeModelList.size
            if (episodeAdapter!!.itemCount > 0) {
                episodeAdapter?.let {
                    it.items.clear()
                    it.notifyDataSetChanged()
                }
            }
            result.episodeModelList.forEach {
                prepareEpisode(it)
            }
            episodeAdapter!!.setItems(result.episodeModelList)
            // Old cached episodes are deleted before the new page is inserted, so the table keeps
            // only the latest first page, each row tagged with type 2.
            AppHelper.getDatabase().dao.cleanEpisodes()
            result.episodeModelList.forEach {
                it.type = 2
            }
            AppHelper.getDatabase().dao.insertEpisodes(result.episodeModelList)
        }

        // isLoading is still true here, so every non-forced call, including a failed one, removes
        // the loading item at this point as well.
        if (isLoading && !forceLoad) episodeAdapter?.removeLoadingItem()

        binding?.swipeLayout?.isRefreshing = false
        isLoading = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts here because viewLifecycleOwner is only available once the view
        // exists.
        observeEpisodes()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubscriberBinding.inflate(inflater, container, false)

        itemAdapter = LoadMoreAdapter(R.layout.subscriber_layout_item, 6).apply {
            itemClickListener = ItemClickHandler(this@SubscriberFragment, 0)
        }

        // In dark mode the horizontal list gets a different background and the message text turns
        // white, but only if the fragment is attached to an activity.
        if (App.appHelper.getAppInstance().darkMode) {
            binding!!.recyclerViewSL.setBackgroundResource(R.color.colorText)
            activity?.let {
                binding!!.message.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
            }
        }

        episodeAdapter = VideoAdapter(this).apply {
            itemClickListener = ItemClickHandler(this@SubscriberFragment, 1)
        }

        binding!!.actionButton.setOnClickListener(this)

        // The layout manager is created and attached to recyclerView in the same expression, then
        // handed to the scroll listener along with this fragment.
        val scrollListener =
            ManagerScrollListener(LinearLayoutManager(activity).also { binding!!.recyclerView.layoutManager = it }, this, 3)
        binding!!.swipeLayout.apply {
            // Pull-to-refresh runs a forced load, which starts only when the fragment is resumed.
            setOnRefreshListener {
                lifecycleScope.launchWhenResumed {
                    loadEpisodes(true)
                }
            }
        }
        binding!!.recyclerView.adapter = episodeAdapter
        binding!!.recyclerView.addOnScrollListener(scrollListener)
        binding!!.recyclerViewSL.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding!!.recyclerViewSL.adapter = itemAdapter

        // Turning the spinner on before the first load keeps updateViewState from showing the
        // empty prompt, because that check requires isRefreshing to be false.
        binding!!.swipeLayout.isRefreshing = true
        lifecycleScope.launchWhenResumed {
            loadEpisodes(true)
        }
        return binding!!.root
    }

    internal fun updateViewState() {
        // Does nothing while the fragment is detached.
        if (activity == null || !isAdded) return
        // Without a user, the list is hidden and isLoggedIn is set to false, so the action button
        // opens the login screen.
        if (App.appHelper.getAppInstance().user == null) {
            binding!!.message.apply {
                visibility = View.VISIBLE
                setText(R.string.need_to_login)
            }
            binding!!.actionButton.apply {
                setText(R.string.sigh_in)
                visibility = View.VISIBLE
            }
            isLoggedIn = false
            binding!!.swipeLayout.visibility = View.GONE
            return
        }
        // Both adapters empty and no refresh running means the user has no content yet; isLoggedIn
        // becomes true so the button leads to search instead of login.
        if (episodeAdapter?.itemCount == 0 && itemAdapter?.itemCount == 0 && !binding!!.swipeLayout.isRefreshing) {
            binding!!.swipeLayout.visibility = View.VISIBLE
            binding!!.actionButton.apply {
                text = getString(R.string.animes)
                visibility = View.VISIBLE
            }
            binding!!.message.apply {
                visibility = View.VISIBLE
                setText(R.string.add_item)
            }
            isLoggedIn = true
        } else {
            binding!!.swipeLayout.visibility = View.VISIBLE
            binding!!.message.visibility = View.GONE
            binding!!.actionButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment is started. The callback runs whatever the result
        // code, re-observing in case the signed-in user changed.
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateViewState()
            observeEpisodes()
            lifecycleScope.launchWhenResumed {
                loadEpisodes(true)
            }
        }
    }

    override fun onClick(v: View) {
        disableTemporarily(this, binding!!.actionButton)
        // The button's action depends on the isLoggedIn value last set by updateViewState.
        if (!isLoggedIn) loginLauncher?.launch(Intent(context, LoginActivity::class.java))
        else if (activity is HomeActivity) {
            (activity as HomeActivity).apply {
                // The transaction is made only when search is not already the current screen.
                // commitAllowingStateLoss commits even after the activity state has been saved.
                if (currentLayout != R.id.search) {
                    binding?.bottomNavigation?.selectedItemId = R.id.search
                    binding?.searchLayout?.visibility = View.VISIBLE
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, AnimeFragment())
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping binding here means loadEpisodes returns early until a new view is created.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the prompts each time the fragment resumes.
        updateViewState()
    }
}
