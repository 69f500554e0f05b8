/*
 * Fills the movie detail screen from the first episode in the list. It looks up that episode's
 * anime in the local database for the title, shows the episode description as subtitle, and picks
 * a picture. The picture comes from the episode itself, else the anime's image, else the default
 * passed in.
 */
package app.ui

import android.text.TextUtils
import android.widget.ImageView
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.MovieDetailActivity
import com.calbetor.animapp.model.EpisodeModel
import com.bumptech.glide.Glide

class MovieDetailLoader(
    private val episodes: List<EpisodeModel>,
    private val activity: MovieDetailActivity,
    private val defaultImage: String
) {
    suspend fun load() {
        val database = App.getDatabase()
        val movieModel = database.animeDao()
            .findAnimeById(episodes[0].animeId)
        // When no anime row is found, the title is left unchanged.
        movieModel?.let {
            activity.binding!!.titleView.text = it.title
        }
        activity.binding?.subtitleView?.text = episodes[0].videoDescription
        // An empty or null episode image triggers the fallback chain; any other value is loaded as
        // is.
        if (TextUtils.isEmpty(episodes[0].videoImage)) {
            if (movieModel != null) {
                loadImage(activity.binding!!.image, movieModel.image)
            } else {
                loadImage(activity.binding!!.image, defaultImage)
            }

        } else {
            loadImage(activity.binding!!.image, episodes[0].videoImage)
        }
    }

    // Clears the current picture before loading the new one; load failures are only logged
    private fun loadImage(imageView: ImageView, url: String?) {
        imageView.setImageBitmap(null)
        try {
            Glide.with(imageView.context).load(url).listener(null).into(imageView)
        } catch (e: Exception) {
            LogDispatcher.debug()
        }
    }
}
