/*
 * Shows a swipe-refreshable list of YouTube items in a RecyclerView and fetches pages of them
 * through ApiClient. With no title argument it first shows a shuffled copy of the trending list
 * cached in preferences, then fetches again if that cache is missing, stale or small. With a
 * title, it loads results for that query. loadVideos replaces the list when called without a page
 * token and appends when given one. nextPageToken, searchQuery and isLoading are public so the
 * adapter and scroll listener can read or drive paging.
 */
package app.rennezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiClient
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import app.binding.RecyclerSwipeBinding
import com.calbetor.animapp.model.youtube.YoutubeItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import app.ui.ManagerScrollListener
import helper.ResponseHelper
import java.util.Collections
import java.util.Date
import java.util.Locale

class YoutubeHomeFragment : Fragment() {
    private var title: String? = null
    lateinit var binding: RecyclerSwipeBinding
    var adapter: HomeVideoAdapter? = null
    /**
     * Set true at the start of each loadVideos call and false again on either success or failure.
     */
    var isLoading = false
    /**
     * Starts empty, which loadVideos treats the same as null, meaning the first page; each
     * successful response overwrites it.
     */
    var nextPageToken: String? = ""
    var searchQuery: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_youtube_home, container, false)
        binding = RecyclerSwipeBinding.bind(view)
        val args = arguments
        if (args != null) {
            if (args.containsKey("title")) title = args.getString("title")
        }
        adapter = HomeVideoAdapter(this)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        val scrollListener = ManagerScrollListener(layoutManager, this, 5)
        // Pull-to-refresh reloads the first page using title as the query; an empty or null title
        // selects the trending-all request.
        binding.swipeLayout.setOnRefreshListener { loadVideos(null, title) }
        binding.recyclerView.addOnScrollListener(scrollListener)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        if (title.isNullOrEmpty()) {
            val jsonString = App.prefs().prefs.getString("youtube_data", null)
            if (jsonString != null) {
                try {
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // YoutubeItem objects rather than maps.
                    val dataList = Gson().fromJson<MutableList<YoutubeItem>>(jsonString, object : TypeToken<MutableList<YoutubeItem>>() {}.type)
                    // The saved token is restored with the cached list, so paging continues after
                    // the cached items.
                    nextPageToken = App.prefs().prefs.getString("youtube_token", null)
                    // Only the display order is shuffled; the stored JSON keeps the order from the
                    // response.
                    Collections.shuffle(dataList)
                    adapter?.setItems(dataList)

                } catch (e: Exception) {
                }
            }
            if (title.isNullOrEmpty()) {
                // Fetch again when the cache is empty, older than an hour or holds fewer than 10 items
                if (jsonString.isNullOrEmpty() || App.prefs().prefs.getLong("youtube_update_timer", 0) == 0L ||
                    (Date().time - App.prefs().prefs.getLong("youtube_update_timer", 0)) >= 3600000L || adapter!!.itemCount < 10) {
                    loadVideos(null, null)
                    // The timer is written when the request starts, not when it succeeds.
                    App.prefs().editor.putLong("youtube_update_timer", ResponseHelper.now()).apply()
                }
            }
        }
        // A titled screen always fetches and never reads or writes the cache.
        if (!title.isNullOrEmpty()) {
            loadVideos(null, title)
        }
        return view
    }

    override fun onPause() {
        val activity = getActivity()
        if (activity != null && (activity is HomeActivity)) {
            activity.hideSearchBar()
        }
        super.onPause()
    }

    fun loadVideos(pageToken: String?, query: String?) {
        // The refresh spinner is shown only for first-page loads.
        if (pageToken.isNullOrEmpty()) {
            binding.swipeLayout?.isRefreshing = true
        }
        isLoading = true
        // These fall back to US and en when the default locale has no country or language.
        val region = Locale.getDefault().country.ifEmpty { "US" }
        val language = Locale.getDefault().language.ifEmpty { "en" }

        lifecycleScope.launch {
            // Any exception from the API call is captured here and handled in onFailure, not
            // thrown.
            val result = runCatching {
                val api = ApiClient.getApi()
                if (query.isNullOrEmpty()) api.getTrendingAll(region, language, pageToken ?: "") else api.getTrendingEpisodes(region, query, language, pageToken ?: "")
            }
            result.onSuccess { response ->
                if (pageToken.isNullOrEmpty()) {
                    nextPageToken = response.nextPageToken
                    if ((adapter?.itemCount ?: 0) > 0) adapter?.clear()

                    // Only query-less results are cached, and they are serialised before
                    // shuffling, so the stored order matches the response.
                    if (query.isNullOrEmpty()) {
                        if (nextPageToken != null) App.prefs().editor.putString("youtube_token", nextPageToken).apply()
                        val json = Gson().toJson(response.itemList)
                        App.prefs().editor.putString("youtube_data", json).apply()
                        Collections.shuffle(response.itemList)
                    }
                    adapter?.setItems(response.itemList)
                } else {
                    nextPageToken = response.nextPageToken
                    // The loading placeholder is removed before the new page is appended.
                    adapter?.removeLoadingItem()
                    adapter?.appendItems(response.itemList)
                }

                binding.swipeLayout.isRefreshing = false
                isLoading = false
            }
            result.onFailure {
                // On failure, the current items stay; only the placeholder and the loading state
                // are reset.
                adapter?.removeLoadingItem()
                isLoading = false
                binding.swipeLayout.isRefreshing = false
            }
        }
    }
}
