package com.calbetor.animapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import adapters.PageBindingHolder
import app.helpers.AppHelpers
import app.binding.RenneZoBaseBinding
import app.network.ApiClient
import app.rennezo.RenneZoAdapter
import app.sync.SyncManager
import backend.BackendServer
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.model.AppConfigModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.RenneZoModel
import com.calbetor.animapp.model.UserModel
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import security.CryptoConfig

/** J7 anime detail and J8 subscribe, from a home feed item. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {

    companion object {
        /**
         * App.prefs() is kept in a static field, so it may still be the store of an earlier test's
         * Application: it gets the host setting too, and each test starts signed out, in anime mode, unsorted.
         */
        fun freshPreferences() {
            App.prefs().prefs.edit().remove("auth_token").remove("sort").remove("is_anime").putString("host2", Backend.url).commit()
            App.prefs().setUser(null)
        }

        /** Signs in a user of the stand-in's data (1 Admin may add episodes, 2 Mika may not). */
        fun signIn(userId: Int) {
            val (type, token) = if (userId == 1) 2 to "admin-token" else 0 to "mika-token"
            val user = Gson().fromJson("{\"userId\":$userId,\"userType\":$type,\"authToken\":\"$token\"}", UserModel::class.java)
            App.prefs().setUser(user)
            App.prefs().prefs.edit().putString("auth_token", token).commit()
        }

        /** Starts the app and taps the anime part of the first home feed row of [animeId]. */
        fun openDetail(animeId: Int): DetailActivity {
            BackendServer.requests.clear()
            val home = Backend.launch()
            val list = Backend.waitFor { home.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }
            // The start's catalogue sync stores every anime anew and then the user's subscriptions; the tap waits for it.
            Backend.waitFor { Backend.called("GET /mobile/anime/get_list").takeIf { it } }
            runBlocking { SyncManager.joinFetchAllAnime() }
            val position = (list.adapter as RenneZoAdapter).items.indexOfFirst { (it as? RenneZoModel)?.animeId == animeId }
            val holder = row(list, position) as PageBindingHolder
            (holder.binding as RenneZoBaseBinding).rootLayout.performClick()
            return Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        }

        fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
            list.scrollToPosition(position)
            return Backend.waitFor { list.findViewHolderForAdapterPosition(position) }
        }

        fun tabs(activity: DetailActivity): List<String> {
            val a = activity.findViewById<ViewPager>(R.id.vPager).adapter ?: return emptyList()
            return (0 until a.count).map { a.getPageTitle(it).toString() }
        }

        /** Shows the tab titled [title] and waits for its page. */
        fun showTab(activity: DetailActivity, title: String) {
            val index = try {
                Backend.waitFor(40) { tabs(activity).indexOf(title).takeIf { it >= 0 } }
            } catch (e: AssertionError) {
                throw AssertionError("no tab $title in ${tabs(activity)} after ${BackendServer.requests}", e)
            }
            activity.findViewById<ViewPager>(R.id.vPager).currentItem = index
        }

        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Before
    fun signOut() {
        freshPreferences()
        // The database outlives each test in this JVM; subscriptions stored by another test would turn the toggle round.
        Thread { App.getDatabase().clearAllTables() }.apply { start(); join() }
    }

    @After
    fun resetConfig() {
        CryptoConfig.appConfig = null
    }

    @Test
    fun aHomeFeedItemShowsTheAnimesOverviewSeasonsAndEpisodes() {
        val detail = openDetail(1)
        showTab(detail, "Seasons")
        assertEquals(listOf("Overview", "Videos", "Seasons"), tabs(detail))
        assertEquals("Star Harbor", detail.binding.actionBarName.text.toString())
        val overview = texts(detail.overviewFragment!!.requireView())
        assertTrue(overview.toString(), overview.any { it.startsWith("Dock workers on a space station") })

        val seasons = Backend.waitFor { detail.seasonsFragment?.adapter?.takeIf { it.itemCount == 2 } }
        assertEquals(setOf(11, 12), seasons.items.map { (it as com.calbetor.animapp.model.SeasonModel).seasonId }.toSet())
        val videos = Backend.waitFor { detail.videosFragment?.adapter?.items?.filterIsInstance<EpisodeModel>()?.takeIf { it.isNotEmpty() } }
        assertTrue(videos.all { it.animeId == 1 })
        assertTrue(Backend.called("GET /mobile/anime/get_seasons"))
    }

    @Test
    fun theRatingButtonSubscribesASignedInUserAndOffersTheLoginOtherwise() {
        val signedOut = openDetail(2)
        Backend.waitFor { signedOut.anime }
        signedOut.binding.rating.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)

        signIn(1)
        val detail = openDetail(2)
        val rating = detail.binding.rating
        Backend.waitFor { rating.text.toString().takeIf { it == detail.getString(R.string.sub) } }
        // The screen stores its anime again once its details are in; the tap comes after that.
        Backend.waitFor { detail.historyData.value }
        rating.performClick()
        Backend.waitFor { rating.text.toString().takeIf { it == detail.getString(R.string.unsub) } }
        assertTrue(Backend.called("POST /mobile/anime/subscribe_anime"))
        rating.performClick()
        Backend.waitFor { rating.text.toString().takeIf { it == detail.getString(R.string.sub) } }
        // Dropping the last subscription keeps the stored anime.
        assertEquals("Paper Knights", detail.anime?.title)
    }

    @Test
    fun theDetailOfAFollowedAnimeOffersToUnsubscribeAndATapUnsubscribes() {
        signIn(2)
        // The catalogue sync marks the anime that Mika follows (1).
        runBlocking { SyncManager.fetchAllAnime() }
        val other = openDetail(2)
        Backend.waitFor { other.binding.rating.text.toString().takeIf { it == other.getString(R.string.sub) } }

        val detail = openDetail(1)
        val rating = detail.binding.rating
        Backend.waitFor { rating.text.toString().takeIf { it == detail.getString(R.string.unsub) } }
        Backend.waitFor { detail.historyData.value }
        rating.performClick()
        Backend.waitFor { rating.text.toString().takeIf { it == detail.getString(R.string.sub) } }
        assertEquals(emptyList<Int>(), runBlocking { ApiClient.getApi().getAnimeUseRefs() }.data)
    }

    @Test
    fun theTabSetFollowsTheContentGateAndTheMode() {
        val app = RuntimeEnvironment.getApplication()
        Backend.pointAppAt(app)
        CryptoConfig.appConfig = AppConfigModel().apply { isRestrictMode = true }
        App.prefs().prefs.edit().putBoolean("is_anime", false).commit()
        val restricted = Robolectric.buildActivity(DetailActivity::class.java, AppHelpers.createDetailIntent(1, app)).setup().get()
        Backend.waitFor { restricted.anime }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(tabs(restricted).contains("Videos"))
        assertEquals(View.GONE, restricted.binding.tabLayout.visibility)
        assertEquals(View.VISIBLE, restricted.findViewById<View>(R.id.message_relative_layout).visibility)
        assertEquals(View.GONE, restricted.binding.rating.visibility)

        // Restricted mode that still allows video shows the videos, and anime mode the subscribe button.
        CryptoConfig.appConfig = AppConfigModel().apply { isRestrictMode = true; restrictAllowVideo = true }
        App.prefs().prefs.edit().putBoolean("is_anime", true).commit()
        val allowed = Robolectric.buildActivity(DetailActivity::class.java, AppHelpers.createDetailIntent(1, app)).setup().get()
        Backend.waitFor { tabs(allowed).takeIf { it.contains("Videos") } }
        assertEquals(View.VISIBLE, allowed.binding.tabLayout.visibility)
        assertEquals(View.VISIBLE, allowed.binding.rating.visibility)
    }

    @Test
    fun theVideosTabAsksTheBackendForTheChosenOrder() {
        val detail = openDetail(1)
        showTab(detail, "Videos")
        val videos = Backend.waitFor { detail.videosFragment?.takeIf { it.adapter?.itemCount ?: 0 > 0 } }
        val order = { videos.adapter!!.items.filterIsInstance<EpisodeModel>().map { it.seasonNumber * 100 + it.episodeNumber } }
        for ((item, sorted) in listOf(R.id.ascending to { l: List<Int> -> l.sorted() }, R.id.descending to { l: List<Int> -> l.sortedDescending() })) {
            BackendServer.requests.clear()
            videos.binding!!.panelLayout.performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
            Backend.waitFor { Backend.called("GET /mobile/anime/get_anime_videos").takeIf { it } }
            Backend.waitFor { order().takeIf { it.size > 1 && it == sorted(it) } }
            // Every episode is listed: the page offset does not count the loading row.
            assertEquals(sorted(listOf(101, 102, 103, 104, 201, 202, 203)), order())
        }
        assertEquals(detail.getString(R.string.descending), videos.binding!!.headerText.text.toString())
    }

    @Test
    fun anAnimeTheBackendDoesNotKnowClosesTheDetail() {
        val app = RuntimeEnvironment.getApplication()
        Backend.pointAppAt(app)
        BackendServer.requests.clear()
        val detail: Activity = Robolectric.buildActivity(DetailActivity::class.java, AppHelpers.createDetailIntent(99, app)).setup().get()
        Backend.waitFor { detail.isFinishing.takeIf { it } }
        assertTrue(Backend.called("GET /mobile/anime/get"))
    }
}
