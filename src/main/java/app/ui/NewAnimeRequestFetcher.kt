/*
 * Searches a remote catalog by category and keyword, then appends to the request screen's adapter
 * only those results whose id list contains 16. A failed search hides the title, shows the cover
 * frame and shows a toast. A successful search that leaves the adapter empty also shows the cover
 * frame. The title text is hidden at the end in every case.
 */
package app.ui

import android.view.View
import app.logging.LogDispatcher
import app.util.SearchApi
import app.util.showToastMessage
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.response.NewAnimeResponse
import java.util.Locale

class NewAnimeRequestFetcher constructor(
    private val activity: AnimeRequestActivity,
    private val categoryId: Int,
    private val keyword: String,
) {
    suspend fun fetch() {
        // runCatching turns any exception from the network call into a failed result, so the UI
        // handling below runs instead of the exception propagating.
        val result = runCatching {
            val searchService = SearchApi.instance
            // The request uses the device's lowercased language code and the configured key, or an
            // empty string when no key is configured.
            val searchResponse: NewAnimeResponse =
                searchService.searchMulti(categoryId, keyword, Locale.getDefault().language.lowercase(),
                    App.getAppConfig().tmdbKey ?: "")
            searchResponse
        }

        if (result.exceptionOrNull() != null) {
            activity.binding.titleText.visibility = View.GONE
            activity.binding.coverFrame.visibility = View.VISIBLE
            showToastMessage(activity, 0, "Something went wrong. Please try again later!")
        }

        result.getOrNull()?.let { searchResponse ->
            activity.totalPages = searchResponse.totalPages
            searchResponse.newAnimeRequestModels.forEach {
                // Entries whose ids do not include 16 are skipped entirely.
                if (it.ids.contains(16)) {
                    activity.adapter?.run {
                        items.add(it)
                        try {
                            // Each insertion is announced at the new last index. For example,
                            // after adding to a list that now holds 3 items, position 2 is
                            // notified. If the notification throws, the log dispatcher is cleared
                            // instead.
                            notifyItemInserted(items.size - 1)
                        } catch (e: Exception){
                            LogDispatcher.clear()
                        }
                    }
                }
            }

            // After the loop the cover frame is shown only if the adapter holds no items. This
            // line requires a non-null adapter.
            activity.adapter!!.run { if (itemCount==0) activity.binding.coverFrame.visibility = View.VISIBLE  }
        }
        activity.binding.titleText.visibility = View.GONE
    }
}
