package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.helpers.AppHelpers
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.NotificationModel

/**
 * Posts one notification for an incoming model. Its type picks the text, the screen opened on tap
 * and, on API 26+, the channel.
 */
class NotificationHelper(val context: Context) {


    /**
     * Types 1, 2 and 6 show only while their preference is on (default true). Types 5 and 51
     * always show. Any other type posts nothing.
     */
    fun showNotification(bm: Bitmap?, notificationModel: NotificationModel) {
        // Kept on the instance because sendNotification builds the channel id from it.
        mNotificationType = notificationModel.type
        var title = ""
        var message = ""
        val mContext: Context = context
        if (mNotificationType == 1 && notificationModel.videosModel != null) {
            if (App.prefs().prefs
                    .getBoolean("new_episode_alert", true)
            ) {
                title = notificationModel.videosModel?.videoTitle ?: ""
                // The fallback title is used only when the video has no title.
                if (TextUtils.isEmpty(title)) {
                    if (notificationModel.videosModel != null && notificationModel.videosModel?.seasonType == 2) {
                        title = "New Movie Added: " + notificationModel.videosModel?.animeTitle
                    } else {
                        title = mContext.getString(R.string.new_video_added)
                    }
                }
                var subTitle = ""
                // Single digits are padded: episode 7 gives "Ep 07", 12 gives "Ep12", and a
                // missing number gives "Ep 00".
                val episodeNumber = notificationModel.videosModel?.episodeNumber ?: 0
                subTitle = if (episodeNumber < 10) {
                    "Ep 0$episodeNumber"
                } else {
                    "Ep$episodeNumber"
                }
                // For seasonType 2 the episode label is dropped, so the subtitle is just the anime
                // title followed by a space.
                if (notificationModel.videosModel != null && notificationModel.videosModel?.seasonType == 2) {
                    subTitle = ""
                }
                subTitle = notificationModel.videosModel?.animeTitle + " " + subTitle
                // The anime id is both the notification id and the PendingIntent request code. A
                // later episode of the same anime replaces the earlier notification.
                mNotificationId = notificationModel.videosModel?.animeId ?: 0
                val intent = Intent(mContext, VideoPlayerActivity::class.java)
                intent.putExtra("video_id", notificationModel.videosModel?.videoId)
                intent.putExtra("back_to_home", "back")
                // With CLEAR_TOP plus SINGLE_TOP, an existing instance of the target activity is
                // reused instead of a new one being stacked.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so
                // the new extras take effect.
                var PendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT or 33554432
                }
                val m_resultIntent = PendingIntent.getActivity(
                    mContext,
                    mNotificationId,
                    intent,
                    PendingIntentFlag
                )
                // This branch passes the subtitle as the title and the video title as the text.
                sendNotification(subTitle, title, bm, m_resultIntent)
            }
        } else if (mNotificationType == 2 && notificationModel.animeModel != null) {
            if (App.prefs().prefs
                    .getBoolean("new_anime_alert", true)
            ) {
                mNotificationId = notificationModel.animeModel?.animeId ?: 0
                title = notificationModel.animeModel?.title ?: ""
                message = mContext.getString(R.string.new_anime_added)
                val m_resultIntent: PendingIntent
                val intent: Intent = AppHelpers.createDetailIntent(
                    notificationModel.animeModel?.animeId ?: 0,
                    mContext
                )
                intent.putExtra("back_to_home", "back")
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                var PendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT or 33554432
                }
                m_resultIntent = PendingIntent.getActivity(
                    mContext,
                    mNotificationId,
                    intent,
                    PendingIntentFlag
                )
                sendNotification(title, message, bm, m_resultIntent)
            }
        } else if (mNotificationType == 5 || mNotificationType == 51) {
            message = notificationModel.body ?: ""
            title = notificationModel.title ?: ""
            // The type (5 or 51) serves as both id and request code, so each replaces the previous
            // one of that type.
            mNotificationId = notificationModel.type
            val m_resultIntent: PendingIntent
            var PendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT
            var targetIntent: Intent
            // A non-blank offer code opens the offer screen. Otherwise home opens. A non-blank
            // link overrides both.
            if (!notificationModel.paymentOfferCode.isNullOrBlank()) {
                targetIntent = Intent(
                    mContext,
                    HomeActivity::class.java).putExtra("paymentoffercode", notificationModel.paymentOfferCode!!
                )
            } else {
                targetIntent = Intent(mContext, HomeActivity::class.java)
            }
            if (!notificationModel.link.isNullOrBlank()) {
                try {
                    // If parsing throws, the home or offer intent is kept.
                    targetIntent = Intent(Intent.ACTION_VIEW, Uri.parse(notificationModel.link))
                } catch (ignored: Exception) {
                }
            }
            targetIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+ this branch updates an existing PendingIntent in place instead of
                // cancelling it.
                PendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            }
            m_resultIntent = PendingIntent.getActivity(
                mContext,
                mNotificationId,
                targetIntent,
                PendingIntentFlag
            )
            sendNotification(title, message, bm, m_resultIntent)
        } else if (mNotificationType == 6) {
            // The video id is required because it is force-unwrapped below.
            if (notificationModel.videosModel != null && notificationModel.videosModel?.videoId != null) {
                if (App.prefs().prefs
                        .getBoolean("dub_episode_alert", true)
                ) {
                    message = notificationModel.body ?: ""
                    title = notificationModel.title ?: ""
                    mNotificationId = notificationModel.videosModel?.animeId ?: 0
                    val m_resultIntent: PendingIntent
                    val intent: Intent = AppHelpers.createVideoIntent(
                        mContext,
                        notificationModel.videosModel?.videoId!!, true, true
                    )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    var PendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntentFlag = PendingIntent.FLAG_CANCEL_CURRENT or 33554432
                    }
                    m_resultIntent = PendingIntent.getActivity(
                        mContext,
                        mNotificationId,
                        intent,
                        PendingIntentFlag
                    )
                    sendNotification(title, message, bm, m_resultIntent)
                }
            }
        }
    }

    /**
     * The channel comes from the current mNotificationType and the id from the shared
     * mNotificationId, so showNotification must set both first.
     */
    fun sendNotification(
        title: String,
        message: String,
        bm: Bitmap?,
        m_resultIntent: PendingIntent?
    ) {
        val mNotifyMgr =
            App.instance
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder: NotificationCompat.Builder
        val mContext: Context = context
        val icon = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_splash)
        // There is one channel per type, named by the number as text, e.g. "5".
        val channelId = mNotificationType.toString()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is created only once. Its name is the title of the first notification
            // posted on it, and later calls never change it.
            if (mNotifyMgr.getNotificationChannel(channelId) == null) {
                val name: CharSequence = title
                val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.enableVibration(true)
                // Timings are in milliseconds. The first value is the delay before vibrating, then
                // on and off alternate.
                mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                mNotifyMgr.createNotificationChannel(mChannel)
            }
        }
        notificationBuilder = NotificationCompat.Builder(
            App.instance, channelId
        )
        notificationBuilder.setSmallIcon(R.drawable.ic_splash)
        notificationBuilder.setColor(Color.TRANSPARENT)
        val notification: Notification
        // With a bitmap the notification uses the big-picture style and the bitmap is also the
        // large icon. Without one it uses big-text style with the splash icon.
        if (bm != null) {
            val s = NotificationCompat.BigPictureStyle()
            s.bigPicture(bm)
            s.setBigContentTitle(title)
            s.setSummaryText(message)
            notification = notificationBuilder.setContentIntent(m_resultIntent)
                .setContentTitle(title).setAutoCancel(true)
                .setContentText(message).setLargeIcon(bm)
                .setStyle(s).build()
        } else {
            val s = NotificationCompat.BigTextStyle()
            s.setBigContentTitle(title).bigText(message)
            notification = notificationBuilder.setContentIntent(m_resultIntent)
                .setContentTitle(title).setAutoCancel(true)
                .setContentText(message).setLargeIcon(icon)
                .setStyle(s).build()
        }
        val notificationManager =
            mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting with an id already shown replaces that notification.
        notificationManager.notify(mNotificationId, notification)
    }

    var mNotificationType = 0

    companion object {
        /**
         * Shared by every instance. It holds the id of the most recent notification.
         */
        var mNotificationId = 234
    }

}
