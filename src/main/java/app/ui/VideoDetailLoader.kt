/*
 * Loads details for one video on the IO dispatcher and applies them to a VideoPlayerActivity in
 * the caller's context. A result is dropped when the activity is finishing or, unless keepCallback
 * is set, when the current episode no longer has the requested videoId. On success the episode,
 * counters, like tint, last comment and share link are filled in; on failure the error is shown.
 * In both cases the up-next list is set, the first-run intro may run, the content is revealed, and
 * playback starts if an episode switch is pending.
 */
package app.ui

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.logging.LogDispatcher
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.response.VideoDetailResponse
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import com.bumptech.glide.Glide
import app.util.AppUtils
import app.util.formatCount
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.formatEpisodeReleaseDates
import intro.IntroItem
import intro.IntroSequence
import java.util.Collections

suspend fun VideoDetailLoader(
    keepCallback: Boolean,
    activity: VideoPlayerActivity,
    videoId: Int
) {
    LogDispatcher.verbose()
    val response = withContext(BaseLoaderActivity.ioDispatcher) {
        DataFetchRoutine.run(videoId)
    }

    LogDispatcher.verbose()

    // Guards against stale results: if the episode changed while the fetch ran, applying this
    // response would overwrite the newer one. With keepCallback true the check is skipped.
    if (!keepCallback) {
        if (activity.episode?.videoId != videoId) {
            return
        }
    }

    if(activity.isFinishing){
        return
    }

    // data can be null on failure; it is still read below for the up-next list.
    val data = response.data as VideoDetailResponse?

    if(response.isSuccess()) {
        // A success without a video reveals the content and returns, skipping the up-next list,
        // the intro and any pending episode switch.
        if(data?.video == null) {
            activity.binding.progressEpisode.visibility = View.GONE
            activity.binding.content.visibility = View.VISIBLE
            return
        }
        try {
            data.video?.videoDescription?.let {
                activity.binding.description.text = it
            }
            // The episode is replaced before the labels below read it. data.video was checked
            // non-null above, and the !! reads depend on that.
            activity.episode = data.video
            LogDispatcher.verbose()
            activity.binding.viewers.text = formatCount(activity.episode!!.videoViews.toInt()) + " views"
            activity.binding.episode.text = AppUtils.formatEpisodeLabel(activity.episode!!.seasonType, activity.episode!!.seasonNumber, activity.episode!!.episodeNumber, true)
            activity.episode?.formatEpisodeReleaseDates()
            activity.binding.releaseDate.text = activity.episode?.videoReleaseDateStr

            // Saving runs on the IO dispatcher in the activity's scope and is not awaited, so the
            // UI work continues at once.
            activity.lifecycleScope.launch(BaseLoaderActivity.ioDispatcher) {
                saveVideoEpisodeCoroutine(data)
            }

            val impression = data.video?.impression
            // Impression 1 sets the liked tint and 2 the disliked one; null or any other value
            // leaves the tint as it was.
            if(impression != null && impression == 1){
                activity.setLikedTint(true)
            }else if(impression != null && impression == 2){
                activity.setLikedTint(false)
            }
            activity.binding.likeCounter.text = data.video?.videoLikeCounter.toString()

            activity.updateCommentsCounter(data.totalComments)

            if(data.lastComment != null){
                activity.showLastComment(data.lastComment!!)
            }else{
                activity.binding.lastCommentInputLayout.visibility = View.VISIBLE
                activity.binding.commentContent.visibility = View.GONE

                // With no last comment, the input row is shown with the signed-in user's name, or
                // "You" when there is no user, and that user's image.
                activity.binding.lastCommentUsername.text = App.getAppInstance().user?.name ?: "You"
                Glide.with(activity).load(App.getAppInstance().user?.image).circleCrop().placeholder(R.drawable.comment_placeholder).into(activity.binding.commentUserImage)
            }

            // An empty or missing share link falls back to the app config's deep link.
            if(data.video?.videoShareLink.isNullOrEmpty()){
                activity.shareLink = App.getAppConfig().watchAnimeAppDeepLink

            } else {
                activity.shareLink = data.video?.videoShareLink

            }
        }catch (e: Exception){
            Log.e("VideoDetailLoader", "Failed to fill video details", e)
        }
    }else{
        response.showResponseError()
    }

    // Runs whatever the response status; with null data the season gets an empty list, which
    // clears the adapter.
    data?.upNextList?.forEach { it.formatEpisodeReleaseDates() }

    activity.season.episodes = data?.upNextList ?: listOf()
    activity.episodesAdapter?.setItems(activity.season.episodes)


    // The flag defaults to true, so the intro runs on the first call that gets this far. The flag
    // is then written false with commit, which saves it synchronously.
    if(App.prefs().prefs.getBoolean("first_video_run", true)){
        val sequence = IntroSequence(activity)
        val subscribeItem = IntroItem(activity.findViewById<View>(R.id.sub), activity.getString(R.string.subscribe), activity.getString(R.string.subscribe_intro))
        subscribeItem.colorRes = R.color.colorLightGray
        subscribeItem.infoColorRes = R.color.colorOrange
        subscribeItem.indicatorColorRes = R.color.colorDivider2
        subscribeItem.focusAnimationEnabled = true
        subscribeItem.textColorRes = R.color.colorThemeBlack
        subscribeItem.btnCloseTextColorRes = R.color.colorThemeBlack
        val serverItem = IntroItem(activity.findViewById<View>(R.id.serversLayout), "Video Server Link", "This will show current playing video server source. You can change video server source by clicking here.")
        serverItem.colorRes = R.color.colorLightGray
        serverItem.infoColorRes = R.color.colorOrange
        serverItem.indicatorColorRes = R.color.colorDivider2
        serverItem.focusAnimationEnabled = true
        serverItem.textColorRes = R.color.colorThemeBlack
        serverItem.btnCloseTextColorRes = R.color.colorThemeBlack

        // The queue order sets the intro order: the subscribe button first, then the server
        // layout.
        Collections.addAll(sequence.queue, subscribeItem, serverItem)
        sequence.listener = { }
        sequence.start()

        val editor = App.prefs().editor
        editor.putBoolean("first_video_run", false)
        editor.commit()
    }

    activity.binding.progressEpisode.visibility = View.GONE
    activity.binding.content.visibility = View.VISIBLE

    // Scrolls to the top and moves focus to the focus view, so the page starts at the top.
    activity.binding.scrollView.fullScroll(View.FOCUS_UP)
    activity.binding.scrollView.smoothScrollTo(0, 0)
    activity.binding.focus.requestFocus()

    // The flag is cleared before setupViews and startVideoPlayProcess, so one switch starts
    // playback once.
    if(activity.isSwitchingEpisode) {
        activity.isSwitchingEpisode = false
        activity.setupViews()
        LogDispatcher.verbose()
        activity.startVideoPlayProcess()
    }
}
