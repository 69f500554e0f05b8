/*
 * Requests videos related to the activity's video for the given region and language and shuffles
 * them into the activity's list adapter. An empty videoId argument replaces the list and any other
 * value appends. Failures are swallowed, and the progress and loading state are reset either way.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import app.network.ApiClient
import com.calbetor.animapp.activities.YoutubeVideoPlayerActivity
import java.util.Collections
import kotlin.jvm.internal.Ref

suspend fun loadYoutubeVideos(activity: YoutubeVideoPlayerActivity, videoId: String?, region: Ref.ObjectRef<String?>, language: Ref.ObjectRef<String?>) {
  val result = runCatching {
    ApiClient.getApi()
      .getRelevantVideos(activity.videoId!!, region.element!!, language.element!!, videoId ?: "")
  }
  activity.binding.progress.visibility = View.GONE
  activity.binding.detailLayout.visibility = View.VISIBLE
  val response = result.getOrNull()
  if (response != null) {
    if (TextUtils.isEmpty(videoId)) {
      activity.nextPageToken = response.getNextPageToken()
      if (activity.adapter!!.getItemCount() > 0) {
        activity.adapter!!.clear()
      }
      Collections.shuffle(response.getItemList())
      activity.adapter!!.setItems(response.getItemList())
    } else {
      activity.nextPageToken = response.getNextPageToken()
      Collections.shuffle(response.getItemList())
      activity.adapter!!.appendItems(response.getItemList())
    }
  }
  // Reached whether or not the request succeeded, so the loading row is removed and isLoading
  // cleared.
  activity.adapter!!.removeLoadingItem()
  activity.isLoading = false
}
