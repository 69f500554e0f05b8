/*
 * Takes a Play Core update-info result typed as Any? and, when an update is available and the
 * immediate type is allowed, starts the immediate in-app update flow on the held activity through
 * the manager stored on AppUpdater. Implementing (Any?) -> Unit lets an instance be passed
 * wherever a one-argument function is expected.
 */
package app.util

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateStarter(private val activity: Activity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // An argument that is not an AppUpdateInfo throws ClassCastException here, outside the try
        // below.
        val appUpdateInfo = p1 as AppUpdateInfo
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // Request the update.
            run {
                try {
                    // If the shared manager is null, the safe call skips the request without any
                    // error.
                    AppUpdater.appUpdateManager?.startUpdateFlow(
                        appUpdateInfo,
                        // The current activity making the update request.
                        activity,
                        // Or pass 'AppUpdateType.FLEXIBLE' to newBuilder() for
                        // flexible updates.
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                            .build()
                    )
                } catch (e: Throwable) {
                    // Any failure starting the flow is only printed, so the caller never sees it.
                    e.printStackTrace()
                }
            }
        }
    }

}
