/*
 * Decides whether the detail screen gets extra Seasons and Movies pages, and appends them to the
 * activity's pager. Two checks run one after the other on the IO dispatcher. A false result from
 * either check enables its page, and an exception from either leaves the pager untouched. A page
 * is added only when its fragment exists and is not already added. Each addition is logged to
 * Crashlytics first, and the adapter is notified once at the end.
 */
package app.ui

import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.DetailActivity
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.util.isNotBlankText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailFragmentLoader(private val activity: DetailActivity) {
    suspend fun run() {
        val anime = activity.anime ?: return
        val shouldDownloadFirst: Boolean
        val shouldDownloadSecond: Boolean
        try {
            shouldDownloadFirst = withContext(Dispatchers.IO) { checkAnimeNotCachedCoroutine(anime) }
            // The activity's anime is read again here; if it is now null, the result defaults to
            // true and the Movies page is skipped.
            shouldDownloadSecond = activity.anime?.let {
                withContext(Dispatchers.IO) { checkAnimeNotFavoriteCoroutine(it) }
            } ?: true
        } catch (e: Exception) {
            return
        }
        if (!shouldDownloadFirst) {
            // The isAdded guard keeps a repeated run from adding the same fragment to the pager
            // twice.
            if (activity.seasonsFragment != null && !activity.seasonsFragment!!.isAdded) {
                if ("DetailActivity#addSeasonFragment".isNotBlankText()) {
                    try {
                        FirebaseCrashlytics.getInstance().log("DetailActivity#addSeasonFragment")
                    } catch (e: Exception) {
                        LogDispatcher.clear()
                    }
                }
                activity.pagerAdapter?.addPage(
                    activity.getString(R.string.seasons), activity.seasonsFragment!!
                )
            }
        }
        if (!shouldDownloadSecond) {
            if (activity.moviesFragment != null && !activity.moviesFragment!!.isAdded) {
                if ("DetailActivity#addMovieFragment".isNotBlankText()) {
                    try {
                        FirebaseCrashlytics.getInstance().log("DetailActivity#addMovieFragment")
                    } catch (e: Exception) {
                        LogDispatcher.clear()
                    }
                }
                activity.pagerAdapter?.addPage(
                    activity.getString(R.string.movies), activity.moviesFragment!!
                )
            }
        }
        // Called even when no page was added.
        activity.pagerAdapter?.notifyDataSetChanged()
    }
}
