/*
 * Works as a two-argument click function for a SubscriberFragment and opens a screen for the
 * clicked item. Kind 0 opens the anime detail screen with a shared-element transition of the row's
 * image. Any other kind starts the video intent for an episode. Both branches do nothing when the
 * fragment has no activity.
 */
package app.episodes

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import app.helpers.AppHelpers
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.RenneZoModel
import com.applovin.sdk.R

/**
 * kind chooses the click meaning: 0 expects an AnimeModel and its item View, and any other value
 * expects an RenneZoModel; other argument types throw ClassCastException.
 */
class ItemClickHandler(
    private val owner: SubscriberFragment,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                val anime = arg1 as AnimeModel
                // arg2 must be the clicked item's View, and its R.id.image child is shared under
                // the transition name "newsImage".
                val pair2 = Pair.create((arg2 as View).findViewById<View>(R.id.image), "newsImage")
                val act = owner.activity
                if (act != null) {
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        act,
                        pair2
                    )
                    val intent = AppHelpers.createDetailIntent(anime.animeId, act)
                    owner.startActivity(
                        intent,
                        options.toBundle()
                    )
                }
            }

            else -> {
                val episode = arg1 as RenneZoModel
                val act = owner.activity
                if (act != null) {
                    // This launch passes no transition options and goes through the activity
                    // rather than the fragment.
                    act.startActivity(AppHelpers.createVideoIntentForWall(act, episode, false))
                }
            }
        }
    }
}
