package com.calbetor.animapp

import adapters.DownloadingAdapter
import adapters.DownloadingViewHolder
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoginLayoutBinding
import app.download.CacheProvider
import app.rennezo.RenneZoAdapter
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.downloader.DownloaderActivity
import com.calbetor.animapp.exodownload.DemoDownloadService
import com.calbetor.animapp.exodownload.ExoDownloadHelper
import com.calbetor.animapp.fragments.LinkClickHandler
import com.calbetor.animapp.fragments.ServerListFragment.ServerLinkModel
import com.calbetor.animapp.helper.link.LinkModel
import com.calbetor.animapp.model.download.ExoDownloadItem
import downloader.DownloadHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J16: a download started in the player's download mode, the downloads screen of the More menu, removal. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : View> find(v: View, cls: Class<T>, ok: (T) -> Boolean): T? {
        if (cls.isInstance(v) && ok(cls.cast(v)!!)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls, ok)?.let { return it }
        return null
    }

    /** Plays the first episode of the home wall, as a tap on it does. */
    private fun openPlayer(home: AppCompatActivity): VideoPlayerActivity {
        val wall = Backend.waitFor {
            find(home.window.decorView, RecyclerView::class.java) { it.adapter is RenneZoAdapter && it.findViewHolderForAdapterPosition(0) != null }
        }
        wall.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** More menu, downloads. */
    private fun openDownloads(home: AppCompatActivity): DownloaderActivity {
        home.findViewById<View>(R.id.more).performClick()
        val entry = Backend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.downloaderLayout) }
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        return Robolectric.buildActivity(DownloaderActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun rowOf(list: RecyclerView, state: String) = Backend.waitFor {
        (list.findViewHolderForAdapterPosition(0) as DownloadingViewHolder?)?.binding?.takeIf { it.titleText.text.toString() == state }
    }

    private fun answer(button: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()

    @Test
    fun aDownloadStartedInThePlayerIsListedWithItsStateAndRemovedInTheDownloadsScreen() {
        // The device is online (a validated network), which the download service requires.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val home = Backend.launch()
        val player = openPlayer(home)
        val link = Backend.waitFor { player.playerHelper?.link }
        assertEquals(View.VISIBLE, player.binding.downloadLayout.visibility)
        player.binding.downloadLayout.performClick()
        val servers = player.serverListFragment
        Backend.waitFor { servers.view?.takeIf { servers.isDownloadMode } }
        // What a tap on the server's row does (the rows are filled by the server list of the player).
        LinkClickHandler(servers).invoke(ServerLinkModel(player.episode!!.videoId, player.language, link), servers.requireView())
        val add = Backend.waitFor { shadowOf(app).nextStartedService }
        assertEquals("Download started successfully!", ShadowToast.getTextOfLatestToast())
        val service = Robolectric.buildService(DemoDownloadService::class.java, add).create().startCommand(0, 1)

        val downloads = openDownloads(home)
        val row = rowOf(downloads.binding.recyclerView, "Play")
        assertEquals(player.episode!!.animeTitle, (row.signInView as TextView).text.toString())
        assertEquals("100%", (row.bottomView as TextView).text.toString())
        // DownloadNotifier tells of the finished download on the service's channel.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        Backend.waitFor { notifications.allNotifications.any { it.channelId == "download_channel" &&
            it.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.startsWith(player.episode!!.animeTitle.toString()) == true }.takeIf { it } }
        // The download went into the one cache of the "downloads" folder, which ExoDownloadHelper shares.
        assertSame(CacheProvider.getCache(app), ExoDownloadHelper.getDownloadCache(app))
        // A tap on the finished download plays it; the player finds it and offers its removal
        // (that request is left undelivered: the downloads screen removes it below).
        while (shadowOf(downloads).nextStartedActivity != null) continue
        row.contentLayout.performClick()
        val offline = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(downloads).nextStartedActivity).setup().get()
        assertEquals(player.episode!!.videoId, offline.intent.getIntExtra("video_id", 0))
        Backend.waitFor { offline.binding.downloadText.text.toString().takeIf { it == "Delete" } }
        offline.binding.downloadLayout.performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        val removeInPlayer = Backend.waitFor { shadowOf(app).nextStartedService }
        assertEquals(DownloadService.ACTION_REMOVE_DOWNLOAD to "${player.episode!!.videoId}_sub",
            removeInPlayer.action to removeInPlayer.getStringExtra(DownloadService.KEY_CONTENT_ID))

        row.contentLayout.performLongClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        service.withIntent(Backend.waitFor { shadowOf(app).nextStartedService }).startCommand(0, 2)
        Backend.waitFor { downloads.adapter!!.items.takeIf { it.isEmpty() } }
    }

    @Test
    fun theQualityChoiceListsTheVideoHeightsAndDownloadsThePickedOne_aLinkThatFailsStartsNothing() {
        // The device decodes H.264 up to 1080p.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileBaseline; level = CodecProfileLevel.AVCLevel4 }))
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ).build())
        MediaCodecUtil.clearDecoderInfoCache()
        val player = openPlayer(Backend.launch())
        val episode = player.episode!!
        val download = player.serverListFragment.onLinkConfirmed!!
        download(ServerLinkModel(episode.videoId, "sub", LinkModel("Server 1", Backend.url + "media/${episode.videoId}/sub.mpd")))
        val choice = Backend.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.takeIf { it.adapter.count > 0 } }
        assertEquals(listOf("360p", "720p"), (0 until choice.adapter.count).map { choice.adapter.getItem(it).toString() })
        choice.performItemClick(null, 1, 1)
        val request = shadowOf(app).nextStartedService.getParcelableExtra<DownloadRequest>(DownloadService.KEY_DOWNLOAD_REQUEST)!!
        assertEquals("${episode.videoId}_sub", request.id)
        assertEquals(listOf(StreamKey(0, 0, 1)), request.streamKeys)

        download(ServerLinkModel(episode.videoId, "sub", LinkModel("Server 2", Backend.url + "missing.mpd")))
        // The missing manifest is asked for again after growing delays before the download gives up.
        Backend.waitFor { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); ShadowToast.showedToast("Something went wrong! Please try again later!").takeIf { it } }
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun eachStateShowsItsLabel_onlyAFinishedDownloadPlays_removalAsksFirst() {
        val downloads = openDownloads(Backend.launch())
        val adapter = DownloadingAdapter(downloads).apply { downloadHost = DownloadHost(downloads) }
        val parent = FrameLayout(downloads)
        fun row(state: Int, type: String = "sub", percent: Float = 42.9f): LoginLayoutBinding {
            adapter.items.clear()
            adapter.items.add(ExoDownloadItem(7, "Title", "S01 Ep02", "http://link", type, state, percent))
            val holder = adapter.onCreateViewHolder(parent, 0) as DownloadingViewHolder
            adapter.onBindViewHolder(holder, 0)
            parent.removeAllViews()
            parent.addView(holder.itemView)
            return holder.binding
        }
        assertEquals(listOf("Queued", "Pause", "Downloading", "Play", "Error", "Download"), listOf(0, 1, 2, 3, 4, 5).map { row(it).titleText.text.toString() })
        assertEquals("42%", (row(2).bottomView as TextView).text.toString())
        val dub = row(2, "DUB", -3f)
        assertEquals("0%", (dub.bottomView as TextView).text.toString())
        assertEquals("DUB", (dub.containerView as TextView).text.toString())
        assertEquals("SUB", (row(2, "raw").containerView as TextView).text.toString())
        // The link is shown only to users who may add episodes; nobody is signed in.
        assertEquals(View.GONE, dub.secondaryView.visibility)

        while (shadowOf(downloads).nextStartedActivity != null) continue
        row(2).contentLayout.performClick()
        assertNull(shadowOf(downloads).nextStartedActivity)
        row(3).contentLayout.performClick()
        assertEquals(7, shadowOf(downloads).nextStartedActivity.getIntExtra("video_id", 0))

        val item = row(3, "dub")
        item.contentLayout.performLongClick()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(app).nextStartedService)
        item.contentLayout.performLongClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        val remove = Backend.waitFor { shadowOf(app).nextStartedService }
        assertEquals(DownloadService.ACTION_REMOVE_DOWNLOAD, remove.action)
        assertEquals("7_dub", remove.getStringExtra(DownloadService.KEY_CONTENT_ID))
    }
}
