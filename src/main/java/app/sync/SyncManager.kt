/*
 * Runs the app's background sync against the API and writes the results into the local databases
 * and preferences. The public workers call the request methods, which catch every exception and
 * pass it to recover, so callers get a response object to check instead of an exception. Each
 * ensure method starts a job in GlobalScope only when its stored job is missing or no longer
 * active, and otherwise reuses it. fetchAllAnime calls refreshOnce after inserting the list, so
 * user refs are written after the anime rows they refer to.
 */
package app.sync

import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.HistoryItem
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.provider.Bdjfldjfkjsoiuer
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.isSuccess
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cipher.StringCipher
import app.core.helper.AppHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import org.json.JSONArray
import helper.ResponseHelper
import java.security.cert.CertPathValidatorException
import java.util.Date

/** Background sync work. */
object SyncManager {
    @JvmField
    val instance: SyncManager = this

    /**
     * Stays set after the job completes, which is why ensureFetchAllAnimeJob and joinFetchAllAnime
     * both check isActive before using it.
     */
    var fetchAllAnimeJob: Job? = null
    private var popularAnimeJob: Job? = null

    /**
     * Volatile so that the unsynchronized resets to false in refreshOnce are seen by the
     * synchronized check.
     */
    @Volatile
    private var isRefreshing: Boolean = false

    /* ----------------------------- orchestrator ----------------------------- */

    fun ensureFetchAllAnimeJob(): Job =
        fetchAllAnimeJob?.takeIf { it.isActive } ?: GlobalScope.launch { fetchAllAnime() }.also { fetchAllAnimeJob = it }

    /**
     * Suspends until a running full fetch ends, and returns at once when none was started or it
     * has already finished.
     */
    suspend fun joinFetchAllAnime() {
        fetchAllAnimeJob?.takeIf { it.isActive }?.join()
    }

    /**
     * Uses the same single-job rule as ensureFetchAllAnimeJob, but launches on the IO dispatcher
     * and returns nothing.
     */
    fun ensurePopularAnimeJob() {
        popularAnimeJob?.takeIf { it.isActive }
            ?: GlobalScope.launch(Dispatchers.IO) { syncTimers() }.also { popularAnimeJob = it }
    }

    suspend fun fetchCodeActions(): JSONArray? {
        // A thrown request clears the log dispatcher and returns null, and a missing "data" member
        // also returns null, so nothing is stored in either case.
        val d = runCatching { ApiClient.getApi().getAppActions().asJsonObject.get("data") }.getOrElse {
            LogDispatcher.clear(); return null
        } ?: return null
        // The raw text and the fetch time are saved before parsing, so data that is not a JSON
        // array is still stored while the caller gets null.
        App.prefs().putAppActions(d.toString())
        App.prefs().updateAppActionsLastFetched()
        return runCatching { JSONArray(d.toString()) }.getOrNull()
    }

    suspend fun refreshOnce() {
        // Tests and sets the flag in one locked step, so a second caller returns at once instead
        // of waiting.
        if (!synchronized(this) { if (isRefreshing) false else { isRefreshing = true; true } }) return
        // Nothing to refresh without a logged-in user.
        if (App.prefs().getUser() == null) {
            isRefreshing = false
            return
        }
        val resp = requestAnimeUserRefsFallback()
        // 503 is the code recover sets on failures, so synthesized error responses never overwrite
        // the stored refs.
        if (resp.errorCode != 503 && resp.isSuccess()) {
            val list = resp.data ?: emptyList()
            AppHelper.getRoomDatabase().animeDao().updateUserRefs(list)
        }
        isRefreshing = false
    }

    suspend fun syncTimers() {
        // Without an auth token nothing is uploaded, and the timer table is cleared only above
        // 2000 rows: 2001 rows are deleted, while 2000 are kept.
        if (App.appHelper.getAppInstance().user?.authToken == null) {
            val count = AppHelper.getRoomDatabase().timerDao().count()
            if (count > 2000) AppHelper.getRoomDatabase().timerDao().deleteAll()
            LogDispatcher.verbose()
            return
        }
        LogDispatcher.verbose()

        val unsynced = AppHelper.getDatabase().timerDao().getUnsent()

        // Sum the decrypted seconds per video
        val processedEntries = LinkedHashMap<Int, HistoryItem>()
        for (item in unsynced) {
            val n: Int? = try {
                // A null secs throws inside the try, so it is recorded and treated like any
                // unreadable value.
                val sec = StringCipher.decrypt(Bdjfldjfkjsoiuer.sessionKey(), item.secs!!)
                sec?.toIntOrNull()?.takeIf { it > 0 }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                LogDispatcher.clear()
                null
            }
            // Rows that fail to decrypt or parse, or that hold zero or a negative number, are
            // deleted so later runs do not retry them.
            if (n == null) {
                AppHelper.getDatabase().timerDao().deleteById(item.id)
                continue
            }
            if (processedEntries.containsKey(item.videoId)) {
                // Seconds are summed per video: rows of 30 and 45 for video 7 become one item with
                // 75. The item keeps the animeId of the first row, and entries stay in first-seen
                // order.
                processedEntries[item.videoId]?.secs = processedEntries[item.videoId]?.let { n + it.secs } ?: 0
            } else {
                processedEntries[item.videoId] =
                    HistoryItem(item.animeId, item.videoId, n)
            }
        }

        LogDispatcher.verbose()
        // Returns when every row was dropped; those rows have already been deleted.
        if (processedEntries.isEmpty()) return

        // The id of the last row in the unsent list is what setSent receives after a successful
        // upload.
        val lastId = unsynced[unsynced.size - 1].id
        val body = processedEntries.values.toList()
        // A failed upload leaves the rows unsent, so the next run adds them into its totals again.
        val resp = try {
            ApiClient.getApi().addWatchHistory(body)
        } catch (e: Exception) {
            recover(e, BaseResponse::class.java) { ApiClient.getApi().addWatchHistory(body) }
        }

        if (resp.isSuccess()) {
            LogDispatcher.verbose()
            AppHelper.getDatabase().timerDao().setSent(lastId)
        } else {
            LogDispatcher.verbose()
        }
    }

