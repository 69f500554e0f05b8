/*
 * Refreshes the detail screen's anime from the local database, updates the subscribe button, and
 * when reloading while unsubscribed calls toggleSubscription(1).
 */
package app.ui

import app.core.helper.AppHelper
import com.calbetor.animapp.activities.DetailActivity

class AnimeDetailLoader(
    private val activity: DetailActivity,
    private val reload: Boolean
) {

    suspend fun load() {
        activity.anime?.let { anime ->
            AppHelper.getDatabase().animeDao().findAnimeById(anime.animeId)?.also {
                activity.anime = it
            }
        }
        activity.updateSubscribeButton()
        if (reload && !activity.subscribed) {
            if (activity.subscribed) {
                activity.toggleSubscription(0)
            } else {
                activity.toggleSubscription(1)
            }
        }
    }
}
