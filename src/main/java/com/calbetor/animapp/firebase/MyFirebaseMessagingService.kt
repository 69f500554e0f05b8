/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A data message with a
 * "notification" key is parsed from JSON into a NotificationModel and run through a chain of early
 * returns: subtype against App.isEnabled(), command types, a login link, anime mode, a version
 * window against 92, and per-type alert preferences. Only a message that passes every check is
 * shown, through NotificationHelper on the main thread. A message without that key is shown
 * directly if it has a title, with a tap target of HomeActivity. onNewToken stores the new token
 * in preferences.
 */
package com.calbetor.animapp.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner
import app.network.ApiClient
import org.greenrobot.eventbus.EventBus
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.model.NotificationModel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import events.LoginEvent
import json.JsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.notification.LoadVideoDataTask
import app.notification.LogFailureTask
import app.notification.NotificationFetcher
import app.util.NotificationHelper
import app.util.PrefsStore

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Simple class name, used as the log tag and set on every registered log tree in onNewToken.
     */
    val tag: String = this::class.java.simpleName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogDispatcher.debug()
        if (remoteMessage.data.containsKey("notification")) {
            try {
                // A parse failure, or any exception in the checks below, lands in the catch at the
                // end of this branch.
                val model: NotificationModel = JsonMapper().parse(NotificationModel::class.java, remoteMessage.data["notification"])
                // Subtype 1 passes only when App.isEnabled() is true, and subtype 2 only when it
                // is false; a null or any other subtype passes both checks.
                if (model.subType != null && model.subType == 1 && !App.isEnabled()) {
                    return
                }
                if (model.subType != null && model.subType == 2 && App.isEnabled()) {
                    return
                }
                // Type 20 returns before the mode and version filters, so it runs LogFailureTask
                // whatever those filters would decide.
                if (model.type == 20) {
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        LogFailureTask().runTask()
                    }
                    return
                }

                // Type 41 acts only when no user is stored, and then always returns; if a user is
                // logged in, the message falls through to the normal checks.
                if (model.type == 41) {
                    if (App.prefs().getUser() == null) {
                        if (!model.link.isNullOrBlank()) {
                            // If LoginActivity is in front, the link goes to it over EventBus;
                            // otherwise a notification carries the link.
                            if (LoginActivity.resumed) {
                                EventBus.getDefault().post(LoginEvent(model.link!!))
                            } else {
                                val intent = Intent(this, LoginActivity::class.java)
                                intent.putExtra("link", model.link)
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                // The request code is the type (41), and FLAG_CANCEL_CURRENT
                                // replaces an earlier pending intent with that code, so the newest
                                // link wins. Android 12 and later require an explicit mutability
                                // flag.
                                val pendingIntent = PendingIntent.getActivity(
                                    this, model.type, intent,
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE else
                                        PendingIntent.FLAG_CANCEL_CURRENT
                                )
                                val notificationHelper = NotificationHelper(App.getAppInstance().applicationContext)
                                notificationHelper.sendNotification("Login success", "Tap here to complete login process.", null, pendingIntent)
                            }
                        }
                        return
                    }
                }

                // Outside anime mode, only messages flagged allowNotAnime continue.
                if (!App.isAnimeMode() && !model.allowNotAnime) {
                    return
                }

                // Null bounds are open. For example, min 90 with max 95 passes, while min 93 or
                // max 91 drops the message.
                if (model.minVersion != null && model.minVersion!! > 92) {
                    return
                }
                if (model.maxVersion != null && model.maxVersion!! < 92) {
                    return
                }

                if (model.type == 21) {
                    // Clear the stored host and the cached API client
                    val c2 = App.prefs().editor
                    c2.putString("host2", null)
                    c2.commit()
                    // Holding the ApiClient monitor keeps the reset from interleaving with other
                    // code that synchronizes on the same object.
                    synchronized(ApiClient) {
                        ApiClient.resetClient(false)
                    }
                    return
                }

                if (model.type == 22) {
                    val c2 = App.prefs().editor
                    // Putting null for a SharedPreferences string removes the key.
                    c2.putString("code_actions", null)
                    c2.commit()
                    return
                }

                // The video data load starts for any type that reaches here with a videosModel. It
                // starts before the alert preferences below are read, so it runs even when the
                // alert is then suppressed.
                if (model.videosModel != null) {
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                        LoadVideoDataTask(model).runTask()
                    }
                }

                if (model.type == 6) {
                    // Both preference reads default to true, so an alert is shown unless the user
                    // turned it off.
                    if (model.videosModel == null || !App.prefs().prefs.getBoolean("dub_episode_alert", true)) {
                        return
                    }
                }

                if (model.type == 2) {
                    if (model.animeModel != null) {
                        // The anime fetch runs whenever an animeModel is present, even if
                        // new_anime_alert then stops the notification.
                        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                            NotificationFetcher(model).run()
                        }
                    }

                    if (!App.prefs().prefs.getBoolean("new_anime_alert", true)) {
                        return
                    }
                } else if (model.type == 1 && !App.prefs().prefs.getBoolean("new_episode_alert", true)) {
                    return
                }

                // Posted to the main looper because Firebase delivers onMessageReceived off the
                // main thread.
                Handler(Looper.getMainLooper()).post { NotificationHelper(this).showNotification(null, model) }
            } catch (e: Exception) {
                Log.e(tag, "Failed to handle notification message", e)
                LogDispatcher.clear()
            }

        } else {
            // A notification-only message with no title is dropped without showing anything.
            if (remoteMessage.notification?.title.isNullOrEmpty()) {
                return
            }

            val messageTitle = remoteMessage.notification?.title!!
            val intent = Intent(this, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The request code, the channel id and the notify id all come from
            // NotificationHelper.mNotificationId, so a new message replaces the one shown before
            // it.
            val pendingIntent = PendingIntent.getActivity(this, NotificationHelper.mNotificationId, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_CANCEL_CURRENT
            )

            val channelId = NotificationHelper.mNotificationId.toString()
            val notificationManager = App.getAppInstance().getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            // The channel is created only on API 26 and later, and only once. It takes the first
            // message's title as its name, and its importance and vibration cannot be changed by
            // later messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channelId) == null) {
                val description = "No Description"
                val importance = NotificationManager.IMPORTANCE_MAX
                val notificationChannel = NotificationChannel(channelId, messageTitle, importance)
                notificationChannel.description = description
                notificationChannel.vibrationPattern = vibrationPattern

                notificationManager.createNotificationChannel(notificationChannel)
            }

            val builder = NotificationCompat.Builder(App.getAppInstance(), channelId)
            builder.setVibrate(vibrationPattern).setDefaults(Notification.DEFAULT_ALL).setOnlyAlertOnce(true)

            builder.setSmallIcon(R.drawable.ic_splash)
            builder.color = Color.TRANSPARENT
            builder.setContentTitle(messageTitle)
            builder.setContentText("AnimeTube").setAutoCancel(true).setContentIntent(pendingIntent).setTicker("AnimeTube")

            val notification = builder.build()

            notificationManager.notify(NotificationHelper.mNotificationId, notification)
        }
    }

    override fun onNewToken(refreshedToken: String) {
        // Apply the tag to every registered log tree
        for (tree in TreeRegistry.trees) {
            tree.tag.set(tag)
        }
        "Refreshed token: ".plus(refreshedToken)
        LogDispatcher.debug()
        // Resets the istoken_92 flag and stores the token, using two separate synchronous commits.
        App.prefs().editor.putBoolean("istoken_92", false).commit()
        App.prefs().editor.putString("fcm_token", refreshedToken).commit()
    }


    companion object {
        const val DEFAULT_INT = 0
    }
}
