/*
 * Downloads the genre list and stores it in the local database. Failures are handled as in the
 * video-detail fetch: a cancellation gives 499, a certificate-path error triggers a readiness
 * check, a client reset and a single retry, and other errors are recorded to Crashlytics and give
 * 503. run calls fetchGenres first and writes to genreDao only afterwards, so a failed fetch
 * leaves the stored genres untouched.
 */
package app.ui

import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.App
import com.calbetor.animapp.response.GenreResponse
import com.calbetor.animapp.response.isSuccess
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helper.applyError
import app.network.ApiClient
import java.security.cert.CertPathValidatorException

internal object GenreFetchRoutine {
    suspend fun run() {
        val response = fetchGenres()

        // Error responses built below are dropped here with no log or retry. An empty successful
        // list is also skipped, so insert never receives an empty list.
        if (response.isSuccess()) {
            if (response.genreListModels.isNotEmpty())
                App.getDatabase().genreDao().insert(response.genreListModels)
        }
    }

    /**
     * Request failures never throw from here. Each caught exception is turned into a GenreResponse
     * built by reflection through its no-argument constructor.
     */
    private suspend fun fetchGenres(): GenreResponse {
        var res: GenreResponse? = null
        var e: Exception? = null
        try {
            res = ApiClient.getApi().getGenreList()
        } catch (ex: Exception) {
            e = ex
        }

        if (e == null) {
            return res!!
        } else {
            LogDispatcher.warn()
            if (e !is CertPathValidatorException &&
                e.message?.contains("java.security.cert.CertPathValidatorException") != true
            ) {
                // Cancelled requests are not reported
                if (e.message?.contains(" was cancelled", true) == true ||
                    e.message?.contains("Coroutine was cancelled", true) == true ||
                    e.message?.contains("was cancelled; job", true) == true
                ) {
                    return GenreResponse::class.java.newInstance().apply {
                        applyError(499, "", e)
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(e)
                return GenreResponse::class.java.newInstance().apply {
                    applyError(
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
                }
            } else {
                // When isReadyAsync(true) returns false, the retry is skipped and 503 is returned
                // with the certificate exception attached.
                if (!App.isReadyAsync(true)) {
                    return GenreResponse::class.java.newInstance().apply {
                        applyError(
                            503,
                            "Error connecting to server!",
                            e
                        )
                    }
                }
                ApiClient.resetClient(false)

                return runCatching {
                    ApiClient.getApi().getGenreList()
                }.getOrNull() ?: GenreResponse::class.java.newInstance().apply {
                    applyError(
                        503,
                        "Some thing went wrong please try again later!",
                        e
                    )
                }
            }
        }
    }
}
