/*
 * Fills an episode detail screen from the episode and its anime record in the local database, then
 * loads a cover image with Glide.
 */
package app.ui

import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.MovieDetailActivity
import com.bumptech.glide.Glide

suspend fun loadEpisodeDetail(activity: MovieDetailActivity, fallbackImage: String?) {
  val model = App.getDatabase().getAnimeDao().findAnimeById(
    activity.episode!!.animeId,
  )
  if (model != null) {
    activity.binding!!.titleView.text = model.title
  }
  activity.binding!!.subtitleView.text = activity.episode!!.videoDescription
  // Image priority is the episode's image, then the anime's, then fallbackImage; blank strings
  // count as missing, and a null result skips loading.
  val imageUrl = if (!activity.episode!!.videoImage.isNullOrBlank()) {
    activity.episode?.videoImage
  } else if (model != null && !model.image.isNullOrBlank()) {
    model.image
  } else {
    fallbackImage
  }
  imageUrl?.let { url ->
    val iconView = activity.binding!!.image
    // Clears the old picture so it is not shown while Glide loads the new one.
    iconView.setImageBitmap(null)
    try {
      Glide.with(iconView.context).load(url).listener(null).into(iconView)
    } catch (e: java.lang.Exception) {
      LogDispatcher.debug()
    }
  }
}
