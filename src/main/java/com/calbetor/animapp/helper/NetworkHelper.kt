/*
 * Sends HTTP requests through one of two lazily built OkHttp clients, a timed one and a plain one
 * that does not follow redirects. isLinkWorking checks the URL locally, runs LinkCheckJob on the
 * IO dispatcher and treats a successful response as working. postForm and postJson add the given
 * headers, execute a POST synchronously on IO and wrap the result in LazyBody, which reads and
 * closes the body at once. On any exception both post methods log and return an empty LazyBody, so
 * callers see a null response and body instead of an exception.
 */
package com.calbetor.animapp.helper

import android.webkit.URLUtil

import androidx.annotation.Keep

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.logging.LogDispatcher

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import app.util.LinkCheckJob
import app.util.ReadCacheFileLambda
import app.util.ResponseWrapper
import kotlinx.coroutines.CoroutineScope

/**
 * The casts of LinkCheckJob and ReadCacheFileLambda to suspend function types are unchecked; this
 * silences that warning for the whole object.
 */
@Suppress("UNCHECKED_CAST")
object NetworkHelper {
    /**
     * lazy uses synchronized mode by default, so each client is built once, on first use, even
     * with concurrent callers.
     */
    val timedClient: Lazy<OkHttpClient> = lazy(TimedClientFactory)
    val plainClient: Lazy<OkHttpClient> = lazy(PlainClientFactory)

    fun getClient(timed: Boolean): OkHttpClient {
        return if (timed) timedClient.value else plainClient.value
    }

    /**
     * Null, blank or malformed links return false with no request; null headers become an empty
     * map; a null response counts as not working.
     */
    suspend fun isLinkWorking(link: String?, headers: LinkedHashMap<String, String>?): Boolean {
        if (link.isNullOrBlank()) return false
        if (!URLUtil.isValidUrl(link)) return false
        val req = withContext(Dispatchers.IO) {
            (LinkCheckJob(link, headers ?: emptyMap(), null, true) as suspend CoroutineScope.() -> ResponseWrapper)(this)
        }
        if (req.response?.isSuccessful == true) {
            LogDispatcher.debug("isLinkWorking:link true $link")
            return true
        }
        LogDispatcher.debug("isLinkWorking:link false $link")
        return false
    }

    suspend fun postForm(
        link: String,
        data: LinkedHashMap<String, String>?,
        headers: LinkedHashMap<String, String>,
        timed: Boolean,
    ): LazyBody {
        return try {
            val request = Request.Builder()

            request.url(link)
            // addHeader keeps repeated names instead of replacing them.
            headers.forEach { header: Map.Entry<String, String> ->
                request.addHeader(header.key, header.value)
            }
            val charset = " \"':;<=>@[]^`{}|/\\?#&!\$(),~"
            val names = ArrayList<String>()
            val values = ArrayList<String>()

            // LinkedHashMap keeps insertion order, so fields are sent in the order given; null
            // data gives an empty form body.
            data?.forEach { field: Map.Entry<String, String> ->
                val k = field.key
                val v = field.value
                names.add(k)
                values.add(v)
            }

            request.method(
                "POST",
                FormBody.Builder().apply { names.indices.forEach { add(names[it], values[it]) } }.build()
            )

            val httpRequest = request.build()
            // execute blocks, and LazyBody reads the body in its constructor, so both run on the
            // IO dispatcher.
            withContext(Dispatchers.IO) { LazyBody(getClient(timed).newCall(httpRequest).execute()) }
        } catch (e: Exception) {
            // This also catches a malformed link rejected by Request.Builder.url.
            LogDispatcher.clear(e, "link: $link")
            LazyBody()
        }
    }

    suspend fun postJson(
        link: String,
        rawJson: String,
        headers: LinkedHashMap<String, String>,
        timed: Boolean,
    ): LazyBody {
        return try {
            val request = Request.Builder()
            request.url(link)
            headers.forEach { header: Map.Entry<String, String> ->
                request.addHeader(header.key, header.value)
            }
            request.method("POST", rawJson.toRequestBody("application/json; charset=utf-8".toMediaType()))
            val httpRequest = request.build()
            withContext(Dispatchers.IO) { LazyBody(getClient(timed).newCall(httpRequest).execute()) }
        } catch (e: Exception) {
            LogDispatcher.clear(e, "link: $link")
            LazyBody()
        }
    }

    @Keep
    data class Cer(val host: String, val cer: String)

    /**
     * Status and headers stay readable on response, but the body is closed after init, so its text
     * is available only through readBody.
     */
    class LazyBody(val response: Response? = null) {
        var cachedBody: String? = null
        var bodyLoaded = false

        init {
            readBody()
            response?.let { runCatching { it.body?.close() } }
        }

        fun readBody(): String? {
            // bodyLoaded stops a second read: after a failed or null read, later calls return null
            // without touching the closed body.
            if (cachedBody == null && !bodyLoaded) {
                cachedBody = try {
                    response?.body?.string()
                } catch (e: Throwable) {
                    null
                }
                bodyLoaded = true
            }
            return cachedBody
        }
    }

    suspend fun fetchRemoteData(): ByteArray? {
        val date = Date()
        val targetDate = SimpleDateFormat("yyyy-MM-dd").parse("2022-03-20")
        // The result of this comparison is not used
        date.before(targetDate)
        return try {
            // Any throwable from the lambda becomes a null result.
            withContext(Dispatchers.IO) { (ReadCacheFileLambda(null) as suspend CoroutineScope.() -> ByteArray?)(this) }
        }catch (t: Throwable){
            null
        }

    }


}
