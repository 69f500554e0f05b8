package app.rennezo

import android.view.View
import app.helpers.AppHelpers
import com.calbetor.animapp.model.RenneZoModel

/**
 * Click on a home wall row: flag 0 (the anime part of the big layout) opens the anime, any other
 * flag plays the episode, dubbed on the dub tab. Rows that are no episode, such as ads, do nothing.
 */
class AdPlacement(
    private val position: Int,
    private val adapter: RenneZoAdapter,
    private val home: HomeFragment,
    private val flag: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val episode = adapter.items.getOrNull(position) as? RenneZoModel ?: return
        val activity = home.activity ?: return
        if (flag == 0) {
            home.startActivity(AppHelpers.createDetailIntent(episode.animeId, activity))
        } else {
            home.startActivity(AppHelpers.createVideoIntentForWall(activity, episode, home.dub))
        }
    }
}
