/*
 * Runs EpisodeListLoader on the IO dispatcher. After it finishes, the caller's context fills the
 * anime and season titles and calls loadEpisodes.
 */
package app.ui

import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.EpisodeListActivity
import kotlinx.coroutines.withContext

suspend fun episodeListLoadCoroutine(activity : EpisodeListActivity){
        withContext(BaseLoaderActivity.ioDispatcher)
        {
            EpisodeListLoader(activity).doAsFlow()
        }
        activity.binding.animeTitle.text = activity.anime?.title
        activity.binding.seasonTitle.text = activity.season?.title
        activity.loadEpisodes()
}
