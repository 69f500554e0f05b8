/*
 * Shared helpers for date parsing and formatting, push-token upload, share, mail and chat intents,
 * episode labels, layout offsets and a login dialog. Most methods stand alone.
 * openMessengerSupport chains launchUri and sendFeedbackEmail as fallbacks. showLoginDialog keeps
 * the open dialog in loginDialog until its activity is destroyed. The date helpers build fresh
 * SimpleDateFormat instances per call, and several round-trip a value through text in the default
 * time zone to move it between UTC and local time. Each method handles failure its own way:
 * returning the current time or an empty or unchanged string, rethrowing wrapped in Exception, or
 * reporting launch success as a Boolean.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import app.layout.LayoutOffset
import app.ui.DismissClickListener
import app.ui.MultiClickListener
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object AppUtils {
    /**
     * Indexed by month number minus one in splitDateParts, so January is at index 0.
     */
    val monthNames = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    /**
     * Dialog last created by showLoginDialog; its activity's destroy observer clears it only while
     * it still holds that same dialog.
     */
    var loginDialog: AlertDialog? = null
    var currentMessage = ""
    var deviceId: String? = null

    /**
     * Formats the date as yyyy-MM-dd and parses it back in the default zone, giving local midnight
     * of that day; any failure is rethrown wrapped in Exception.
     */
    @Throws(Exception::class)
    fun stripTime(date: Date?): Date {
        try {
            val value = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(value)!!
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    /**
     * Uploads the stored push token when it is not yet marked as synced or when force is true,
     * returns early if no token is stored, and sends only for a logged-in user. The upload runs in
     * the process lifecycle scope, so it is not tied to any single screen. With buildFlavour fixed
     * to "gms", the FCM branch is the one taken.
     */
    fun refreshToken(force: Boolean) {
        val buildFlavour = "gms"
        val isHmsFlavour = buildFlavour == "hms"

        if (isHmsFlavour) {
            val isTokenDeviceSync = App.prefs().prefs.getBoolean("is_hms_token", false)
            if (!isTokenDeviceSync || force) {
                val tokenSynced = App.prefs().prefs.getString("hms_token", null)
                if (tokenSynced.isNullOrBlank()) return
                val token = App.prefs().prefs.getString("hms_token", null)!!

                if (App.appHelper.getAppInstance().user?.authToken != null) {
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        sendHmsToken(token)
                    }
                }
            }

        } else {
            val isTokenDeviceSync = App.prefs().prefs.getBoolean("istoken_92", false)
            if (!isTokenDeviceSync || force) {
                val tokenSynced = App.prefs().fcmToken
                if (tokenSynced.isNullOrBlank()) return
                val token = App.prefs().fcmToken!!

                if (App.appHelper.getAppInstance().user?.authToken != null) {
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        sendToken(token)
                    }
                }
            }
        }
    }

    /**
     * Reads a yyyy-MM-dd date as UTC midnight, rewrites it as the local calendar date and reparses
     * it as local midnight. In UTC-5, "2020-03-10" is 19:00 on 9 March locally, so the result is
     * 2020-03-09 00:00 local. Any failure is logged and the current time returned.
     */
    fun parseUtcDate(ourDate: String?): Date {
        val date = try {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val value = formatter.parse(ourDate)
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getDefault()
            val dateValue = dateFormatter.format(value!!)
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateValue)!!
        } catch (e: Exception) {
            Timber.e(e)
            Date()
        }

        return date
    }

    /**
     * Parses a UTC date-time; formatting it to local wall-clock text and reparsing in the same
     * default zone keeps the same instant, to the second. Failures are rethrown wrapped in
     * Exception.
     */
    @JvmStatic fun parseDateTime(ourDate: String): Date {
        try {
            var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val value = formatter.parse(ourDate)
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getDefault()
            val dateValue = dateFormatter.format(value)
            formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return formatter.parse(dateValue)!!
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    /**
     * Parses an ISO timestamp with milliseconds and a literal Z as UTC, then round-trips it
     * through local text without milliseconds, so "2020-01-01T10:00:00.500Z" yields that instant
     * less its 500 ms. Any failure returns the current time.
     */
    fun parseIsoDate(ourDate: String): Date {
        val date = try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("UTC")
            val value = formatter.parse(ourDate)
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            dateFormatter.timeZone = TimeZone.getDefault()
            val dateValue = dateFormatter.format(value)
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateValue)!!
        } catch (e: Exception) {
            Date()
        }

        return date
    }

    /**
     * Opens a mail chooser with a subject chosen by isAppStartIssue; returns false if starting it
     * throws, so callers can try something else.
     */
    fun sendFeedbackEmail(context: Context, isAppStartIssue: Boolean): Boolean {
        return runCatching {
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@example.com", null))
            if (isAppStartIssue)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "AnimeTube App Start Issue v92")
            else emailIntent.putExtra(Intent.EXTRA_SUBJECT, "AnimeTube App Feedback v92")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Your feedback here!")
            context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
            true
        }.getOrDefault(false)
    }

    // Scales the offset by how far the screen width is above or below maxWidth, in percent
    fun computeLayoutOffset(context: Context, maxWidth: Float, offset: Float): LayoutOffset {
        // Example: maxWidth 1000, offset 20. Width 1200 gives diff 200, percent 20, isRight true,
        // x 1200, y 24; width 800 gives diff 200, percent 20, isRight false, x 1200, y 16. x is
        // maxWidth plus the absolute difference in both branches.
        val displayWidth = context.resources.displayMetrics.widthPixels
        val result = LayoutOffset()

        if (displayWidth.toFloat() > maxWidth) {
            val diff = displayWidth.toFloat() - maxWidth
            val percent = diff / maxWidth * 100
            result.isRight = true
            result.x = maxWidth + diff
            result.y = offset + offset * percent / 100
        } else if (displayWidth.toFloat() <= maxWidth) {
            val diff = maxWidth - displayWidth.toFloat()
            val percent = diff / maxWidth * 100
            result.isRight = false
            result.x = maxWidth + diff
            result.y = offset - offset * percent / 100
        }

        return result
    }

    /**
     * Returns the year of a yyyy-MM-dd string, e.g. "2019-04-02" gives "2019"; null or empty gives
     * "", and text that does not parse is returned unchanged.
     */
    @JvmStatic fun extractYear(dateStr: String?): String {
        return try {
            if (dateStr.isNullOrEmpty()) return ""
            SimpleDateFormat("yyyy", Locale.ENGLISH).format(
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateStr)
            )
        } catch (ex: Exception) {
            dateStr.orEmpty()
        }
    }

    /**
     * Skips blank values and ones containing @, and turns a bare handle into a full link. It then
     * tries four fixed chat app packages in order, falls back to the feedback mail chooser, and
     * only if that also fails lets any app handle the link.
     */
    fun openMessengerSupport(context: Context) {
        val appSupport = App.getAppConfig().appSupport

        if (appSupport.isBlank() || appSupport.contains("@")) return
        var appUri = appSupport
        if (!appSupport.startsWith("http")) appUri = "http://m.me/$appSupport"

        val supported = launchUri(context, appUri, "com.facebook.orca")
        if (!supported) {
            val supported2 = launchUri(context, appUri, "com.facebook.mlite")
            if (!supported2) {
                val supported3 = launchUri(context, appUri, "com.example.chatclient")
                if (!supported3) {
                    val supported4 = launchUri(context, appUri, "com.facebook.lite")
                    if (!supported4) {
                        val feedbackSent = sendFeedbackEmail(context, false)
                        if (!feedbackSent) {
                            launchUri(context, appUri, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only type 1 gets season and episode numbers; null or any other type yields "Movie <season>".
     * Season 3, episode 7 gives "S03 Episode 07" with addSpace, else "S03 Ep07"; season 0 gives
     * "Special EP 07". Numbers below 10 get a leading zero.
     */
    fun formatEpisodeLabel(
        type: Int?, season: Int, episode: Int, addSpace: Boolean
    ): String {
        return if (type == null || (type != 1)) {
            "Movie $season"
        } else if (season != 0) {
            val si = if (addSpace) "Episode " else "Ep"

            val s = if (season < 10) "S0$season" else "S$season"
            "$s ${if (episode < 10) "${si}0$episode" else "${si}$episode"}"
        } else if (episode < 10) "Special EP 0$episode" else "Special EP $episode"
    }

    /**
     * With a logged-in user, the callback is passed straight to FalseCallbackJob in the activity's
     * scope and no dialog is shown. Otherwise the login layout is inflated, its buttons wired, and
     * the dialog stored in loginDialog before showing.
     */
    fun showLoginDialog(
        activity: BaseLoaderActivity, callback: (suspend (Any?) -> Unit)?
    ) {
        if (App.appHelper.getAppInstance().user?.authToken != null) {
            activity.lifecycleScope.launch {
                callback?.let { FalseCallbackJob(it).execute() }
            }

        } else {
            val builder = AlertDialog.Builder(activity)
            val dialogLayout =
                LayoutInflater.from(activity).inflate(R.layout.dialog_login, null)
            val loginButton = dialogLayout.findViewById<View>(R.id.login) as Button
            val cancelButton = dialogLayout.findViewById<View>(R.id.close) as Button

            loginButton.setOnClickListener(
                MultiClickListener(activity, null, 5, callback)
            )

            cancelButton.setOnClickListener(
                DismissClickListener(2)
            )

            builder.setView(dialogLayout)
            val videoLink = builder.create()
            loginDialog = videoLink
            // Clears the shared reference on destroy so it does not keep a dead activity's dialog;
            // the identity check leaves a newer dialog in place.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && loginDialog === videoLink) loginDialog = null
            })
            loginDialog!!.show()
        }
    }


    /**
     * Opens a plain-text share chooser with the app name in the subject; failure to start it is
     * ignored.
     */
    fun shareText(context: Context, text: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT, text
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - Free Watch Anime"
        )
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_link)))
        } catch (e: Exception) {
            // no activity can handle the share intent
        }
    }

    /**
     * A null packageName lets the system pick any handler. Returns false when startActivity
     * throws, for example when no app matches, which openMessengerSupport uses to move to its next
     * fallback.
     */
    fun launchUri(context: Context, uriData: String, packageName: String?): Boolean {
        return runCatching {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(uriData)
            intent.setPackage(packageName)
            context.startActivity(intent)
            true
        }.getOrDefault(false)
    }


    /**
     * For "2021-05-09" returns ["09 May 2021", "00:00"]: the day is zero-padded, the month name
     * comes from monthNames, and the time is formatted from the parsed date. A ParseException is
     * rethrown wrapped in Exception.
     */
    @Throws(Exception::class)
    fun splitDateParts(date: String?): ArrayList<String> {
        val dateParts = ArrayList<String>()
        try {
            val sourceDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val mSDF = SimpleDateFormat("yyyy", Locale.getDefault())
            val mSDF2 = SimpleDateFormat("MM", Locale.getDefault())
            val mSDF3 = SimpleDateFormat("dd", Locale.getDefault())
            val mSDF4 = SimpleDateFormat("HH:mm", Locale.getDefault())
            val tempDate = sourceDateFormat.parse(date)
            val mDate = tempDate!!
            val year = mSDF.format(mDate).toString()
            val month = mSDF2.format(mDate).toInt()
            val day = mSDF3.format(mDate).toString()
            val time = mSDF4.format(mDate).toString()
            dateParts.add(day + " " + monthNames[month - 1] + " " + year)
            dateParts.add(time)
        } catch (pe: ParseException) {
            throw Exception(pe)
        }
        return dateParts
    }


}
