package app.utils

import app.util.formatEpisodeReleaseDates
import com.calbetor.animapp.model.EpisodeBaseModel

/**
 * Readies a fetched episode for its list row: fills the release date texts.
 */
fun prepareEpisode(episode: EpisodeBaseModel) = episode.formatEpisodeReleaseDates()
