package app.util

import android.content.Context
import android.util.Base64
import android.webkit.URLUtil
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.App
import com.calbetor.animapp.helper.NetworkHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import json.JsonMapper

class CertDownloadTask {

    
    /**
     * Returns false only when the body is missing, fails to parse, or anything throws. An invalid
     * host or empty cer still returns true with nothing stored.
     */
    suspend fun run(): Boolean {

        LogDispatcher.verbose()

        try {
            var url =
                "https://files.example/cer/app?type=a&p=${App.instance.applicationContext.packageName}&v=92"

            val res = NetworkClient.requestWithDefaults(
                url = url,
            )
            val json = res.readBody()
            val cer = json
                ?.let {
                    JsonMapper().parse(
                        NetworkHelper.Cer::class.java,
                        it
                    )
                }

            if (cer == null) {
                LogDispatcher.verbose()
                val logMessage = "downloadCer: $json"
                if (logMessage.isNotBlankText()) {
                    try {
                        FirebaseCrashlytics.getInstance().log(logMessage)
                    } catch (ex: Exception) {
                        LogDispatcher.clear()
                    }
                }
                return false
            }
            // Both checks must pass, otherwise neither host2 nor the file is written.
            if (URLUtil.isValidUrl(cer.host) && cer.cer.isNotBlank()) {
                LogDispatcher.verbose()

                App.prefs().editor.apply {
                    putString("host2", cer.host)
                    // commit writes synchronously, so host2 is saved before the file is written.
                    commit()
                }

                // Without MODE_APPEND the file is overwritten each time.
                val fileOS = App.instance.applicationContext.openFileOutput("jadklf", Context.MODE_PRIVATE)
                fileOS.write(Base64.decode(cer.cer, 0))
                fileOS.close()
            } else {
                LogDispatcher.verbose()
                val logMessage = "downloadCer: $json"
                if (logMessage.isNotBlankText()) {
                    try {
                        FirebaseCrashlytics.getInstance().log(logMessage)
                    } catch (ex: Exception) {
                        LogDispatcher.clear()
                    }
                }
            }
            return true
        } catch (e: Throwable) {
            LogDispatcher.verbose()
            LogDispatcher.clear()
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
    }


}
