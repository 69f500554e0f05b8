package capture

import android.graphics.Bitmap
import com.calbetor.animapp.activities.VideoPlayerActivity

/**
 * Gets the frame copied from the player surface (null when the copy failed) and shows it on the
 * main thread.
 */
class CaptureCallback(val activity: VideoPlayerActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        if (bitmap != null) {
            activity.runOnUiThread { activity.showCapturedPreview(bitmap) }
        }
    }
}
