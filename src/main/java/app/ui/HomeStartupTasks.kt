package app.ui

import app.core.helper.AppHelper
import app.network.ApiClient
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import kotlinx.coroutines.CoroutineScope

/**
 * First start of the home screen: once the app config is ready the home content is built, unless
 * the config restricts the app to YouTube. startApp itself runs only once. The session check follows.
 */
class HomeStartupTask(val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (App.appHelper.isReadyAsync(true) && !AppHelper.getAppConfig().restrictedToYoutube && !activity.isFinishing) {
            activity.startApp()
        }
        // The session check sends the device with its install referrer
        activity.refreshSession()
    }
}

/**
 * Refreshes the link actions ("code_actions") from the backend; a failed fetch keeps the stored ones.
 */
class ActionCodesRefresher(@Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = runCatching { ApiClient.getApi().getAppActions() }.getOrNull() ?: return
        val actions = response.get("data")?.takeIf { it.isJsonArray } ?: return
        App.prefs().putAppActions(actions.toString())
        App.prefs().updateAppActionsLastFetched()
    }
}

/**
 * Fetches the genre list when none is stored yet (checkGenreCount).
 */
class GenreCountCheck(val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkGenreCount(activity)
}

/**
 * Lets initSession run again a few seconds after it started (resetFetchingConfig).
 */
class HomeDelayResetCoroutine(val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.resetFetchingConfig()
}
