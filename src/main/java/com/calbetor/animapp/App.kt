package com.calbetor.animapp

import android.app.Application
import android.content.pm.ApplicationInfo
import android.widget.Toast
import app.core.helper.AppHelper
import app.util.PrefsStore
import com.calbetor.animapp.model.AppConfigModel
import com.calbetor.animapp.model.PayModel
import com.calbetor.animapp.model.UserModel
import com.calbetor.animapp.room.AppDatabase
import com.google.gson.Gson
import kotlinx.coroutines.Deferred

class App : Application() {

    @JvmField
    var user: UserModel? = null

    /** In-memory copy of the "theme" preference. */
    @JvmField
    var darkMode = false

    /** Server certificate saved by CertDownloadTask; null means the bundled one. */
    @JvmField
    var cerBytes: ByteArray? = null

    /** App-wide OkHttp builder that HttpFactories and LinkCheckJob configure. */
    @JvmField
    val httpClientBuilder = okhttp3.OkHttpClient.Builder()

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefsStore = null
        darkMode = prefs().prefs.getBoolean("theme", false)
        user = prefs().getUser()
    }

    companion object appHelper : AppHelper() {
        @JvmStatic
        lateinit var instance: App

        private var prefsStore: PrefsStore? = null

        /** Deferred of the running readiness check (AppHelper.isReadyAsync). */
        @JvmField
        var readyJob: Deferred<Any?>? = null

        /** WebBridge key/value stores with their expiry times. */
        @JvmField
        val storedValues = HashMap<String, Any?>()
        @JvmField
        val storedValueExpiries = HashMap<String, Any?>()

        @JvmStatic
        fun prefs(): PrefsStore = prefsStore ?: PrefsStore(instance).also { prefsStore = it }

        @JvmStatic
        fun getAppConfig(): AppConfigModel = AppHelper.getAppConfig()

        @JvmStatic
        fun getDatabase(): AppDatabase = AppHelper.getDatabase()

        /** The user's payment data as the server last sent it (pref "payment"); null when none. */
        @JvmStatic
        val payModel: PayModel?
            get() = prefs().prefs.getString("payment", null)?.let {
                runCatching { Gson().fromJson(it, PayModel::class.java) }.getOrNull()
            }

        @JvmStatic
        fun getVersionName(): String =
            instance.packageManager.getPackageInfo(instance.packageName, 0).versionName ?: ""

        @JvmStatic
        fun isDebugMode(): Boolean = instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        @JvmStatic
        fun showToast(message: Any?, duration: Int) {
            Toast.makeText(instance, message?.toString(), duration).show()
        }
    }
}
