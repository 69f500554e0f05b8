package com.calbetor.animapp

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.activities.BrowserActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.LeaderBoardActivity
import com.calbetor.animapp.activities.ProfileActivity
import com.calbetor.animapp.activities.RestrictedActivity
import com.calbetor.animapp.activities.SettingsActivity
import com.calbetor.animapp.model.AppConfigModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.LeaderBoardModel
import com.calbetor.animapp.model.youtube.YoutubeItem
import com.calbetor.animapp.activities.YoutubeVideoPlayerActivity
import app.rennezo.YoutubeHomeFragment
import app.binding.VideoItemBinding
import security.CryptoConfig
import java.io.File

/** The More menu's screens (J6, J19, J20, J21, extra links, restricted mode), each opened as a user does. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuTest {

    @After
    fun forgetConfigAndHost() {
        CryptoConfig.appConfig = null
        Backend.pointAppAt(RuntimeEnvironment.getApplication())
        app.network.ApiClient.resetClient(false)
    }

    private fun config(set: AppConfigModel.() -> Unit) {
        CryptoConfig.appConfig = AppConfigModel().apply(set)
    }

    private fun home(): HomeActivity {
        val home = Backend.launch() as HomeActivity
        Backend.waitFor { home.findViewById<View>(R.id.bottomNavigation) }
        return home
    }

    /** Opens More from the bottom bar, taps [item] and follows the screen it starts. */
    private fun <T : Activity> openFromMore(home: HomeActivity, item: Int, screen: Class<T>): T {
        home.findViewById<View>(R.id.more).performClick()
        home.moreDialog!!.findViewById<View>(item).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Picks [position] of the list that the latest dialog shows. */
    private fun pickFromLatestList(position: Int) {
        fun View.list(): ListView? = this as? ListView
            ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
        ShadowDialog.getLatestDialog().window!!.decorView.list()!!.performItemClick(null, position, position.toLong())
    }

    private val prefs get() = App.prefs().prefs

    @Test
    fun settingsKeepTheChoicesInThePreferencesTheAppReads() {
        val home = home()
        val settings = openFromMore(home, R.id.settingsLayout, SettingsActivity::class.java)
        settings.findViewById<View>(R.id.videoQualityLayout).performClick()
        pickFromLatestList(3)
        assertEquals(1080, prefs.getInt("current_video_quality", 0))
        assertEquals("1080p", settings.findViewById<TextView>(R.id.videoQualityText).text.toString())
        settings.findViewById<View>(R.id.languageLayout).performClick()
        pickFromLatestList(1)
        assertTrue(prefs.getBoolean("dub", false))
        settings.findViewById<View>(R.id.themeLayout).performClick()
        assertTrue(prefs.getBoolean("theme", false))
        // Home takes the dark theme when settings report the change.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null)
        assertEquals(home.getColor(R.color.colorThemeBlack), home.window.statusBarColor)
    }

    @Test
    fun settingsOpenOnTheStoredChoicesAndEachRowTogglesItsOwnSwitch() {
        App.prefs().editor.putBoolean("dub", true).putInt("current_video_quality", 480).putBoolean("hide_last_comment", true).commit()
        val settings = openFromMore(home(), R.id.settingsLayout, SettingsActivity::class.java)
        assertEquals(settings.getString(R.string.dub_menu), settings.findViewById<TextView>(R.id.languageText).text.toString())
        assertEquals("480p", settings.findViewById<TextView>(R.id.videoQualityText).text.toString())
        val rows = mapOf(R.id.newEpisodeLayout to "new_episode_alert", R.id.dubEpisodeLayout to "dub_episode_alert",
            R.id.newAnimeLayout to "new_anime_alert", R.id.hideCommentLayout to "hide_last_comment")
        for ((row, key) in rows) {
            val before = prefs.getBoolean(key, key != "hide_last_comment")
            settings.findViewById<View>(row).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(key, !before, prefs.getBoolean(key, before))
        }
        settings.findViewById<View>(R.id.languageLayout).performClick()
        pickFromLatestList(0)
        assertFalse(prefs.getBoolean("dub", true))
        settings.findViewById<View>(R.id.backButton).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun clearingStorageDeletesTheEpisodesFolderAndTheStoredAnime() {
        val folder = File(Environment.getExternalStorageDirectory(), "AnimeTubeEpisodes").apply { mkdirs() }
        File(folder, "1101.mp4").writeText("video")
        runBlocking { App.getDatabase().animeDao().insert(AnimeModel().apply { animeId = 78; title = "Kept?" }) }
        val settings = openFromMore(home(), R.id.settingsLayout, SettingsActivity::class.java)
        settings.findViewById<View>(R.id.clearStorageLayout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Backend.waitFor { folder.takeIf { !it.exists() } }
        Backend.waitFor { runBlocking { App.getDatabase().animeDao().animeCount() }.takeIf { it == 0 } }
    }

    @Test
    fun leaderBoardShowsTheBackendsRankingStoredInItsTable() {
        val board = openFromMore(home(), R.id.leader_board, LeaderBoardActivity::class.java)
        val list = board.findViewById<RecyclerView>(R.id.recyclerView)
        Backend.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        assertTrue(Backend.called("GET /mobile/history/get_leaderboard"))
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        assertEquals("Mika", list.getChildAt(0).findViewById<TextView>(R.id.leader_board_user_name).text.toString())
        // Minutes show as whole hours: 47 minutes are 0 hours.
        assertEquals("0", list.getChildAt(0).findViewById<TextView>(R.id.leader_board_total_seconds).text.toString())
        // A row opens the user's profile, for signed-in users only.
        list.getChildAt(0).findViewById<View>(R.id.main_layout).performClick()
        assertEquals(board.getString(R.string.login_to_view_profile), ShadowToast.getTextOfLatestToast())
        signIn()
        list.getChildAt(0).findViewById<View>(R.id.main_layout).performClick()
        val profile = shadowOf(board).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(2, profile.getIntExtra("id", 0))
    }

    @Test
    fun whenTheBackendFailsTheLeaderBoardShowsWhatIsStored() {
        runBlocking {
            App.getDatabase().leaderboardDao().replaceAll(listOf(
                LeaderBoardModel().apply { userId = 7; name = "Yui"; totalMinutes = "5" },
                LeaderBoardModel().apply { userId = 6; name = "Aki"; totalMinutes = "30" },
                LeaderBoardModel().apply { userId = 5; name = "Rin"; totalMinutes = "120" }))
        }
        val home = home()
        // A base URL the backend serves nothing under: every call fails.
        App.prefs().editor.putString("host2", Backend.url + "gone/").commit()
        app.network.ApiClient.resetClient(false)
        val board = openFromMore(home, R.id.leader_board, LeaderBoardActivity::class.java)
        Backend.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Something went wrong! Please try again later!" } }
        val list = board.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        assertEquals(3, list.adapter!!.itemCount)
        // Most minutes first, by number; the badges carry no fixed number.
        val rows = (0 until 3).map { list.getChildAt(it) }
        assertEquals(listOf("Rin", "Aki", "Yui"), rows.map { it.findViewById<TextView>(R.id.leader_board_user_name).text.toString() })
        assertEquals(listOf("", "", ""), rows.map { it.findViewById<TextView>(R.id.leader_board_user_number).text.toString() })
        // 120 minutes show as 2 whole hours.
        assertEquals("2", rows[0].findViewById<TextView>(R.id.leader_board_total_seconds).text.toString())
        runBlocking { App.getDatabase().leaderboardDao().replaceAll(emptyList()) }
    }

    @Test
    fun animeRequestsListSearchAndSend() {
        signIn()
        val requests = openFromMore(home(), R.id.request_anime, AnimeRequestActivity::class.java)
        val list = requests.binding.recyclerView
        Backend.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        assertTrue(rowTexts(list, 0).contains("Lantern Road"))

        requests.binding.searchText.setText("lantern")
        requests.binding.searchButton.performClick()
        Backend.waitFor { requests.adapter!!.items.takeIf { it.size == 2 } }
        // A series shows its name and first air date, as a stored request shows its title and date.
        assertEquals(listOf("Lantern Road", "tv", "2025-10-02"), rowTexts(list, 0))
        sendRowRequest(list, 0)
        Backend.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Your anime request has been") } }
        assertTrue(Backend.called("POST /mobile/anime/anime_request"))
    }

    @Test
    fun requestSearchRules() {
        signIn()
        val requests = openFromMore(home(), R.id.request_anime, AnimeRequestActivity::class.java)
        Backend.waitFor { requests.binding.loadingView.takeIf { it.visibility == View.GONE } }
        // An empty search is refused, from the button and from the keyboard.
        val searches = BackendServer.requests.count { it == "GET /3/search/multi" }
        requests.binding.searchButton.performClick()
        requests.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertFalse(requests.searchMode)
        assertEquals(searches, BackendServer.requests.count { it == "GET /3/search/multi" })

        // Results outside animation (genre 16) are dropped; with none left the empty cover shows.
        requests.binding.searchText.setText("harbor lights")
        requests.binding.searchButton.performClick()
        Backend.waitFor { requests.binding.titleText.takeIf { it.visibility == View.GONE } }
        assertEquals(View.VISIBLE, requests.binding.coverFrame.visibility)
        assertEquals(0, requests.adapter!!.itemCount)

        // A title already in the app's list is not requested again.
        runBlocking {
            App.getDatabase().animeDao().insert(AnimeModel().apply { animeId = 77; title = "Harbor Cooks"; animeTmdbId = 9103; animeType = "tv" })
        }
        val sent = BackendServer.requests.count { it == "POST /mobile/anime/anime_request" }
        requests.binding.searchText.setText("harbor cooks")
        requests.binding.searchButton.performClick()
        val list = requests.binding.recyclerView
        Backend.waitFor { requests.adapter!!.items.takeIf { it.size == 1 } }
        sendRowRequest(list, 0)
        Backend.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Requested Anime already in list with title: Harbor Cooks" } }
        assertEquals(sent, BackendServer.requests.count { it == "POST /mobile/anime/anime_request" })

        // The keyboard's search key searches as the button does.
        requests.binding.searchText.setText("lantern")
        requests.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Backend.waitFor { requests.adapter!!.items.takeIf { it.size == 2 } }
        runBlocking { App.getDatabase().animeDao().deleteById(77) }
    }

    @Test
    fun anExtraMenuLinkOpensInTheBrowserScreen() {
        config { extraMenuTitle = "News"; extraMenuLink = Backend.url + "portal" }
        val browser = openFromMore(home(), R.id.extraMenuLayout, BrowserActivity::class.java)
        assertEquals(Backend.url + "portal", shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("News", browser.title)
    }

    @Test
    fun manageSubscriptionOpensThePortalInTheBrowserScreen() {
        signIn()
        val home = home()
        home.findViewById<View>(R.id.more).performClick()
        home.moreDialog!!.findViewById<View>(R.id.manage_subscription).performClick()
        val intent = Backend.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == BrowserActivity::class.java.name } }
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        assertEquals(Backend.url + "portal", shadowOf(browser.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Manage Subscription", browser.title)
    }

    @Test
    fun anExternalExtraLinkGoesToAnotherAppAndABlankOneIsHidden() {
        config { extraMenuTitle = "Shop"; extraMenuLink = "https://shop.example/"; extraLinkExternal = true; extraMenuTitle2 = " " ; extraMenuLink2 = "https://x.example/" }
        val home = home()
        home.findViewById<View>(R.id.more).performClick()
        assertEquals(View.GONE, home.moreDialog!!.findViewById<View>(R.id.extraMenuLayout2).visibility)
        home.moreDialog!!.findViewById<View>(R.id.extraMenuLayout).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://shop.example/", intent.dataString)
    }

    @Test
    fun inviteSharesTheAppLinkAndSupportOpensMessenger() {
        val home = home()
        home.findViewById<View>(R.id.more).performClick()
        // Without a configured link the share sheet still opens, with nothing to share.
        home.moreDialog!!.findViewById<View>(R.id.inviteFriends).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).nextStartedActivity.action)
        config { watchAnimeAppDeepLink = "https://watch.example/app"; appSupport = "animesupport" }
        home.moreDialog!!.findViewById<View>(R.id.inviteFriends).performClick()
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://watch.example/app", share.getStringExtra(Intent.EXTRA_TEXT))
        home.moreDialog!!.findViewById<View>(R.id.talkSupport).performClick()
        assertEquals("http://m.me/animesupport", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun restrictModeShowsTheRestrictedScreen() {
        config { isRestrictMode = true; restrictedUrl = "https://update.example/app" }
        val home = home()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(RestrictedActivity::class.java.name, intent.component!!.className)
        val restricted = Robolectric.buildActivity(RestrictedActivity::class.java, intent).setup().get()
        restricted.findViewById<View>(R.id.updateButton).performClick()
        assertEquals("https://update.example/app", shadowOf(restricted).nextStartedActivity.dataString)
    }

    @Test
    fun withoutAnAppForTheLinkTheRestrictedScreenShowsItAndOffersSupport() {
        config { isRestrictMode = true; restrictedUrl = "https://update.example/app" }
        val home = home()
        val restricted = Robolectric.buildActivity(RestrictedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        restricted.findViewById<View>(R.id.updateButton).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Please update app from this link: https://update.example/app",
            dialog.findViewById<TextView>(com.applovin.sdk.R.id.message).text.toString())
        dialog.findViewById<View>(R.id.secondButton).performClick()
        assertEquals("Please contact at help@support.example", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theYoutubeFeedOpensAVideoWithTheVideosRelevantToIt() {
        App.prefs().editor.putBoolean("is_anime", false).commit()
        val home = home()
        val feed = Backend.waitFor { home.supportFragmentManager.fragments.filterIsInstance<YoutubeHomeFragment>().firstOrNull() }
        val list = feed.binding.recyclerView as RecyclerView
        Backend.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
        val row = list.getChildAt(0)
        val shown = texts(row)
        val video = (list.getChildViewHolder(row) as adapters.PageBindingHolder).binding as VideoItemBinding
        val shownTitle = video.titleText.text.toString()
        video.infoLayout.performClick()
        val intent = Backend.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == YoutubeVideoPlayerActivity::class.java.name } }
        val player = Robolectric.buildActivity(YoutubeVideoPlayerActivity::class.java, intent).setup().get()
        val title = Backend.waitFor { player.binding.txtTitle.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(shown.contains(title))
        assertEquals(title, shownTitle)
        Backend.waitFor { player.adapter!!.itemCount.takeIf { it > 0 } }
        assertTrue(Backend.called("GET /mobile/trend/get_relevant_videos"))
        assertFalse(player.adapter!!.items.any { (it as YoutubeItem).snippet!!.title == title })
        // A related video takes the player's place.
        val related = player.binding.recyclerView
        related.measure(0, 0); related.layout(0, 0, 480, 1600)
        related.getChildAt(0).performClick()
        assertEquals((player.adapter!!.items[0] as YoutubeItem).snippet!!.title, player.binding.txtTitle.text.toString())
        assertEquals((player.adapter!!.items[0] as YoutubeItem).id!!.videoId, player.videoId)
    }

    /** Signs Mika in as the login flow leaves her: the stored user and token. */
    private fun signIn() {
        App.prefs().editor.putString("user", """{"userId":2,"name":"Mika","authToken":"mika-token"}""")
            .putString("auth_token", "mika-token").commit()
        App.instance.user = App.prefs().getUser()
    }

    /** Taps row [index] of a request list and confirms the dialog that asks to send it. */
    private fun sendRowRequest(list: RecyclerView, index: Int) {
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
        list.getChildAt(index).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun rowTexts(list: RecyclerView, index: Int): List<String> {
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
        return texts(list.getChildAt(index))
    }

    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}
