package com.calbetor.animapp

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.AnimeRequestActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.activities.MovieDetailActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.RenneZoModel
import com.calbetor.animapp.model.UserModel
import com.calbetor.animapp.room.AppDatabase
import com.google.gson.Gson
import app.sync.SyncManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home screen's lists: home feeds, subscriptions, browse and search, movies. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedsTest {

    private fun AppCompatActivity.current(): Fragment = Backend.waitFor { supportFragmentManager.findFragmentById(R.id.fragmentContainer) }

    /** Taps the bottom navigation item [id] and gives the fragment that it opens. */
    private inline fun <reified T : Fragment> AppCompatActivity.tab(id: Int): T {
        findViewById<View>(R.id.bottomNavigation).findViewById<View>(id).performClick()
        return Backend.waitFor { supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? T }
    }

    /** The rows of [list] once it shows at least [min] of them, laid out so that they can be tapped. */
    private fun rows(list: RecyclerView, min: Int = 1): RecyclerView {
        Backend.waitFor { (list.adapter?.itemCount ?: 0).takeIf { it >= min } }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list
    }

    /** Lets the main thread's clock run on, for the app's pauses there (the search waits for typing to stop). */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun signIn(userId: Int, token: String) {
        val user = Gson().fromJson("{\"userId\":$userId,\"name\":\"u\",\"authToken\":\"$token\"}", UserModel::class.java)
        App.prefs().setUser(user)
        App.prefs().editor.putString("auth_token", token).commit()
    }

    private fun wall(tab: Int, activity: AppCompatActivity): app.rennezo.HomeFragment {
        val home = activity.current() as app.episodes.HomeFragment
        return Backend.waitFor {
            home.childFragmentManager.fragments.filterIsInstance<app.rennezo.HomeFragment>()
                .firstOrNull { it.dub == (tab == 1) && it.binding != null }
        }
    }

    @Test
    fun homeFeedListsRecentEpisodesAndATapPlaysOne() {
        val activity = Backend.launch()
        val latest = wall(0, activity)
        val list = rows(latest.binding!!.recyclerView)
        assertTrue(Backend.called("GET /mobile/anime/get_recent_videos"))
        val first = latest.adapter!!.items[0] as RenneZoModel

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        val episode = Gson().fromJson(started.getStringExtra("episode"), RenneZoModel::class.java)
        assertEquals(first.videoId, episode.videoId)
        assertEquals(false, started.getBooleanExtra("playDub", true))
    }

    @Test
    fun dubAndUpcomingTabsListTheirOwn() {
        val activity = Backend.launch()
        val dub = wall(1, activity)
        rows(dub.binding!!.recyclerView)
        assertTrue(dub.adapter!!.items.all { (it as RenneZoModel).videoDub == 1 })
        // The latest tab has sub-only episodes too, which the dub tab leaves out.
        val latest = wall(0, activity)
        rows(latest.binding!!.recyclerView)
        assertTrue(latest.adapter!!.items.any { (it as RenneZoModel).videoDub == 0 })

        val home = activity.current() as app.episodes.HomeFragment
        (home.view!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vPager)).currentItem = 2
        val upcoming = Backend.waitFor {
            home.childFragmentManager.fragments.filterIsInstance<app.rennezo.UpcomingFragment>().firstOrNull()
        }
        rows(upcoming.binding.recyclerView)
        assertTrue(Backend.called("GET /mobile/upcoming/get_videos"))
    }

    @Test
    fun afterALoginTheHomeIsRebuiltAsTheAnimeHome() {
        val activity = Backend.launch() as com.calbetor.animapp.activities.HomeActivity
        val before = activity.current()
        // updateUserViews (after a login) rebuilds the home tab; in anime mode it stays the anime home.
        activity.updateUserViews()
        val after = Backend.waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.takeIf { it !== before } }
        assertTrue(after is app.episodes.HomeFragment)
        rows(wall(0, activity).binding!!.recyclerView)
    }

    @Test
    fun signedOutTheSubscriptionsTabOffersTheLogin() {
        val activity = Backend.launch()
        val subs = activity.tab<app.episodes.SubscriberFragment>(R.id.subscription)
        val message = Backend.waitFor { subs.binding!!.message.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(activity.getString(R.string.need_to_login), message.text.toString())
        subs.binding!!.actionButton.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInTheSubscriptionsTabListsTheSubscribedAnimesEpisodes() {
        signIn(2, "mika-token")
        val activity = Backend.launch()
        val subs = activity.tab<app.episodes.SubscriberFragment>(R.id.subscription)
        rows(subs.binding!!.recyclerView)
        assertTrue(Backend.called("GET /mobile/anime/get_subscribed_recent_videos"))
        // Mika subscribes to anime 1 only: its episodes, and the anime itself in the row above them.
        assertTrue((subs.binding!!.recyclerView.adapter as adapters.LoadMoreAdapter).items.filterNotNull().all { (it as RenneZoModel).animeId == 1 })
        val animes = rows(subs.binding!!.recyclerViewSL).adapter as adapters.LoadMoreAdapter
        assertEquals(listOf("Star Harbor"), animes.items.map { (it as com.calbetor.animapp.model.AnimeModel).title })
    }

    @Test
    fun browseListsTheSyncedCatalogueAndSearchFindsByPartOfTheName() {
        Thread { App.getDatabase().clearAllTables() }.apply { start(); join() }
        val activity = Backend.launch()
        val browse = activity.tab<app.episodes.AnimeFragment>(R.id.search)
        val list = rows(browse.view!!.findViewById(R.id.recyclerView), 4)
        assertTrue(Backend.called("GET /mobile/anime/get_list"))

        activity.findViewById<EditText>(R.id.searchText).setText("harb")
        Backend.waitFor { later(); list.adapter!!.itemCount.takeIf { it == 1 } }
        assertEquals("Search Filtered", browse.view!!.findViewById<TextView>(R.id.genreText).text.toString())

        // A name that nothing matches offers a request for it.
        activity.findViewById<EditText>(R.id.searchText).setText("Nowhere Show")
        val offer = Backend.waitFor { later(); browse.view!!.findViewById<View>(R.id.sendMessage).takeIf { it.isShown } }
        offer.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AnimeRequestActivity::class.java.name, started.component!!.className)
        assertEquals("Nowhere Show", started.getStringExtra("text"))
    }

    @Test
    fun theGenrePanelListsTheGenresAndAPickNarrowsTheList() {
        val activity = Backend.launch()
        val browse = activity.tab<app.episodes.AnimeFragment>(R.id.search)
        val list = rows(browse.view!!.findViewById(R.id.recyclerView), 4)
        browse.view!!.findViewById<View>(R.id.genres).performClick()
        val panel = activity.findViewById<View>(R.id.typelayout)
        assertTrue(panel.isShown)
        val genres = rows(panel.findViewById(R.id.recyclerView), 6)
        val comedy = (genres.adapter as adapters.LoadMoreAdapter).items.indexOfFirst {
            (it as com.calbetor.animapp.model.GenreListModel).genreTitle == "Comedy"
        }
        genres.findViewHolderForAdapterPosition(comedy)!!.itemView.performClick()
        // Only Paper Knights is a comedy.
        Backend.waitFor { list.adapter!!.itemCount.takeIf { it == 1 } }
        assertEquals("Genre: Comedy", browse.view!!.findViewById<TextView>(R.id.genreText).text.toString())
    }

    @Test
    fun moviesTabListsTheMoviesAndATapOpensOne() {
        // A first start: the tab's own sync stores the movies that it lists.
        Thread { App.getDatabase().clearAllTables() }.apply { start(); join() }
        val activity = Backend.launch()
        val movies = activity.tab<app.movies.MoviesFragment>(R.id.movies)
        val list = rows(movies.view!!.findViewById(R.id.recyclerView))
        assertTrue(Backend.called("GET /mobile/anime/get_recent_movies"))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, intent.component!!.className)
        // No episode of it is stored: the detail shows the row's own movie and stays open.
        val movie = Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
        val text = Backend.waitFor { movie.binding!!.subtitleView.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(text, text.startsWith("Skyward Letter"))
        assertFalse(movie.isFinishing)

        // The search box narrows the list by part of the title.
        activity.findViewById<EditText>(R.id.searchText).setText("return")
        Backend.waitFor { later(); list.adapter!!.itemCount.takeIf { it == 1 } }
    }

    @Test
    fun theWallPagesByOffsetAndADubRefreshKeepsTheLatestCache() {
        val activity = Backend.launch()
        val latest = wall(0, activity)
        Backend.waitFor { latest.adapter!!.itemCount.takeIf { it > 0 && !latest.binding!!.swipeLayout.isRefreshing } }
        // The offset is the number of rows loaded. Laid out, the whole page is in view, so the scroll
        // listener asks for the next one from there: no row repeats and none is lost.
        val loaded = latest.adapter!!.itemCount
        assertEquals(loaded, latest.page)
        rows(latest.binding!!.recyclerView)
        val start = System.currentTimeMillis()
        Backend.waitFor { (System.currentTimeMillis() - start > 2000 && !latest.loading).takeIf { it } }
        val ids = latest.adapter!!.items.map { (it as RenneZoModel).videoId }
        assertEquals(loaded, ids.distinct().size)
        assertEquals(loaded, ids.size)

        // The dub tab stores its rows as type 1 beside the latest ones (type 0).
        val dub = wall(1, activity)
        rows(dub.binding!!.recyclerView)
        val dao = AppDatabase.instance.renneZoDao()
        val cached = Backend.waitFor { runBlocking { dao.getAllebDubModel() }.takeIf { it.isNotEmpty() } }
        assertEquals(dub.adapter!!.itemCount, cached.size)
        assertEquals(loaded, runBlocking { dao.getAllebModel() }.size)
    }

    @Test
    fun aSyncFillsTheTablesAndDropsUnreadableTimers() = runBlocking {
        Backend.pointAppAt(RuntimeEnvironment.getApplication())
        signIn(2, "mika-token")
        val db = AppDatabase.instance
        SyncManager.fetchAllAnime()
        assertEquals(4, db.animeDao().getCount())
        // Mika's subscription (anime 1) is marked from get_anime_user_refs.
        assertEquals(1, db.animeDao().findAnimeById(1)!!.subscribedUserId)
        assertEquals(null, db.animeDao().findAnimeById(2)!!.subscribedUserId)
        SyncManager.fetchMovies()
        assertEquals(2, db.seasonDao().totalMovies())
        assertTrue(SyncManager.fetchCodeActions()!!.length() > 0)

        // Watched seconds are stored encrypted; a row that cannot be read is dropped, not sent.
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO timer (animeId, videoId, secs, videoType, sent) VALUES (?, ?, ?, ?, 0)", arrayOf<Any>(1, 101, "x", "sub"))
        SyncManager.syncTimers()
        assertEquals(0, db.timerDao().count())
        assertFalse(Backend.called("POST /mobile/history/add_watch_history"))
    }
}
