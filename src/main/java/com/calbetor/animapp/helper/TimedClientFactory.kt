/*
 * Builds NetworkHelper's timed client from the app's base builder plus fixed connect, write and
 * read timeouts; NetworkHelper calls it once through lazy.
 */
package com.calbetor.animapp.helper

import com.calbetor.animapp.App

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

    object TimedClientFactory: () -> OkHttpClient {
        override fun invoke(): OkHttpClient {
            // Timeouts of 20, 20 and 50 seconds on the shared builder
            return App.appHelper.buildHttpClient(false)!!.apply {
                connectTimeout(20, TimeUnit.SECONDS)
                writeTimeout(20, TimeUnit.SECONDS)
                readTimeout(50, TimeUnit.SECONDS)
            }.build()
        }
    }
