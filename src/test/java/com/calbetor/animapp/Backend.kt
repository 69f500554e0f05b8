package com.calbetor.animapp

import android.content.Context
import backend.BackendServer
import com.sun.net.httpserver.HttpServer
import java.nio.file.Paths

/** Starts the backend stand-in once per test JVM and points the app's host setting at it. */
object Backend {
    private val server: HttpServer by lazy { BackendServer.start(0, Paths.get("stubs/backend/data.json")) }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun pointAppAt(context: Context) {
        context.getSharedPreferences("animefan", Context.MODE_PRIVATE).edit().putString("host2", url).commit()
    }
}
