package com.calbetor.animapp

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.DetailTest.Companion.openDetail
import com.calbetor.animapp.DetailTest.Companion.row
import com.calbetor.animapp.DetailTest.Companion.showTab
import com.calbetor.animapp.DetailTest.Companion.signIn
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.activities.EpisodeListActivity
import com.calbetor.animapp.activities.MovieDetailActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.SeasonModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** J22 episode list, movie detail and the admin actions. */
@RunWith(RobolectricTestRunner::class)
class EpisodeListTest {

    @Before
    fun signOut() = DetailTest.freshPreferences()

    private fun seasonRow(detail: DetailActivity, tab: String, seasonId: Int): View {
        showTab(detail, tab)
        val fragment = if (tab == "Movies") detail.moviesFragment!! else detail.seasonsFragment!!
        val adapter = Backend.waitFor { fragment.adapter?.takeIf { it.itemCount > 0 } }
        val position = adapter.items.indexOfFirst { (it as SeasonModel).seasonId == seasonId }
        return row(fragment.binding.footerView as RecyclerView, position).itemView
    }

    private fun openEpisodeList(detail: DetailActivity, seasonId: Int): EpisodeListActivity {
        seasonRow(detail, "Seasons", seasonId).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(EpisodeListActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(EpisodeListActivity::class.java, intent).setup().get()
        Backend.waitFor { list.adapter!!.items.takeIf { it.isNotEmpty() } }
        return list
    }

    private fun numbers(list: EpisodeListActivity) = list.adapter!!.items.map { (it as EpisodeModel).episodeNumber }

    private fun menus() = ShadowDialog.getShownDialogs().filter { it is dialogs.AlertDialog2 || it is sheet.SheetDialog }

    /** Picks the item titled [title] of the menu dialog shown last. */
    private fun pick(title: String) {
        fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = find(menus().last().window!!.decorView)!!
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(null, position, list.adapter.getItemId(position))
    }

    private fun waitCalled(path: String) = Backend.waitFor { Backend.called(path).takeIf { it } }

    @Test
    fun aSeasonOpensItsEpisodeListSortedByTheMenuWhereATapStartsThePlayer() {
        val list = openEpisodeList(openDetail(1), 11)
        assertEquals(listOf(1, 2, 3, 4), numbers(list))
        assertEquals("Star Harbor", list.binding.animeTitle.text.toString())
        assertEquals("4 " + list.getString(R.string.videos), list.binding.videoCountText.text.toString())

        list.binding.sortOrderText.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.descending))
        Backend.waitFor { numbers(list).takeIf { it == listOf(4, 3, 2, 1) } }
        assertEquals(list.getString(R.string.descending), list.binding.sortOrderText.text.toString())
        assertEquals("DESC", App.prefs().prefs.getString("sort", null))

        row(list.binding.recyclerView, 0).itemView.performClick()
        val player = shadowOf(list).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(1104, Gson().fromJson(player.getStringExtra("episode"), EpisodeModel::class.java).videoId)
    }

    @Test
    fun aMovieOpensTheMovieDetail() {
        val detail = openDetail(4)
        seasonRow(detail, "Movies", 41).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, intent.component!!.className)
        val movie = Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
        val text = Backend.waitFor { movie.binding!!.subtitleView.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(text, text.startsWith("Skyward Letter, episode 1."))
    }

    @Test
    fun anAdminsActionsReachTheBackend() {
        signIn(1)
        val detail = openDetail(1)
        seasonRow(detail, "Seasons", 12).performLongClick()
        pick("Add All Episodes")
        waitCalled("POST /mobile/video/add_episodes")

        seasonRow(detail, "Seasons", 12).performLongClick()
        pick("Add Single Episode")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editText)!!.setText("9")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitCalled("POST /mobile/video/add_single_episode")

        val list = openEpisodeList(detail, 11)
        assertEquals(listOf(1, 2, 3, 4), numbers(list))
        row(list.binding.recyclerView, 2).itemView.performLongClick()
        pick("Send SUB Notification")
        waitCalled("POST /mobile/video/send_notification")
        row(list.binding.recyclerView, 2).itemView.performLongClick()
        pick("Add DUB Episode")
        waitCalled("POST /mobile/video/add_dub")
        // The list is read again and shows the third episode dubbed.
        Backend.waitFor { (list.adapter!!.items[2] as EpisodeModel).takeIf { it.videoDub == 1 } }
    }

    @Test
    fun aPlainUserGetsNoAdminActions() {
        signIn(2)
        val detail = openDetail(1)
        seasonRow(detail, "Seasons", 12).performLongClick()
        val list = openEpisodeList(detail, 11)
        row(list.binding.recyclerView, 2).itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Dialog>(), menus())
    }
}
