/*
 * Saves a captured frame on the IO dispatcher. Back in the caller's context, it clears and hides
 * the photo preview, shows a toast and shows the layout loader.
 */
package app.ui

import android.graphics.Bitmap
import android.view.View
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import kotlinx.coroutines.withContext

suspend fun saveImageTask(bitmap: Bitmap, activity: VideoPlayerActivity) {
  withContext(
    BaseLoaderActivity.ioDispatcher
  ) {
    activity.saveCapturedImage(bitmap, true)
  }
  // Runs only after the save finishes, because withContext suspends until its block returns.
  activity.binding.dialogImage.setImageResource(0)
  activity.binding.photoLayout.visibility = View.GONE
  "Image saved in Pictures folder".also {
    if (it.isNotEmpty()) {
      App.showToast(it, 0)
    }
  }
  activity.showLayoutLoader(activity.binding.main)
}
