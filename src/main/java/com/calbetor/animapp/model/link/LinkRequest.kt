/*
 * Holds a request for an episode's video link of a given type and quality, optionally for
 * download, with its own equality rule.
 */
package com.calbetor.animapp.model.link

import com.calbetor.animapp.model.EpisodeBaseModel

data class LinkRequest(
    var episode: EpisodeBaseModel,
    var videoType: String,
    var quality: Int,
    var downloadLink: Boolean = false
) {
    val videoId: Int
        get() = episode.videoId

    /**
     * Two requests are equal when their episodes share a videoId and quality, videoType and
     * downloadLink match, even if the episode objects otherwise differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is LinkRequest &&
                other.episode.videoId == episode.videoId &&
                other.quality == quality &&
                other.videoType == videoType &&
                other.downloadLink == downloadLink
    }

    override fun hashCode(): Int {
        var result = episode.hashCode()
        result = 31 * result + videoType.hashCode()
        result = 31 * result + quality
        result = 31 * result + downloadLink.hashCode()

        return result
    }
}
