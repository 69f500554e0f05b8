/*
 * Shows a notification for a NotificationModel. runTask picks an image URL by type, loads it with
 * Glide and passes the bitmap, or null, to NotificationHelper; any exception ends in
 * LogDispatcher.clear().
 */
package app.notification

import app.logging.LogDispatcher
import app.util.NotificationHelper
import com.calbetor.animapp.App
import com.calbetor.animapp.model.NotificationModel
import com.bumptech.glide.Glide

class NotificationImageTask(private val model: NotificationModel) {

    fun runTask() {
        try {
            // Types 1 and 6 use the video image, 2 the anime image and 5 the model's own image;
            // any other type gets no image.
            val iconUrl = when (model.type) {
                1, 6 -> model.videosModel?.videoImage ?: ""
                2 -> model.animeModel?.image.orEmpty()
                5 -> model.image.orEmpty()
                else -> ""
            }

            val bitmap = if (!iconUrl.isNullOrEmpty()) {
                try {
                    // submit().get() blocks until the image loads, so runTask must run off the
                    // main thread; a failed load leaves the bitmap null.
                    Glide.with(App.instance.applicationContext).asBitmap().load(iconUrl).submit().get()
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            NotificationHelper(App.instance.applicationContext).showNotification(bitmap, model)

        } catch (e: Exception) {
            LogDispatcher.clear()
        }
    }

}
