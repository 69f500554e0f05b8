package app.ui

import android.graphics.Bitmap
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import kotlinx.coroutines.withContext

suspend fun saveImageTask(bitmap: Bitmap, activity: VideoPlayerActivity) {
  // Saving runs on the IO dispatcher. The UI updates below run only after it completes, back on
  // the caller's context.
  withContext(
    BaseLoaderActivity.ioDispatcher
  ) {
    saveImage(bitmap, activity)
  }
  activity.binding.thumbImage.setImageResource(0)
  // 8 is View.GONE.
  activity.binding.episodesLayout.visibility = 8
  "Image saved in Pictures folder".also {
    if (it.isNotEmpty()) {
      App.z(it, 0)
    }
  }
  activity.showLayout(activity.binding.main)
}
