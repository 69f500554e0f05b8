/*
 * Sends HTTP requests through two lazily built OkHttp clients and returns their results as
 * ResponseWrapper values. The followRedirects flag picks which client is used. Most calls build a
 * Request, switch to Dispatchers.IO, and run a job object cast to a suspend CoroutineScope lambda
 * with the IO scope as its receiver. Failures become an empty ResponseWrapper, false or null
 * instead of exceptions.
 */
package app.util

import android.webkit.URLUtil
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import com.calbetor.animapp.helper.PlainClientFactory
import com.calbetor.animapp.helper.TimedClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

@Suppress("UNCHECKED_CAST")
object NetworkClient {

    /**
     * Kotlin's lazy delegate builds each client on first use and synchronizes that first build, so
     * concurrent callers share one instance.
     */
    private val primaryClient: OkHttpClient by lazy { TimedClientFactory() }

    private val fallbackClient: OkHttpClient by lazy { PlainClientFactory() }

    suspend fun requestWithDefaults(
        url: String,
        headers: Map<String, String> = emptyMap(),
        followRedirects: Boolean = true,
        verbose: Boolean = false
    ): ResponseWrapper {
        // The job runs on the IO dispatcher, so callers on the main thread are not blocked by
        // network work.
        return withContext(Dispatchers.IO) {
            (FetchUrlJob(url, headers, followRedirects, verbose, null) as suspend CoroutineScope.() -> ResponseWrapper)(this)
        }
    }

    /**
     * true selects primaryClient and false selects fallbackClient; no other state affects the
     * choice.
     */
    fun clientFor(followRedirects: Boolean): OkHttpClient = if (followRedirects) primaryClient else fallbackClient

    suspend fun checkUrlAvailable(
        url: String?,
        headers: LinkedHashMap<String, String>,
    ): Boolean {
        // Null, blank or malformed URLs return false at once without a network call; URLUtil must
        // accept the string first.
        if (url == null || url.isBlank() || !URLUtil.isValidUrl(url)) return false

        val response = withContext(Dispatchers.IO) {
            (LinkCheckJob(
                url,
                headers,
                null, true
            ) as suspend CoroutineScope.() -> ResponseWrapper)(this)
        }
        // Only a non-null response whose isSuccessful is true, meaning a 2xx code, counts as
        // available; a null response gives false.
        return if (response.response?.isSuccessful == true) {
            LogDispatcher.verbose()
            true
        } else {
            LogDispatcher.verbose()
            false
        }
    }

    suspend fun postForm(
        url: String,
        fields: LinkedHashMap<String, String>?,
        headers: LinkedHashMap<String, String>,
        followRedirects: Boolean = true
    ): ResponseWrapper {
        // Exceptions while building or running the request, such as Request.Builder.url rejecting
        // a bad URL with IllegalArgumentException, are logged and turned into an empty
        // ResponseWrapper.
        return try {
            val reqBuilder = Request.Builder()
                .url(url)
            headers.forEach {
                reqBuilder.addHeader(it.key, it.value)
            }
            val formBody = FormBody.Builder().apply {
                // A null fields map still produces a valid, empty form body.
                fields?.forEach { (key: String, value: String) ->
                    add(key, value)
                }
            }.build()
            val request = reqBuilder.method("POST", formBody)
                .build()
            withContext(Dispatchers.IO) {
                (MediaSourceLambda(followRedirects, request, null) as suspend CoroutineScope.() -> ResponseWrapper)(this)
            }
        } catch (e: Exception) {
            LogDispatcher.warn()
            ResponseWrapper()
        }
    }

    suspend fun postJson(
        url: String,
        json: String,
        headers: LinkedHashMap<String, String>,
        followRedirects: Boolean = true,
    ): ResponseWrapper {
        return try {
            val reqBuilder = Request.Builder()
                .url(url)
            headers.forEach {
                reqBuilder.addHeader(it.key, it.value)
            }
            // The body is sent as UTF-8 JSON; the json string is not validated here.
            val mediaType = "application/json; charset=utf-8".toMediaType()
            val requestBody = json.toRequestBody(mediaType)
            val request = reqBuilder
                .method("POST", requestBody)
                .build()
            withContext(Dispatchers.IO) {
                (ResponseFlowLambda(followRedirects, request, null) as suspend CoroutineScope.() -> ResponseWrapper)(this)
            }
        } catch (e: Exception) {
            LogDispatcher.warn()
            ResponseWrapper()
        }
    }


    /** HEAD request for WebBridge; a failure gives an empty ResponseWrapper. */
    fun checkLink(url: String, headers: Map<String, String>, followRedirects: Boolean): ResponseWrapper = try {
        val request = Request.Builder().url(url).head().apply { headers.forEach { addHeader(it.key, it.value) } }.build()
        // execute() runs synchronously on the caller's thread, because this function does not
        // switch dispatchers.
        ResponseWrapper(clientFor(followRedirects).newCall(request).execute(), 0)
    } catch (e: Exception) {
        ResponseWrapper()
    }

    suspend fun fetchBytesIfValid(): ByteArray? {
        // The outcome of this date comparison is not used
        Date().before(SimpleDateFormat("yyyy-MM-dd").parse("2022-03-20"))

        // Any Throwable from reading the bytes gives null, so callers cannot tell a failure from
        // an absent result.
        return try {
            val bytes = withContext(Dispatchers.IO) {
                (ReadCacheFileLambda(null) as suspend CoroutineScope.() -> ByteArray?)(this)
            }

            bytes
        } catch (e: Throwable) {
            null
        }
    }
}
