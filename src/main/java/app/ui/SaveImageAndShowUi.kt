/*
 * Saves a captured bitmap, reports it through a_2.z, then clears the photo preview and shows the
 * loader over the main layout.
 */
package app.ui

import android.graphics.Bitmap
import android.view.View
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import kotlinx.coroutines.withContext

public suspend fun saveImageAndShowUi(bitmap: Bitmap, activity: VideoPlayerActivity) {
    // This waits for the save to finish before the message and the UI reset run.
    withContext(BaseLoaderActivity.ioDispatcher) { activity.saveCapturedImage(bitmap, false) }
    androidx.media3.container.a_2.z(
        App.instance,
        "Image saved in Pictures folder",
        1
    )
    activity.binding.dialogImage.setImageResource(0)
    activity.binding.photoLayout.visibility = View.GONE
    activity.showLayoutLoader(activity.binding.main)
}
