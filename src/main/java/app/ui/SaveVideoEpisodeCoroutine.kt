/*
 * Inserts the response's video as an episode row; the call throws if the video is null.
 */
package app.ui

import com.calbetor.animapp.App
import com.calbetor.animapp.response.VideoDetailResponse

suspend fun saveVideoEpisodeCoroutine(detailResponse: VideoDetailResponse) {
        App.getDatabase().episodeDao()
            .insert(detailResponse.video!!)
}