    /* ------------------------------- workers -------------------------------- */

    suspend fun fetchAllAnime() {
        val resp = requestAnimeList(0)
        // A failed or empty page returns before the insert, the refs refresh and both timestamp
        // writes.
        if (!resp.success) return
        val list = if (resp.data == null || resp.data!!.isEmpty()) return else resp.data!!
        AppHelper.getDatabase().animeDao().insertAll(list)
        refreshOnce()
        App.prefs().editor.putLong("all_anime_last_fetched", ResponseHelper.now()).apply()
        App.prefs().updateAnimeLastFetched()
    }

    /**
     * When a user is logged in, the refs are requested concurrently with the page and awaited only
     * after the page is stored.
     */
    suspend fun syncAnimeList(page: Int) {
        // Fetch the user's anime refs alongside the list when logged in.
        val all: Deferred<DataResponse<List<Int>>>? =
            if (App.prefs().getUser() != null) GlobalScope.async { requestAnimeUserRefsFallback() } else null

        val strict = requestAnimeList(page)
        if (strict.isSuccess()) {
            val data = strict.data ?: emptyList()
            if (data.isNotEmpty()) {
                // A page 0 with more than 900 items, for example 901, counts as a full list: it
                // uses insertAll and updates the fetch time. Smaller pages use insert.
                if (page == 0 && data.size > 900) {
                    App.prefs().updateAnimeLastFetched()
                    AppHelper.getDatabase().animeDao().insertAll(data)
                } else {
                    AppHelper.getDatabase().animeDao().insert(data)
                }
            }
        }

        val allResp = all?.await()
        if (allResp != null && allResp.errorCode != 503 && allResp.isSuccess()) {
            val data = allResp.data
            if (data != null) {
                AppHelper.getRoomDatabase().animeDao().updateUserRefs(data)
            }
        }
    }

    suspend fun fetchMovies() {
        // A failed request comes back from recover with no data, counts as empty and writes no
        // timestamp.
        val movies = requestMovies(0).data ?: emptyList()
        if (movies.isEmpty()) return

        // The timestamp is written before the insert runs.
        App.prefs().editor.putLong("movies_last_fetched", Date().time).apply()

        val seasonDao = AppHelper.getRoomDatabase().seasonDao()
        seasonDao.insert(movies)
    }

    /* ----------------------------- transport -------------------------------- */

    suspend fun requestAnimeList(page: Int): DataResponse<MutableList<AnimeModel>> =
        try {
            ApiClient.getApi().getAnimeList(page)
        } catch (e: Exception) {
            recover(e, DataResponse::class.java) { ApiClient.getApi().getAnimeList(page) }
        }

    suspend fun requestMovies(page: Int): DataResponse<MutableList<SeasonModel>> =
        try {
            ApiClient.getApi().getRecentMovies(page)
        } catch (e: Exception) {
            recover(e, DataResponse::class.java) { ApiClient.getApi().getRecentMovies(page) }
        }

    suspend fun requestAnimeUserRefsFallback(): DataResponse<List<Int>> =
        try {
            ApiClient.getApi().getAnimeUseRefs()
        } catch (e: Exception) {
            recover(e, DataResponse::class.java) { ApiClient.getApi().getAnimeUseRefs() }
        }

    /**
     * Maps a failed call to a response instead of throwing. A certificate-path failure gets one
     * retry on a rebuilt client with authentication kept on, but only when the app reports ready. A cancellation
     * becomes 499 with an empty message and is not recorded. Anything else is recorded and becomes
     * 503.
     */
    private suspend fun <T : BaseResponse> recover(e: Exception, type: Class<*>, call: suspend () -> T): T {
        LogDispatcher.warn()
        val msg = e.message
        // The message check also catches wrapped exceptions whose text names the certificate
        // exception class.
        val ssl = e is CertPathValidatorException || msg?.contains("java.security.cert.CertPathValidatorException") == true
        return when {
            ssl -> {
                if (!App.appHelper.isReadyAsync(true)) {
                    (type.newInstance() as T).also { ResponseHelper.setError(it, 503, "Error connecting to server!", e) }
                } else {
                    ApiClient.resetClient(false)
                    // The retry is not passed back through recover, so there is at most one retry,
                    // and any failure of it becomes the generic 503.
                    runCatching { call() }.getOrNull()
                        ?: (type.newInstance() as T).also { r ->
                            ResponseHelper.setError(r, 503, "Some thing went wrong please try again later!", e)
                        }
                }
            }
            msg != null && isCancellation(msg) -> (type.newInstance() as T).also { ResponseHelper.setError(it, 499, "", e) }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(e)
                (type.newInstance() as T).also { ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e) }
            }
        }
    }

    /**
     * Matches on message text, ignoring case, so a message such as "StandaloneCoroutine was
     * cancelled" counts as a cancellation.
     */
    private fun isCancellation(msg: String?): Boolean =
        msg != null &&
            (msg.contains(" was cancelled", ignoreCase = true) ||
                msg.contains("Coroutine was cancelled", ignoreCase = true) ||
                msg.contains("was cancelled; job", ignoreCase = true))
}
