/*
 * Stores the response payload as an episode row; the cast throws if the payload is not an episode.
 */
package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.response.DataResponse

suspend fun saveEpisodeFromDataCoroutine(dataResponse: DataResponse<*>) {
        App.getDatabase().episodeDao()
            .insert(dataResponse.data as EpisodeModel)
}
