/*
 * Routes two-argument callbacks to one of several behaviours. The integer mode fixed at
 * construction picks the behaviour, and target holds the object that branch casts and acts on.
 * Mode 0 applies a genre to the top AnimeFragment of a HomeActivity. Modes 1 and 2 pass an episode
 * click to onEpisodeClick, and mode 3 opens a detail screen with a shared-element transition. Mode
 * 4 submits a task to the Facebook SDK executor, mode 5 returns a Boolean match test, and any
 * other mode counts coroutine context elements against the collector's context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.ui

import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import app.episodes.AnimeFragment
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.helpers.AppHelpers
import app.profile.anime.UserAnimeFragment
import app.profile.anime.WatchHistoryFragment
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.GenreListModel
import com.applovin.sdk.R
import constants.EnumConstantValue
import descriptors.TargetKind
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import qualifiers.ApplicabilityType
import targets.TargetMapper
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * The arity 2 passed to Lambda matches invoke's two parameters; since target and mode never
 * change, a target of the wrong type fails with ClassCastException on the first call.
 */
class ClickHandlers(val target: Any?, val mode: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * invoke reaches this only for modes 1 and 2, so the else branch serves mode 2: mode 1 swaps
     * the episode inside a VideoPlayerActivity, mode 2 opens a new video screen from a
     * WatchHistoryFragment.
     */
    fun onEpisodeClick(episode: EpisodeModel, view: View) {
        when (mode) {
            1 -> {
                val activity = target as VideoPlayerActivity
                // The old link is marked unloaded and the player stopped before the new episode is
                // assigned, so the reset and view setup below work on the new episode.
                activity.isLinkLoaded = false
                activity.playerHelper?.getPlayer()?.stop()
                activity.episode = episode
                // While casting, the cast player is set up again before state and views are reset.
                if (activity.playerHelper?.isCasting() == true) {
                    activity.playerHelper?.setupCastPlayer()
                }
                activity.resetState()
                activity.setupViews()
                LogDispatcher.verbose()
                // Playback start runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.startVideoPlayProcess()
                }
            }
            else -> {
                // Nothing happens when App.isEnabled() is false or the fragment has no activity.
                if (App.isEnabled()) {
                    val activity = (target as WatchHistoryFragment).activity
                    if (activity != null) {
                        activity.startActivity(AppHelpers.createVideoIntent(activity, episode.videoId, null, false))
                    }
                }
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val model = p1 as GenreListModel
                val activity = target as HomeActivity
                activity.hideSearchBar()
                // Only the last fragment in the list is checked; if it is not an AnimeFragment, a
                // genre click just hides the search bar.
                val fragments = activity.supportFragmentManager.fragments
                val fragment = fragments.lastOrNull()
                if (fragment is AnimeFragment) {
                    // Filters are reset and the menu closed before the new genre is set and the
                    // header reload starts.
                    fragment.resetFilters(false)
                    fragment.binding.menu.close(true)
                    fragment.genre = model.genreTitle
                    fragment.updateHeaderAndLoad()
                }
                return Unit
            }
            1 -> {
                onEpisodeClick(p1 as EpisodeModel, p2 as View)
                return Unit
            }
            2 -> {
                onEpisodeClick(p1 as EpisodeModel, p2 as View)
                return Unit
            }
            3 -> {
                val model = p1 as AnimeModel
                val itemView = p2 as View
                val imageView = itemView.findViewById<ImageView>(R.id.image)
                // Pairs the item's image view with the transition name newsImage for the scene
                // transition.
                val newsImage = Pair.create<View, String>(imageView, "newsImage")
                val fragment = target as UserAnimeFragment
                // No activity is started when the fragment is detached.
                fragment.activity?.let {
                    val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(it, newsImage)
                    fragment.startActivity(AppHelpers.createDetailIntent(model.animeId, it), compat.toBundle())
                }
                return Unit
            }
            4 -> {
                // count may be null; it is handed to the task together with the list held in
                // target.
                val count = p2 as Int?
                val list = target as List<*>
                val task = com.facebook.h0_2(5, count, list)
                try {
                    com.facebook.FacebookSdk.getExecutor().execute(task)
                } catch (e: Exception) {
                }
                return Unit
            }
            5 -> {
                // Returns a Boolean rather than Unit: true when the entry name of value equals the
                // name of any TargetKind mapped to type's targetName, and false for an unmapped
                // name because the empty set has no names.
                val value = p1 as EnumConstantValue
                val type = p2 as ApplicabilityType
                val kinds: Iterable<TargetKind> = TargetMapper.targetsByName[type.targetName] ?: emptySet()
                return kinds.map { it.name }.contains(value.entryName.asString())
            }
            else -> {
                // p1 is the running count and p2 one context element, so each call acts as one
                // step of a fold over a coroutine context.
                val count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (target as SafeCollector<*>).collectContext[key]
                // For the Job key the emitting job, after skipping scope coroutines, must be the
                // collector's own job, or emission is rejected.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var job = element as Job?
                    var parentJob: Job? = null
                    // Walk up through scope coroutines to the job that emitted.
                    while (job != null) {
                        // The walk also ends with parentJob null when a scope coroutine has no
                        // parent, which then fails the check below unless collectJob is null too.
                        if (job === collectJob || job !is ScopeCoroutine<*>) {
                            parentJob = job
                            break
                        }
                        job = job.parentHandle?.parent
                    }
                    if (parentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                parentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A matching Job adds one, or nothing when the collector's context has no Job.
                    return if (collectJob != null) count + 1 else count
                }
                // Any other element counts only if it is the same instance as the collector's; a
                // mismatch returns Int.MIN_VALUE, so e.g. count 2, then a mismatch, then a match
                // gives Int.MIN_VALUE + 1, still negative.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
    }
}
