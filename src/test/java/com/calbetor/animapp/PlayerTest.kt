package com.calbetor.animapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.rennezo.RenneZoAdapter
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.RenneZoModel
import com.calbetor.animapp.model.UserModel
import com.google.gson.Gson
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import security.CryptoConfig
import com.calbetor.animapp.model.AppConfigModel
import sheet.SheetDialog

/** The player (J9, J10, J15, J23-J25): an episode of the home feed, played, commented, liked, reported and shared. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** The rows of a list, laid out first when the window has not done it. */
    private fun rows(list: RecyclerView): List<View> {
        if (list.childCount == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 3000)
        }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Signs a user of the stand-in's data (unpaid; Mika unless named) in as the login flow leaves it. */
    private fun signIn(id: Int = 2, name: String = "Mika") {
        val token = if (id == 1) "admin-token" else "mika-token"
        val user = Gson().fromJson("{\"userId\":$id,\"name\":\"$name\",\"authToken\":\"$token\"}", UserModel::class.java)
        App.prefs().editor.putString("auth_token", token).commit()
        App.prefs().setUser(user)
    }

    /** Taps an episode of the home feed (the first, or the one of [videoId]) and opens the player it starts; waits for its links and details. */
    private fun openFromHome(videoId: Int? = null): VideoPlayerActivity {
        BackendServer.requests.clear()
        val home = Backend.launch()
        val list = Backend.waitFor {
            views(home.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is RenneZoAdapter && it.childCount > 0 }
        }
        // The cached rows give way to the fresh ones, so the row is looked up again until it is laid out; the
        // scroll is laid out here rather than waiting for the next frame.
        Backend.waitFor {
            val items = (list.adapter as RenneZoAdapter).items
            val row = items.indexOfFirst { videoId == null || (it as? RenneZoModel)?.videoId == videoId }
            list.scrollToPosition(row)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            list.findViewHolderForAdapterPosition(row)?.takeIf { row >= 0 && list.adapter!!.itemCount == items.size }
        }.itemView.performClick()
        val intent: Intent = shadowOf(home).nextStartedActivity
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        try {
            Backend.waitFor { player.playerHelper?.link }
            Backend.waitFor { player.linkFetcher?.pending?.takeIf { player.serverListFragment.serverLinks.size == 2 } }
            Backend.waitFor { player.loadJob?.takeIf { it.isCompleted } }
        } catch (e: AssertionError) {
            throw AssertionError("${BackendServer.requests} ${player.linkFetcher?.pending} ${player.serverListFragment.serverLinks}", e)
        }
        return player
    }

    private fun playingUri(player: VideoPlayerActivity) =
        player.playerHelper!!.currentPlayer()!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun anEpisodeOfTheHomeFeedPlaysItsFirstServerLink() {
        val player = openFromHome()
        val episode = player.episode!!
        assertTrue(Backend.called("GET /mobile/anime/get_video_detail"))
        assertEquals(episode.videoTitle, player.binding.videoTitle.text.toString())
        assertEquals("Server 1", player.binding.serverLinkTitle.text.toString())
        assertEquals("${Backend.url}media/${episode.videoId}/sub.wav", playingUri(player))
        // Watch time is counted for history, as the config does not keep it to paid users.
        assertNotNull(player.playerHelper!!.playbackTimer)
    }

    @Test
    fun forwardPlaysTheNextEpisodeOfTheSeason() {
        val player = openFromHome(1202)
        Backend.waitFor { player.season.episodes.takeIf { it.isNotEmpty() } }
        player.binding.player.findViewById<View>(R.id.forward).performClick()
        Backend.waitFor { player.playerHelper?.link?.takeIf { it.link.contains("/media/1203/") } }
        assertEquals(1203, player.episode!!.videoId)
        Backend.waitFor { player.binding.videoTitle.text.takeIf { it == "Episode 3" } }
    }

    @Test
    fun watchedTimeGoesToTheTimerTableAndAViewIsCounted() {
        signIn()
        val player = openFromHome()
        val helper = player.playerHelper!!
        // The player's own listener: while playing, a one-second timer counts; pausing stores the count.
        val listener = app.util.VideoPlayerListener(helper)
        listener.onIsPlayingChanged(true)
        Thread.sleep(1500)
        listener.onIsPlayingChanged(false)
        // The database outlives a test, so rows that other tests' players stored may be there too.
        val rows = Backend.waitFor {
            kotlinx.coroutines.runBlocking { App.getDatabase().timerDao().getUnsent() }
                .filter { it.videoId == player.episode!!.videoId }.takeIf { it.isNotEmpty() }
        }
        assertEquals(player.episode!!.animeId, rows[0].animeId)
        assertEquals("sub", rows[0].videoType)
        // The hide-controls task that follows playback counts the view once.
        app.ui.VideoPlayerDelayedTask(player, 1).run()
        Backend.waitFor { Backend.called("POST /mobile/anime/on_video_view").takeIf { it } }
    }

    @Test
    fun theServerListShowsTheLinksAndPlaysTheChosenOne() {
        val player = openFromHome()
        player.binding.serversLayout.performClick()
        val fragment = player.serverListFragment
        val list = Backend.waitFor { fragment.view?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull() }
        val titles = rows(list).map { row -> views(row).filterIsInstance<android.widget.TextView>().joinToString { it.text } }
        assertTrue(titles.toString(), titles[0].contains("Server 1") && titles[1].contains("Server 2"))
        rows(list)[1].performClick()
        Backend.waitFor { player.playerHelper?.link?.takeIf { it.title == "Server 2" } }
        assertEquals("${Backend.url}media/${player.episode!!.videoId}/2.wav", playingUri(player))
        assertEquals("Server 2", player.binding.serverLinkTitle.text.toString())
    }

    @Test
    fun theNextLinkButtonStepsThroughTheServersAndAFailingLinkEndsInTheErrorState() {
        val player = openFromHome()
        // The start took the first untried link of the list; the button moves to the one after it.
        player.nextLinkButton!!.performClick()
        Backend.waitFor { player.playerHelper?.link?.takeIf { it.title == "Server 2" } }
        // A player error asks for a link not tried yet: there is none, so the error state shows and is reported.
        (player.playerHelper!!.playerListener as app.ui.VideoPlayerEventListener).onEvent("Source error")
        Backend.waitFor { player.binding.reload.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, player.binding.errorMessage.visibility)
        Backend.waitFor { Backend.called("POST /mobile/video/report_video_error_auto").takeIf { it } }
        // Reload starts the episode's links again.
        player.binding.reload.performClick()
        Backend.waitFor { player.playerHelper?.link?.takeIf { it.title == "Server 1" && player.binding.reload.visibility == View.GONE } }
    }

    @Test
    fun watchHistoryIsKeptOnlyWhereTheConfigAndThePaidStateAllowIt() {
        val player = openFromHome()
        val config = AppConfigModel()
        CryptoConfig.appConfig = config
        val fragment = player.serverListFragment
        fun choose(row: Int) {
            player.binding.serversLayout.performClick()
            val list = Backend.waitFor { fragment.view?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull() }
            rows(list)[row].performClick()
            Backend.waitFor { player.playerHelper?.link?.takeIf { it.title == "Server ${row + 1}" } }
        }
        try {
            config.onlyProHistory = true
            choose(1)
            assertNull(player.playerHelper!!.playbackTimer)
            // Only a test may set a paid state.
            App.prefs().editor.putString("payment", "{\"proExpire\":\"2999-01-01\"}").commit()
            choose(0)
            assertNotNull(player.playerHelper!!.playbackTimer)
        } finally {
            CryptoConfig.appConfig = null
            App.prefs().editor.remove("payment").commit()
        }
    }

    @Test
    fun commentsListPostAndDeleteTheUsersOwn() {
        signIn()
        // Autoplay is off, so that the episode stays; episode 1202 has no comments yet.
        App.prefs().editor.putBoolean("auto", false).commit()
        val player = openFromHome(1202)
        player.binding.commentLayout.performClick()
        val list = Backend.waitFor { player.commentsFragment.recyclerView }
        Backend.waitFor { Backend.called("GET /mobile/video/get_comments").takeIf { it && player.commentsFragment.progressBar.visibility == View.GONE } }
        player.binding.commentText.setText("What a twist")
        player.binding.btnSendMessage.performClick()
        Backend.waitFor { player.commentsFragment.getAdapter().items.takeIf { it.isNotEmpty() } }
        assertTrue(views(rows(list)[0]).any { it is android.widget.TextView && it.text == "What a twist" })
        assertEquals("1", player.binding.commentsCounter.text.toString())
        // The laid-out list asks for further pages; their answers (with the count of one) come back
        // before the delete, so that a late one does not show its older count after it.
        var loads = -1
        var since = 0L
        Backend.waitFor {
            val n = BackendServer.requests.count { it == "GET /mobile/video/get_comments" }
            if (n != loads) { loads = n; since = System.currentTimeMillis() }
            (System.currentTimeMillis() - since > 1000).takeIf { it }
        }

        val before = ShadowDialog.getLatestDialog()
        rows(list)[0].findViewById<View>(R.id.main_layout).performLongClick()
        Backend.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== before && it.isShowing } }
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Backend.waitFor { Backend.called("POST /mobile/video/delete_video_comment").takeIf { it } }
        // The counter comes from the stand-in's answer, so it shows the comment is gone there.
        Backend.waitFor { player.binding.commentsCounter.text.takeIf { it == "0" } }
    }

    @Test
    fun anEmptyCommentIsRefusedAndOnlyTheAuthorMayDeleteAComment() {
        signIn(1, "Admin")
        // Autoplay is off, so that the episode stays.
        App.prefs().editor.putBoolean("auto", false).commit()
        val player = openFromHome(1101)
        player.binding.commentText.setText("   ")
        player.binding.btnSendMessage.performClick()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(player.binding.commentText.error)
        assertFalse(Backend.called("POST /mobile/video/add_video_comment"))

        // Mika's comment: a long press by another user opens no delete dialog.
        player.binding.commentLayout.performClick()
        val list = Backend.waitFor { player.commentsFragment.recyclerView?.takeIf { player.commentsFragment.getAdapter().items.isNotEmpty() } }
        val before = ShadowDialog.getLatestDialog()
        rows(list)[0].findViewById<View>(R.id.main_layout).performLongClick()
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }

    @Test
    fun aLikeIsSentAndTheCountChanges() {
        signIn()
        val player = openFromHome()
        assertEquals("0", player.binding.likeCounter.text.toString())
        player.binding.likeLayout.performClick()
        Backend.waitFor { Backend.called("POST /mobile/video/on_impression").takeIf { it && player.binding.likeCounter.text.toString() == "1" } }
    }

    @Test
    fun aReportWithTheChosenReasonReachesTheBackend() {
        signIn()
        val player = openFromHome()
        player.binding.player.findViewById<View>(R.id.more).performClick()
        val menu = (ShadowDialog.getLatestDialog() as SheetDialog).listView!!
        menu.performItemClick(menu.adapter.getView(2, null, menu), 2, menu.adapter.getItemId(2))
        val dialog = ShadowDialog.getLatestDialog()
        // The three reasons exclude each other: 1 link not working, 2 slow link, 3 incorrect video.
        dialog.findViewById<android.widget.RadioButton>(R.id.link_not_working_radio_button).isChecked = true
        assertEquals(1, player.selectedReportReason)
        dialog.findViewById<android.widget.RadioButton>(R.id.incorrect_video_radio_button).isChecked = true
        assertEquals(3, player.selectedReportReason)
        dialog.findViewById<android.widget.RadioButton>(R.id.slow_link_radio_button).isChecked = true
        assertEquals(2, player.selectedReportReason)
        assertFalse(dialog.findViewById<android.widget.RadioButton>(R.id.incorrect_video_radio_button).isChecked)
        dialog.findViewById<View>(R.id.report_button).performClick()
        Backend.waitFor { Backend.called("POST /mobile/video/report_video_error").takeIf { it } }
    }

    @Test
    fun shareSendsTheEpisodesLink() {
        val player = openFromHome()
        Backend.waitFor { player.shareLink }
        player.binding.shareLayout.performClick()
        val chooser = Backend.waitFor { shadowOf(player).nextStartedActivity }
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        val episode = player.episode!!
        assertEquals("${episode.animeTitle} S${episode.seasonNumber} EP${episode.episodeNumber}\n${Backend.url}mobile/video/get?video_id=${episode.videoId}",
            sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
