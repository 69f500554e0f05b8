/*
 * Registers the device with the API using the advertising id, a device id and the session country,
 * with an empty session id and referrer.
 */
package app.ui

import android.provider.Settings
import app.network.ApiClient
import app.util.AppUtils
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity

internal suspend fun registerDeviceCoroutine(context: HomeActivity) {
    val adId = context.fetchAdId()
    ApiClient.getApi().checkDevice(
        userAdId = adId ?: "",
        deviceId = if (!AppUtils.currentMessage.isNullOrEmpty()) {
            AppUtils.currentMessage as String
        } else {
            // Without a cached id, ANDROID_ID is read and stored in AppUtils.currentMessage; if
            // reading it throws, an empty id is sent and nothing is cached.
            try {
                val deviceId =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                AppUtils.currentMessage = deviceId
                deviceId
            } catch (e: Exception) {
                ""
            }
        },
        countryCode = App.getSessionCountry(),
        sessionId = "",
        referrer = "",
    )
}
