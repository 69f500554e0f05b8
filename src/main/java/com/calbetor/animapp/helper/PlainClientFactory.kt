/*
 * Supplies NetworkHelper's plain client: the app's base builder with redirect following off.
 */
package com.calbetor.animapp.helper

import com.calbetor.animapp.App

import okhttp3.OkHttpClient

object PlainClientFactory: () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return App.appHelper.buildHttpClient(false).followRedirects(false).build()
    }
}
