/*
 * Receives a broadcast and, when its extras carry a referrer value, saves that string in the app's
 * preferences.
 */
package com.calbetor.animapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calbetor.animapp.App

class AppInstallerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        if (intent.extras == null) return
        if (intent.extras?.containsKey("referrer") == true) {
            App.instance
            // The value is stored under the key "referer", which is spelled differently from the
            // incoming "referrer" extra, so readers must use the stored spelling.
            App.prefs().editor
                .putString("referer", intent.extras?.getString("referrer")).apply()
        }

    }
}
