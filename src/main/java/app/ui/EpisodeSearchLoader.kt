package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EpisodeListActivity
import com.calbetor.animapp.model.EpisodeModel
import kotlin.jvm.internal.Ref

/**
     * Loads the episodes of the current season whose title matches the search query and updates the adapter.
     */
    class EpisodeSearchLoader(private val activity: EpisodeListActivity, private val queryRef: Ref.ObjectRef<String?>) {

        suspend fun load() {
            // If there is no adapter yet, the search is skipped.
            val localAdapter = activity.adapter ?: return

            val q = queryRef.element
            val list = App.getDatabase().episodeDao().searchEpisodes(activity.seasonId, q)
            // Each row goes through updateEpisode before it is shown.
            val temp = list.map { row: EpisodeModel ->
                activity.updateEpisode(row)
                row
            }
            // The results replace the whole list.
            localAdapter.items = temp.toMutableList()
            localAdapter.notifyDataSetChanged()
        }
    }
