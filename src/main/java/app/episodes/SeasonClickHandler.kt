/*
 * Routes a tap on a season either to a new screen or to an action menu, depending on the mode
 * fixed when the handler is built. As a two-argument function it receives the tapped SeasonModel
 * plus a second argument it never reads. In mode 0 it starts a screen chosen by the season's type;
 * in any other mode it builds a menu whose selection goes to an ItemClickListener holding the
 * fragment and the chosen model. Dark mode only changes which AlertDialogBuilder constructor is
 * used.
 */
package app.episodes

import android.content.Intent
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.EpisodeListActivity
import com.calbetor.animapp.model.SeasonModel
import menus.AlertDialogBuilder
import app.ui.ItemClickListener
import dialogs.AlertDialog2
import app.network.ApiClient

class SeasonClickHandler(
    val SeasonListFragment: SeasonListFragment,
    val DEFAULT_INDEX: Int
) : Function2<SeasonModel, Any, Unit> {
    override fun invoke(seasonModel: SeasonModel, argument: Any) {
        // 0 opens the season, any other value shows the episode / notification menu
        when (DEFAULT_INDEX) {
            0 -> {
                // Returns silently when the fragment is detached, since no Intent can be built
                // without an activity.
                val activity = SeasonListFragment.activity ?: return
                // Type 2 opens the intent from createMovieDetailIntent, and a null title becomes
                // an empty string; type 1 opens the episode list; any other type does nothing.
                if (seasonModel.type == 2) {
                    SeasonListFragment.startActivity(
                        ApiClient.createMovieDetailIntent(
                            activity,
                            seasonModel.seasonId,
                            seasonModel.title ?: "",
                            seasonModel.image ?: ("Season " + seasonModel.seasonNumber),
                            null
                        )
                    )
                } else if (seasonModel.type == 1) {
                    val seasonId = seasonModel.seasonId
                    val animeId = seasonModel.animeId
                    val intent = Intent(activity, EpisodeListActivity::class.java)
                    intent.putExtra("season", seasonId)
                    intent.putExtra("title", animeId)
                    SeasonListFragment.startActivity(intent)
                }
            }
            else -> run {
                // A season without a positive id gets no menu at all, so a seasonId of 0 returns
                // at once.
                if (seasonModel.seasonId <= 0) {
                    return
                }
                // Every type except 2 gets the two episode-adding items, and the listener receives
                // code 2 with the whole season.
                if (seasonModel.type != 2) {
                    val requireActivity = if (App.instance.darkMode) {
                        AlertDialogBuilder(
                            SeasonListFragment.requireActivity(),
                            0
                        )
                    } else {
                        AlertDialogBuilder(SeasonListFragment.requireActivity())
                    }
                    requireActivity.addItem(0, "Add Single Episode")
                    requireActivity.addItem(1, "Add All Episodes")
                    requireActivity.setItemClickListener(ItemClickListener(2, SeasonListFragment, seasonModel))
                    (requireActivity.dialog as AlertDialog2).show()
                    return
                }
                // Type 2 needs at least one episode, and only the first one is passed on, with
                // listener code 3.
                val firstOrNull = seasonModel.episodes.firstOrNull() ?: return
                val activity2 = SeasonListFragment.activity ?: return
                val dialogBuilder = if (App.instance.darkMode) {
                    AlertDialogBuilder(
                        activity2,
                        0
                    )
                } else {
                    AlertDialogBuilder(activity2)
                }
                dialogBuilder.addItem(0, "Send SUB Notification")
                // The menu has one item, or two when the first episode's videoDub is exactly 1.
                if (firstOrNull.videoDub == 1) {
                    dialogBuilder.addItem(1, "Send DUB Notification")
                }
                dialogBuilder.setItemClickListener(ItemClickListener(3, SeasonListFragment, firstOrNull))
                (dialogBuilder.dialog as AlertDialog2).show()
                return
            }
        }
    }
}
