package com.calbetor.animapp

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

/** Runs the backend stand-in, fresh from its data file for each test (on one port), and points the app's host setting at it. */
object Backend {
    private var server: HttpServer? = null
    private var servedApp: Context? = null

    private fun server(): HttpServer {
        val app = RuntimeEnvironment.getApplication()
        if (server == null || app !== servedApp) {
            val port = server?.address?.port ?: 0
            server?.stop(0)
            server = BackendServer.start(port, Paths.get("stubs/backend/data.json"))
            servedApp = app
        }
        return server!!
    }

    val url: String get() = "http://127.0.0.1:${server().address.port}/"

    fun pointAppAt(context: Context) {
        context.getSharedPreferences("animefan", Context.MODE_PRIVATE).edit().putString("host2", url).commit()
    }

    /** Starts the app as Android does: the manifest's launcher activity, with the backend running. */
    fun launch(): AppCompatActivity {
        val app = RuntimeEnvironment.getApplication()
        pointAppAt(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<AppCompatActivity>
        return Robolectric.buildActivity(launcher, Intent(launch)).setup().get()
    }

    /** Runs the main looper until [value] gives non-null, as the app's work ends off the main thread. */
    fun <T> waitFor(seconds: Int = 20, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("not reached in $seconds s")
            Thread.sleep(50)
        }
    }

    /** Whether the app has asked the backend for [path] (such as "GET /mobile/genre/get_list"). */
    fun called(path: String) = BackendServer.requests.contains(path)
}
