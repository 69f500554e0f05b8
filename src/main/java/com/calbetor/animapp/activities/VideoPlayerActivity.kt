/*
 * Plays one episode at a time. The episode comes from the launch intent, which is read as a
 * database row, a JSON extra or the first entry of a season. Then setupViews and
 * showEpisodeDetails fill the page, and startVideoPlayProcess builds a WebLinkSession whose links
 * reach playLink and the VideoPlayerHelper. Per-episode state lives in pendingLinks, qualityMap,
 * linkFetcher, loadJob and the intro and outro ranges, and resetState or startVideoPlayProcess
 * clears it before a new episode's links are fetched. Fullscreen is entered from the button or the
 * accelerometer and left through exitFullscreen, which isFullscreenRequested can hold back.
 * Lifecycle callbacks pause and resume the player, store the position in preferences and the state
 * bundle, and cancel jobs, timers and dialogs on destroy.
 */
package com.calbetor.animapp.activities

import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.PersistableBundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Rational
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.container.a_2
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.viewbinding.ViewBindings
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.exodownload.ExoDownloadHelper
import com.calbetor.animapp.fragments.ServerListFragment
import com.calbetor.animapp.helper.videoTimeoutCoroutine
import com.calbetor.animapp.helper.VideoPlayerHelper
import com.calbetor.animapp.helper.link.LinkModel
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.CommentModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.model.ad.AdSize
import com.calbetor.animapp.model.link.LinkRequest
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import adapters.LoadMoreAdapter
import app.net.graph.GraphRequestHelper
import capture.CaptureCallback
import app.comments.CommentsFragment
import crash.ExceptionTask
import app.data.EpisodeQueryCallable
import data.QueuedTask
import databinding.ActivityVideoPlayerBinding
import app.download.HttpFactories
import app.download.DownloadStarter
import app.download.DownloadPrepareCallback
import json.JsonParser
import app.player.WebLinkSession
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.helpers.AppHelpers
import reporting.AppComponent
import sheet.SheetDialog
import sheetbuilder.SheetBuilder
import app.sync.SyncManager
import app.util.AppUtils
import app.util.PixelCopyCallback
import app.util.PlaybackTimer
import app.util.formatCount
import app.util.formatRelativeDate
import app.util.isNotBlankText
import app.util.formatEpisodeReleaseDates
import app.util.showToastMessage
import videoplayer.ActivityCallback
import app.ui.ImageLoadListener
import app.ui.SettingsSwitchListener
import app.ui.VideoPlayerShareListener
import videoplayer.ClickHandler
import app.ui.ConfirmDialogClickListener
import videoplayer.DownloadQualityClickListener
import app.ui.ClickHandlers
import videoplayer.FetchEpisodeTask
import videoplayer.FetchLinksTask
import videoplayer.HideControlsRunnable
import videoplayer.InitPlayerTask
import videoplayer.LinkFoundCallback
import videoplayer.LoadAnimeInfoTask
import app.ui.AnimeDetailsLoader
import videoplayer.LoadIntentTask
import videoplayer.LoadNextLinkTask
import app.ui.VideoDetailLoader
import app.ui.ItemClickListener
import app.ui.VideoLinkRefreshContinuation
import app.ui.VideoPlayerEventListener
import videoplayer.PlayerEventListener
import app.ui.VideoSwipeTouchListener
import app.ui.PostCommentCoroutine
import app.ui.VideoPlayerItemClickListener
import videoplayer.ReloadIntentTask
import app.ui.ServerLinkSelectListener
import app.ui.ShareLinkCoroutine
import app.ui.LinkTimeoutTimer
import videoplayer.StartEpisodeTask
import app.ui.loadPlayback
import app.ui.loadVideoLinkCoroutine
import videoplayer.SubscribeTask
import videoplayer.SystemUiVisibilityListener
import app.ui.VideoLikeUpdateJob
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The activity is its own click, sensor and checked-change listener: onClick routes player and
 * page buttons by view id, onSensorChanged switches fullscreen from accelerometer tilt, and
 * onCheckedChanged keeps the report radio buttons mutually exclusive.
 */
@UnstableApi
class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Toggled by the openDescr click, it picks the arrow icon and whether the description layout
     * is shown.
     */
    var descriptionExpanded = false
    /**
     * startCountdown sets this back to false each time it starts a new LinkTimeoutTimer.
     */
    @JvmField
    var countdownFinished = false
    /**
     * When null or empty, the share click launches ShareLinkCoroutine; otherwise the link is
     * shared as text along with the episode label.
     */
    @JvmField
    var shareLink: String? = null
    var titleView: TextView? = null
    var loginDialog: AlertDialog? = null
    var pendingPlayback = false
    @JvmField
    var isLoadingLink = false
    /**
     * While true, exitFullscreen returns at once. The fullscreen button sets it. Back,
     * playNextEpisode and a fullscreen click made while already fullscreen clear it.
     */
    var isFullscreenRequested = false
    var pipParamsBuilder: PictureInPictureParams.Builder? = null
    /**
     * Parsed from the episode in startVideoPlayProcess. It is null when the source field is
     * missing or does not hold exactly two integers.
     */
    var introRange: Pair<Int, Int>? = null
    var outroRange: Pair<Int, Int>? = null
    /**
     * Set when the intent carries back_to_home. Back then opens HomeActivity and finishes, instead
     * of the default back behaviour.
     */
    var openedFromHome = false
    @JvmField
    var pendingDialog: Dialog? = null
    var slowLinkRadio: AppCompatRadioButton? = null
    var linkNotWorkingRadio: AppCompatRadioButton? = null
    var incorrectVideoRadio: AppCompatRadioButton? = null
    var reportButton: Button? = null
    /**
     * Stays 0 until a report radio is checked. onCheckedChanged stores 1 for link not working, 2
     * for slow link and 3 for incorrect video.
     */
    var selectedReportReason = 0
    @JvmField
    var swipeDistance = 0f
    /**
     * Set when the episode has to be fetched remotely. While it is true, startVideoPlayProcess
     * skips all link fetching. resetState clears it.
     */
    var isSwitchingEpisode = false
    /**
     * Holds the link session for the current episode. It is released in startVideoPlayProcess,
     * resetState and onDestroy before any replacement.
     */
    var linkFetcher: WebLinkSession? = null
    /**
     * Paired with handler. cancelHideRunnable removes the callback and clears both fields only
     * when both are set.
     */
    @JvmField
    var hideRunnable: Runnable? = null
    @JvmField
    var handler: Handler? = null
    @JvmField
    var playerHelper: VideoPlayerHelper? = null
    /**
     * Read from the "position" key that onSaveInstanceState writes, when the activity is recreated
     * with a bundle.
     */
    @JvmField
    var savedPosition = 0L
    var skipTimer: LinkTimeoutTimer? = null
    var forwardButton: ImageView? = null
    /**
     * Both dialog fields are cancelled in onDestroy, so a dialog shown through them does not
     * outlive the activity.
     */
    var activeDialog: Dialog? = null
    /**
     * openQualityBottomSheet cancels the previous sheet before it builds and stores the next one.
     */
    @JvmField
    var qualityBottomSheet: SheetDialog? = null
    lateinit var binding: ActivityVideoPlayerBinding
    var speedBottomSheet: SheetDialog? = null
    var episodesAdapter: LoadMoreAdapter? = null
    @JvmField
    var nextLinkButton: View? = null
    var fullScreenButton: ImageButton? = null
    var playButton: ImageButton? = null
    var playImage: ImageView? = null
    var skipIntroLayout: ViewGroup? = null
    var skipOutroLayout: ViewGroup? = null
    @JvmField
    var episode: EpisodeModel? = null
    var commentsCount = 0
    var isSubscribed = false
    @JvmField
    var anime: AnimeModel? = null
    var isLinkLoaded = false
    var isInputVisible = false
    /**
     * enterFullscreen stores these params before it swaps in MATCH_PARENT params, and
     * exitFullscreen puts them back. The field stays null until fullscreen has been entered once.
     */
    var originalLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Holds the job from the latest loadVideoById. startVideoPlayProcess, resetState and onDestroy
     * cancel it, so a stale details load does not outlive an episode switch.
     */
    var loadJob: Job? = null
    var sensorManager: SensorManager? = null
    /**
     * Starts as an empty SeasonModel and is replaced when the intent carries a season. With
     * autoplay on, playNextEpisode takes its first episode.
     */
    var season = SeasonModel()
    /**
     * Both flags are latches for onSensorChanged. Each turns false once a tilt has triggered
     * fullscreen and true again after the tilt falls back past its exit threshold, so one tilt
     * acts only once.
     */
    var isPortrait = true
    var isLandscape = true
    @JvmField
    var isReady = true
    @JvmField
    val serverListFragment = ServerListFragment()
    @JvmField
    val commentsFragment = CommentsFragment()
    /**
     * Holds "sub" or "dub". Whenever an episode without dub support (videoDub != 1) is set up or
     * started, it is forced back to "sub".
     */
    @JvmField
    var language: String
    /**
     * Defaults to 720. onCreate replaces it with the current_video_quality preference, and it goes
     * into each LinkRequest and the menu label.
     */
    @JvmField
    var preferredQuality = 720
    /**
     * Keys are quality numbers, shown as "<key>p". Callers sort them by copying the map into a
     * TreeMap. It is cleared at every startVideoPlayProcess.
     */
    @JvmField
    var qualityMap: MutableMap<Int, Any> = HashMap()
    /**
     * A FIFO queue: loadNextLink takes element 0 first. startVideoPlayProcess and resetState clear
     * it when the episode changes.
     */
    val pendingLinks = ArrayList<LinkModel>()
    /**
     * Applied to the player in startVideoPlayProcess, shown in the more menu, and reset to 1.0 by
     * resetState.
     */
    @JvmField
    var playbackSpeed = 1.0

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * The starting language follows the "dub" preference: false or missing gives "sub". onCreate
     * can still switch it to "dub" from the playDub extra.
     */
    init {
        App.instance
        language = if (!App.prefs().prefs.getBoolean("dub", false)) "sub" else "dub"
    }

    /**
     * Reloads the anime on the background context only when one is already loaded, then refreshes
     * the subscribe button and reloads the current episode's details without marking the load as
     * user initiated.
     */
    suspend fun refreshAnime() {
        if (anime != null) {
            anime = withContext(BaseActivity.backgroundContext) { AnimeDetailsLoader(this@VideoPlayerActivity).load() as AnimeModel? }
        }
        updateSubscribeButton()
        val current = episode
        if (current != null) {
            loadVideoById(current.videoId, false)
        }
    }

    /**
     * Resolves the episode from the extras in priority order: video_id, then an episode JSON, then
     * a season JSON. It returns true only when episode ends up non-null with videoId >= 1. Any
     * exception is reported through ExceptionTask on the background worker, and the method returns
     * false.
     */
    suspend fun loadEpisodeFromIntent(intent: Intent?): Boolean {
        if (intent == null || intent.extras == null) {
            return false
        }
        // This flag is read independently of the episode keys, so it can accompany any of them.
        if (intent.extras?.containsKey("back_to_home") == true) {
            openedFromHome = true
        }
        try {
            if (intent.extras?.containsKey("video_id") == true) {
                val videoId = intent.extras!!.getInt("video_id")
                // Ids below 1 are rejected before any database work, so 0 (what getInt gives for a
                // non-int value) also returns false.
                if (videoId < 1) {
                    return false
                }
                val dao = App.getDatabase().episodeDao()
                // RoomSQLiteQuery is run by hand here: the argument is bound at index 1 and
                // CoroutinesRoom.execute runs the callable with a fresh cancellation signal.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM episodes WHERE videoId=? ", 1)
                query.bindLong(1, videoId.toLong())
                val signal = createCancellationSignal()
                episode = CoroutinesRoom.execute(dao.database, false, signal, EpisodeQueryCallable(dao, query, 0)) as EpisodeModel?
                if (episode == null) {
                    // Not stored locally yet, fetch it remotely
                    isSwitchingEpisode = true
                    // In this case episode stays null, so the method returns false and
                    // FetchEpisodeTask carries on from the network context.
                    lifecycleScope.launch(BaseActivity.networkContext, block = FetchEpisodeTask(this, videoId))
                }
            } else if (intent.extras?.containsKey("episode") == true) {
                episode = JsonParser().fromJson(EpisodeModel::class.java, intent.extras!!.getString("episode")) as EpisodeModel?
                intent.extras?.remove("path")
            } else if (intent.extras?.containsKey("season") != true) {
                return false
            } else {
                season = JsonParser().fromJson(SeasonModel::class.java, intent.extras!!.getString("season")) as SeasonModel
                // An empty episode list is filled from the database: up to 10 rows whose animeId
                // equals the seasonId, ordered by episodeNumber.
                if (season.episodes.isEmpty()) {
                    val currentSeason = season
                    val dao = App.getDatabase().episodeDao()
                    val seasonId = season.seasonId
                    val query = RoomSQLiteQuery.acquire("SELECT * FROM episodes WHERE animeId=?  ORDER BY episodeNumber LIMIT 10", 1)
                    query.bindLong(1, seasonId.toLong())
                    val signal = createCancellationSignal()
                    currentSeason.episodes = CoroutinesRoom.execute(dao.database, false, signal, EpisodeQueryCallable(dao, query, 1)) as List<EpisodeModel>
                }
                // If the season still has no episodes, this index throws; the catch reports it and
                // the method returns false.
                episode = season.episodes[0]
            }
        } catch (e: Exception) {
            LogDispatcher.clear()
            val controller = AppComponent.get().core.controller
            val thread = Thread.currentThread()
            val timestamp = System.currentTimeMillis()
            val task = ExceptionTask(controller, timestamp, e, thread)
            val worker = controller.backgroundWorker
            worker.submit(QueuedTask(12, worker, task))
            return false
        }
        val loaded = episode
        return loaded != null && loaded.videoId >= 1
    }

    /**
     * Copies the frame, stamps the app name near the bottom right and inserts the result into
     * MediaStore images. When share is true it also opens a chooser with the saved Uri. It returns
     * the Uri, or null when the bitmap is null or recycled or any step throws.
     */
    fun saveCapturedImage(bitmap: Bitmap?, share: Boolean): Uri? {
        var uri: Uri? = null
        try {
            val config = bitmap?.config ?: Bitmap.Config.ARGB_8888
            // A null bitmap also passes this check; the !! below then throws, and the outer catch
            // turns that into a null result.
            if (bitmap?.isRecycled != true) {
                val copy = Bitmap.createBitmap(bitmap!!.width, bitmap.height, config)
                val canvas = Canvas(copy)
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
                val appName = getString(com.inmobi.ads.R.string.app_name)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.color = Color.WHITE
                paint.textSize = 20.0f
                paint.style = Paint.Style.FILL
                val bounds = Rect()
                paint.getTextBounds(appName, 0, appName.length, bounds)
                // The text ends 20 px from the right edge, with its baseline at h/2 + h/3. For a
                // 1280x720 frame the baseline is at y = 360 + 240 = 600.
                canvas.drawText(appName, (bitmap.width - bounds.width() - 20).toFloat(), (bitmap.height / 2 + bitmap.height / 3).toFloat(), paint)
                val stream = ByteArrayOutputStream()
                copy.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                // The title carries the current millis, so repeated captures get distinct names.
                val savedUri = Uri.parse(
                    MediaStore.Images.Media.insertImage(contentResolver, copy, "AnimeFanzTubePics-" + System.currentTimeMillis(), null)
                )
                // A failure to start the share chooser is caught on its own, so the saved Uri is
                // still returned.
                if (share) {
                    try {
                        val intent = Intent("android.intent.action.SEND")
                        intent.type = "image/*"
                        intent.putExtra("android.intent.extra.STREAM", savedUri)
                        startActivity(Intent.createChooser(intent, getString(R.string.share_image_using)))
                    } catch (e: Exception) {
                        LogDispatcher.clear()
                    }
                }
                uri = savedUri
            }
        } catch (e: Exception) {
            LogDispatcher.clear()
        }
        return uri
    }

    /**
     * Does nothing while episode is null. Without an anime it only sets the header fields and
     * launches LoadAnimeInfoTask. With an anime it fills the title, counts, channel and image,
     * then calls loadVideoById to fetch the rest.
     */
    fun showEpisodeDetails() {
        LogDispatcher.verbose()
        if (episode != null) {
            // The seek buttons are wired here rather than in setupViews, so they react only after
            // an episode has been displayed.
            binding.player.findViewById<View>(R.id.quick_backward).setOnClickListener(this)
            binding.player.findViewById<View>(R.id.quick_forward).setOnClickListener(this)
            // The language switch appears only when the episode offers dub (videoDub == 1).
            if (episode!!.videoDub == 1) {
                binding.languageButton.visibility = View.VISIBLE
            } else {
                binding.languageButton.visibility = View.GONE
            }
            binding.episode.text = AppUtils.formatEpisodeLabel(episode!!.seasonType, episode!!.seasonNumber, episode!!.episodeNumber, true)
            episode?.let { it.formatEpisodeReleaseDates() }
            binding.releaseDate.text = episode?.videoReleaseDateStr
            // LoadAnimeInfoTask receives this activity, so this method can be reached again once
            // the anime is available.
            if (anime == null) {
                lifecycleScope.launch(BaseActivity.backgroundContext, block = LoadAnimeInfoTask(this))
            } else {
                updateSubscribeButton()
                // videoViews is narrowed to Int before formatting, so the count passes through
                // formatCount as an Int.
                binding.viewers.text = formatCount(episode!!.videoViews.toInt()) + " views"
                binding.likeCounter.text = episode!!.videoLikeCounter.toString()
                binding.description.text = episode?.videoDescription
                binding.videoTitle.text = episode!!.videoTitle
                binding.languageButton.setOnClickListener(ClickHandler(this, 13))
                updateTitle()
                binding.channelName.text = anime!!.title
                val image = anime?.image ?: ""
                binding.animeProgress.visibility = View.VISIBLE
                val animeImage = binding.animeImage
                val listener = ImageLoadListener(this, 2)
                animeImage.setImageBitmap(null)
                try {
                    // animeProgress is made visible above. The bitmap is cleared so the previous
                    // anime's image is not shown while Glide loads, and a Glide exception is only
                    // logged.
                    Glide.with(animeImage.context).load(image).listener(listener as com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>).into(animeImage)
                } catch (e: Exception) {
                    LogDispatcher.debug()
                }
                // false marks the load as not user initiated, the same value refreshAnime passes.
                loadVideoById(episode!!.videoId, false)
            }
        }
    }

    /**
     * Wires every button and listener on the page and the player controls, then starts
     * InitPlayerTask. With no episode it shows a toast and finishes instead, so it must run after
     * loadEpisodeFromIntent has set episode.
     */
    fun setupViews() {
        LogDispatcher.verbose()
        if (episode == null) {
            showToastMessage(this, 0, "Something wrong please try again later!")
            finish()
        } else {
            // A stored "dub" choice is dropped for episodes without dub support before the button
            // label is chosen.
            if (language == "dub" && episode!!.videoDub != 1) {
                language = "sub"
            }
            if ("dub" == language) {
                binding.languageButton.text = getString(R.string.dub_menu)
            } else {
                binding.languageButton.text = getString(R.string.sub_menu)
            }
            // Episode clicks in the list go through ClickHandlers with this activity.
            episodesAdapter = LoadMoreAdapter(R.layout.small_video_item_layout, 6)
            episodesAdapter!!.itemClickListener = { item, holder -> ClickHandlers(this, 1).invoke(item, holder) }
            binding.switchButton.isChecked = false
            App.instance
            // The "auto" preference defaults to true. playNextEpisode reads the same key to decide
            // whether to switch episodes automatically.
            binding.switchButton.isChecked = App.prefs().prefs.getBoolean("auto", true)
            binding.switchButton.setOnCheckedChangeListener(SettingsSwitchListener(4))
            val fragment = serverListFragment
            // The server list reports the chosen link through ServerLinkSelectListener in normal
            // mode and through onLinkConfirmed in download mode.
            fragment.onLinkSelected = ServerLinkSelectListener(this)
            // A link picked in download mode is prepared for download.
            fragment.onLinkConfirmed = { lifecycleScope.launch { loadVideoLinkCoroutine(this@VideoPlayerActivity, it) } }
            binding.serversLayout.setOnClickListener(ClickHandler(this, 3))
            binding.openDescr.setOnClickListener(this)
            binding.player.findViewById<View>(R.id.capture).setOnClickListener(this)
            val nextLink: View? = binding.player.findViewById(R.id.next_link_button)
            nextLinkButton = nextLink
            nextLink?.setOnClickListener(ClickHandler(this, 4))
            binding.btnSendMessage.setOnClickListener(this)
            binding.downloadLayout.setOnClickListener(ClickHandler(this, 5))
            binding.channelName.setOnClickListener(this)
            binding.photoLayout.setOnClickListener(ClickHandler(this, 6))
            binding.channelImage.setOnClickListener(this)
            binding.shareLayout.setOnClickListener(this)
            binding.sub.setOnClickListener(this)
            binding.recyclerView.isFocusable = false
            binding.player.findViewById<View>(R.id.backButton).setOnClickListener(this)
            titleView = binding.player.findViewById(androidx.media.R.id.title)
            binding.player.findViewById<View>(R.id.more).setOnClickListener(this)
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
            binding.recyclerView.adapter = episodesAdapter
            val muteButton: View? = binding.player.findViewById(R.id.mute)
            muteButton?.setOnClickListener(ClickHandler(this, 7))
            binding.mainMediaFrame.setOnClickListener(this)
            binding.likeLayout.setOnClickListener(this)
            fullScreenButton = binding.player.findViewById(R.id.fullScreen)
            playImage = binding.player.findViewById(R.id.playImage)
            forwardButton = binding.player.findViewById(R.id.forward)
            playButton = binding.player.findViewById(R.id.play)
            skipIntroLayout = binding.player.findViewById(R.id.skip_intro_layout)
            skipOutroLayout = binding.player.findViewById(R.id.skip_outtro_layout)
            skipIntroLayout?.setOnClickListener(ClickHandler(this, 8))
            skipOutroLayout?.setOnClickListener(ClickHandler(this, 9))
            // The PiP button stays hidden unless the API level is 26 or higher and the device
            // reports the picture-in-picture feature; R.id.pip in onClick repeats the version
            // check.
            if (Build.VERSION.SDK_INT >= 26 &&
                applicationContext.packageManager.hasSystemFeature("android.software.picture_in_picture")
            ) {
                val pipButton: ImageView? = binding.player.findViewById(R.id.pip)
                pipButton?.setOnClickListener(this)
                pipButton?.visibility = View.VISIBLE
            }
            playImage?.setOnClickListener(ClickHandler(this, 10))
            playButton?.setOnClickListener(ClickHandler(this, 11))
            // These two use !!, so the player layout has to contain forward and fullScreen views.
            forwardButton!!.setOnClickListener(this)
            fullScreenButton!!.setOnClickListener(this)
            LogDispatcher.verbose()
            // The sensor manager is only fetched here; onResume registers the listener and onPause
            // unregisters it.
            sensorManager = getSystemService("sensor") as SensorManager
            // InitPlayerTask is launched last, after all views and listeners are in place.
            lifecycleScope.launch(block = InitPlayerTask(this))
        }
    }

    /**
     * Prepares a DownloadHelper for the link and lists the video track heights of period 0. If
     * there are any, the user picks a quality for the download; if none are found, the download
     * starts directly. Preparation suspends until DownloadPrepareCallback resumes the
     * continuation.
     */
    suspend fun downloadLink(model: LinkModel) {
        val item = MediaItem.fromUri(Uri.parse(model.link))
        // A null or empty header map becomes an empty map before it goes to the HTTP data source
        // factory.
        val linkHeaders = model.linkHeaders?.takeIf { it.isNotEmpty() } ?: emptyMap()
        val downloadHelper = DownloadHelper.forMediaItem(
            this,
            item.buildUpon().build(),
            DefaultRenderersFactory(applicationContext),
            HttpFactories.createHttpDataSourceFactory(this, null, linkHeaders)
        )
        // Preparation is callback based, so suspendCancellableCoroutine turns it into a suspend
        // call; cancelling the coroutine also cancels the wait.
        val helper = suspendCancellableCoroutine<DownloadHelper> { continuation ->
            downloadHelper.prepare(DownloadPrepareCallback(continuation))
        }
        // Collect every video track as a selectable download quality
        val qualities = ArrayList<ExoDownloadHelper.QualityOverride>()
        // Only the first period is inspected. A helper with no periods or renderers falls through
        // to the direct download below.
        if (helper.periodCount > 0) {
            val mappedTrackInfo = helper.getMappedTrackInfo(0)
            if (mappedTrackInfo.rendererCount > 0) {
                // Tracks are collected only when video is reported as
                // RENDERER_SUPPORT_PLAYABLE_TRACKS; any other support level goes to the direct
                // download.
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_PLAYABLE_TRACKS) {
                    val rendererCount = mappedTrackInfo.rendererCount
                    for (rendererIndex in 0 until rendererCount) {
                        if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
                            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            val groupCount = trackGroups.length
                            for (groupIndex in 0 until groupCount) {
                                val trackCount = trackGroups.get(groupIndex).length
                                for (trackIndex in 0 until trackCount) {
                                    // Each track becomes a QualityOverride holding its height and
                                    // its renderer, group and track indices, so the chosen item
                                    // can point back at this exact track.
                                    val height = trackGroups.get(groupIndex).getFormat(trackIndex).height
                                    qualities.add(ExoDownloadHelper.QualityOverride(height, 0, rendererIndex, groupIndex, trackIndex))
                                }
                            }
                        }
                    }
                } else {
                    LogDispatcher.verbose()
                }
            }
        }
        // For tracks of 360, 720 and 1080 px the dialog lists "360p", "720p" and "1080p" in track
        // order, and DownloadQualityClickListener receives the list together with the prepared
        // helper.
        if (qualities.size > 0) {
            hideLoader(binding.main)
            val builder = AlertDialog.Builder(this).setTitle("Select Quality for Download")
            val labels = qualities.map { "${it.quality}p" }
            builder.setItems(labels.toTypedArray(), DownloadQualityClickListener(qualities, helper, this))
                .setNegativeButton("Cancel", ConfirmDialogClickListener(this, 1)).create().show()
        } else {
            // The download id depends on language. findDownloadRequest uses the same id, so a
            // download made in one language is not found for the other.
            val videoDownloadId = episode!!.getVideoDownloadId(language)
            val episodeNumber = episode!!.episodeNumber
            val seasonNumber = episode!!.seasonNumber
            val seasonType = episode!!.seasonType
            DownloadStarter.startDownload(helper, this, videoDownloadId, episodeNumber, seasonNumber, seasonType, episode!!.animeTitle)
            showToastMessage(this, 0, "Download started successfully!")
            // An interstitial may follow a direct download start, as it may after playNextEpisode
            // and in onCreate.
            if (GraphRequestHelper.shouldRefreshAd()) {
                GraphRequestHelper.loadInterstitialOnce(WeakReference(this))
            }
        }
    }

    /**
     * Clears everything tied to the previous episode: queued links, the link session, the details
     * job, the player, the server list, comments and qualities. Unless the episode is still being
     * fetched remotely, it then builds a new WebLinkSession for the episode, language and
     * preferred quality and launches FetchLinksTask and loadPlayback.
     */
    fun startVideoPlayProcess() {
        pendingLinks.clear()
        linkFetcher?.release()
        loadJob?.cancel()
        playerHelper?.reset()
        serverListFragment.reset()
        val comments = commentsFragment
        // The comment adapter is touched only when the fragment has a view; page is reset either
        // way.
        if (comments.view != null) {
            val adapter = comments.getAdapter()
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
        comments.page = 0
        hideCommentInput()
        qualityMap.clear()
        binding.serverLinkTitle.text = "Server Link"
        // Intro and outro ranges come as "start,end"
        introRange = runCatching {
            episode?.videoIntro?.let { intro ->
                intro.split(",").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 2 }?.let { Pair(it.first(), it[1]) }
            }
        }.getOrNull()
        outroRange = runCatching {
            episode?.videoOutro?.let { outro ->
                outro.split(",").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 2 }?.let { Pair(it.first(), it[1]) }
            }
        }.getOrNull()
        // isSwitchingEpisode is set while FetchEpisodeTask fetches the episode, and in that state
        // nothing below runs.
        if (!isSwitchingEpisode) {
            if (episode == null) {
                finish()
            } else {
                if (language == "dub" && episode!!.videoDub != 1) {
                    language = "sub"
                }
                // The language is corrected before the request is built, so a dub request is never
                // made for an episode without dub.
                val request = LinkRequest(episode!!, language, preferredQuality)
                val fetcher = WebLinkSession(lifecycleScope, this, request)
                linkFetcher = fetcher
                // isLinkLoaded is reset right after the listener is attached, so results for the
                // new request start from the not-loaded state.
                fetcher.listener = LinkFoundCallback(this, 0)
                isLinkLoaded = false
                val videoId: Int? = episode?.videoId
                val message = "VideoPlayerActivity#startVideoPlayProcess: $videoId, $language"
                // Logging failures are swallowed so they cannot stop playback from starting.
                if (isNotBlankText(message)) {
                    try {
                        AppComponent.get().log(message)
                    } catch (e: Exception) {
                        LogDispatcher.clear()
                    }
                }
                nextLinkButton?.visibility = View.GONE
                binding.content.visibility = View.GONE
                LogDispatcher.verbose()
                if (!this::binding.isInitialized) {
                    showToastMessage(this, 0, "Something wrong please try again!")
                    finish()
                }
                binding.progress.visibility = View.VISIBLE
                hideReloadAndError()
                if (playerHelper == null) {
                    playerHelper = VideoPlayerHelper(this, lifecycle, binding.player, binding.mainMediaFrame)
                }
                // The stored speed is applied to whatever player the helper currently has; a
                // helper created just above gets it too.
                playerHelper?.currentPlayer()?.setPlaybackSpeed(playbackSpeed.toFloat())
                if ("dub" == language) {
                    binding.languageButton.text = getString(R.string.dub_menu)
                } else {
                    binding.languageButton.text = getString(R.string.sub_menu)
                }
                // Link fetching runs on the network context; loadPlayback runs on the lifecycle
                // scope's default dispatcher.
                lifecycleScope.launch(BaseActivity.networkContext, block = FetchLinksTask(this))
                lifecycleScope.launch { loadPlayback() }
            }
        }
    }

    fun hideReloadAndError() {
        binding.reload.visibility = View.GONE
        binding.errorMessage.visibility = View.GONE
    }

    /**
     * Liked shows the colorfb tint; not liked shows the neutral icon tint.
     */
    fun setLikedTint(liked: Boolean) {
        if (liked) {
            val color = ContextCompat.getColor(this, R.color.colorfb)
            binding.like.setColorFilter(color)
        } else {
            val color = ContextCompat.getColor(this, R.color.colorIcon)
            binding.like.setColorFilter(color)
        }
    }

    /**
     * Sets only the player's mute icon and its red tint; the separate volume overlay icon is left
     * unchanged.
     */
    fun showMuteIconOff() {
        val view = binding.player.findViewById<View>(R.id.mute)
        (view as ImageView).setImageResource(R.drawable.ic_volume_off_black_24dp)
        val view1 = binding.player.findViewById<View>(R.id.mute)
        (view1 as ImageView).setColorFilter(ContextCompat.getColor(this, R.color.colorLightRed), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Shows the comments fragment in its container with slide animations and attaches the posted
     * and close callbacks. It needs a non-null episode, which the !! enforces.
     */
    fun openComments() {
        if (isNotBlankText("comments layout clicked")) {
            try {
                AppComponent.get().log("comments layout clicked")
            } catch (_: Exception) {
                LogDispatcher.clear()
            }
        }
        val videoId = episode!!.videoId
        val fragment = commentsFragment
        // The fragment's page field receives the video id here, while startVideoPlayProcess resets
        // it to 0.
        fragment.page = videoId
        fragment.setCommentsCount(commentsCount)
        binding.commentsContainer.visibility = View.VISIBLE
        runCatching {
            if (!fragment.isAdded) {
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // and runCatching swallows any failure of the transaction.
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                    .add(R.id.comments_container, fragment).commitAllowingStateLoss()
            }
        }
        fragment.onCommentPosted = ActivityCallback(this, 0)
        fragment.onClose = ActivityCallback(this, 1)
    }

    /**
     * Moves on to season.episodes[0] when autoplay is enabled and the season has episodes. In
     * every case it drops the fullscreen request, restarts the link countdown and may show an
     * interstitial.
     */
    fun playNextEpisode() {
        SyncManager.ensureFetchAllAnimeJob()
        isFullscreenRequested = false
        isLinkLoaded = false
        // Fullscreen is left here only when App.isEnabled() is false; clearing
        // isFullscreenRequested above lets exitFullscreen go through.
        if (!App.isEnabled()) {
            exitFullscreen()
        }
        if (GraphRequestHelper.shouldRefreshAd()) {
            GraphRequestHelper.loadInterstitialOnce(WeakReference(this))
        }
        startCountdown()
        App.instance
        // resetState runs after the episode is replaced so that StartEpisodeTask starts from empty
        // link state for the new episode.
        if (App.prefs().prefs.getBoolean("auto", true) && season.episodes.isNotEmpty()) {
            episode = season.episodes[0]
            resetState()
            LogDispatcher.verbose()
            lifecycleScope.launch(block = StartEpisodeTask(this))
        }
    }

    /**
     * Switches to immersive fullscreen. 0 locks landscape, 1 locks reverse landscape, and any
     * other value leaves the orientation as it is. Failures to set the orientation are reported,
     * not thrown.
     */
    fun enterFullscreen(orientation: Int) {
        // This must be read before the params are replaced below, or exitFullscreen would restore
        // the fullscreen params.
        originalLayoutParams = binding.mainMediaFrame.layoutParams
        binding.main.fitsSystemWindows = false
        window.decorView.systemUiVisibility = 5894
        val decorView = window.decorView
        // The listener gets the same flags applied above.
        decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(decorView, 5894, 0))
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        binding.mainMediaFrame.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val requested = when (orientation) {
            0 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            1 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> null
        }
        if (requested != null) {
            try {
                requestedOrientation = requested
            } catch (e: Exception) {
                val controller = AppComponent.get().core.controller
                val thread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val task = ExceptionTask(controller, timestamp, e, thread)
                val worker = controller.backgroundWorker
                worker.submit(QueuedTask(12, worker, task))
            }
        }
        fullScreenButton?.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)
        // The helper's flag is what back, the fullscreen button and the sensor check to decide
        // whether to enter or exit.
        playerHelper?.isFullscreen = true
        titleView?.visibility = View.VISIBLE
        titleView?.text = episode?.videoTitle
    }

    /**
     * Opens a sheet listing the known qualities for the selected server, sorted ascending. With no
     * qualities known yet, it shows a loading layout instead of items. Clicks go to
     * VideoPlayerItemClickListener.
     */
    fun openQualityBottomSheet() {
        if (isNotBlankText("openQualityBottomSheet")) {
            try {
                AppComponent.get().log("openQualityBottomSheet")
            } catch (e: Exception) {
                LogDispatcher.clear()
            }
        }
        LogDispatcher.verbose()
        // Any earlier sheet is cancelled first, so only one quality sheet is stored in
        // qualityBottomSheet.
        qualityBottomSheet?.cancel()
        val builder = if (App.instance.darkMode) {
            SheetBuilder(this, 0)
        } else {
            SheetBuilder(this)
        }
        (builder.dialog as SheetDialog).setTitle("Select Quality For Current Selected Server")
        if (qualityMap.isNotEmpty()) {
            // TreeMap sorts the keys. A map of {1080, 480, 720} lists "480p", "720p", "1080p", and
            // each key is also the item id.
            for (entry in TreeMap(qualityMap).entries) {
                builder.addItem(entry.key, "${entry.key}p")
            }
        } else {
            // Without qualities the sheet swaps to the loading item layout, with items cleared and
            // the list refreshed if it already exists.
            val loadingDialog = builder.dialog as SheetDialog
            loadingDialog.items = null
            loadingDialog.itemLayoutRes = R.layout.layout_loading_item
            if (loadingDialog.listView != null) {
                loadingDialog.refreshList()
            }
            loadingDialog.applyLayout()
        }
        builder.setOnItemClickListener(VideoPlayerItemClickListener(this, 1))
        val dialog: SheetDialog? = builder.dialog as SheetDialog
        qualityBottomSheet = dialog
        dialog?.showSheet()
    }

    /**
     * Does nothing when the helper has no player. Otherwise it pauses and sets both play controls
     * to the play icon.
     */
    fun pausePlayer() {
        if (playerHelper?.currentPlayer() != null) {
            playerHelper?.let { videoHelper ->
                LogDispatcher.verbose()
                videoHelper.currentPlayer()?.pause()
            }
            playButton?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_play_arrow_black_24dp))
            playImage?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_play_arrow_black_24dp))
        }
    }

    /**
     * Loads one link into the player. It resets the controls, picks a start position from the
     * saved progress, rebuilds a destroyed helper, arms a timeout job and calls loadMedia. If the
     * server list is open and not casting, it pauses again afterwards.
     */
    fun playLink(link: LinkModel, playMode: Int, isInit: Boolean) {
        binding.serverLinkTitle.text = link.title
        LogDispatcher.verbose()
        binding.progress.visibility = View.VISIBLE
        link.toString()
        LogDispatcher.verbose()
        // Only the initial call resumes first; loadNextLink passes false.
        if (isInit) {
            resumePlayer()
        }
        cancelHideRunnable()
        binding.errorMessage.visibility = View.GONE
        binding.player.controllerAutoShow = true
        isReady = true
        binding.player.findViewById<ImageView>(R.id.playImage)?.visibility = View.INVISIBLE
        binding.player.findViewById<View>(R.id.forward)?.visibility = View.INVISIBLE
        LogDispatcher.verbose()
        binding.progress.visibility = View.VISIBLE
        App.instance
        // saveProgress writes these keys. If last_video is 42 and this episode's videoId is 42,
        // playback starts at video_pos; any other episode starts at 0.
        val lastVideo = App.prefs().prefs.getInt("last_video", 0)
        val startPosition = if (lastVideo == episode!!.videoId) {
            App.instance
            App.prefs().prefs.getLong("video_pos", 0L).toInt()
        } else {
            0
        }
        var videoImage = episode!!.videoImage
        // An empty episode image falls back to the anime image when the anime is loaded.
        if (TextUtils.isEmpty(videoImage)) {
            anime?.let { videoImage = it.image }
        }
        val user = App.instance.user
        // Users with canAddEpisode() see the raw link and its title below the player.
        if (user != null && user.canAddEpisode()) {
            binding.playingLayout.visibility = View.VISIBLE
            binding.playingLink.text = link.link
            binding.playingLinkTitle.text = link.title
        }
        // A destroyed helper cannot play, so a fresh one is created
        if (playerHelper?.destroyed == true) {
            initPlayerHelper(null)
        }
        val helper = playerHelper
        if (helper != null) {
            val videoModel = VideoPlayerHelper.VideoModel(
                episode!!.videoId, episode!!.animeId, language, episode!!.videoTitle, episode!!.animeTitle, videoImage
            )
            val position = startPosition.toLong()
            val eventListener = PlayerEventListener(this)
            val errorListener = VideoPlayerEventListener(this)
            link.link
            videoModel.toString()
            LogDispatcher.verbose()
            if (helper.destroyed) {
                LogDispatcher.verbose()
                throw Exception("Player already destroyed")
            }
            // The helper's per-link state is reset before the new load: link, loaded flag, header
            // cache and the previous timeout job.
            helper.link = link
            helper.mediaLoaded = false
            helper.headerCache.clear()
            helper.loadJob?.cancel()
            // The timeout job runs on the process-wide lifecycle scope on the main dispatcher, so
            // it is not tied to this activity's lifecycle.
            helper.loadJob = ProcessLifecycleOwner.get().lifecycleScope.launch(
                Dispatchers.Main, block = { videoTimeoutCoroutine(link, helper, errorListener) }
            )
            helper.video = videoModel
            // A PlaybackTimer is attached unless history is limited to pro users and
            // App.isEnabled() is false.
            if (!App.getAppConfig().onlyProHistory || App.isEnabled()) {
                helper.playbackTimer = PlaybackTimer(videoModel.videoId, videoModel.animeId, videoModel.language)
            }
            helper.playerListener = errorListener
            // Media loads from the position chosen above, in milliseconds.
            helper.loadMedia(position)
        }
        val current = playerHelper
        // The server list covers the player, so local playback is kept paused while it is visible.
        if (current != null && !current.isCasting() && serverListFragment.isVisible) {
            pausePlayer()
        }
    }

    /**
     * Does nothing without a player. Otherwise it resumes through the helper and switches both
     * play controls to the pause icon.
     */
    fun resumePlayer() {
        if (playerHelper?.currentPlayer() != null) {
            playerHelper?.resume()
            playButton?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_pause_black_24dp))
            playImage?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_pause_black_24dp))
        }
    }

    /**
     * Titles longer than 35 characters become the first 35 plus "...": a 40-character title
     * becomes 38 characters. The player title is hidden, and the page is scrolled back to the top.
     */
    fun updateTitle() {
        var videoTitle = episode?.videoTitle
        if (!videoTitle.isNullOrEmpty() && videoTitle.length > 35) {
            videoTitle = videoTitle.substring(0, 35) + "..."
        }
        titleView?.visibility = View.GONE
        titleView?.text = videoTitle
        binding.scrollView.fullScroll(View.FOCUS_UP)
        binding.scrollView.smoothScrollTo(0, 0)
    }

    fun cancelHideRunnable() {
        val currentHandler = handler
        if (currentHandler != null) {
            val runnable = hideRunnable
            if (runnable != null) {
                currentHandler.removeCallbacks(runnable)
                handler = null
                hideRunnable = null
            }
        }
    }

    /**
     * With the hide_last_comment preference on, it shows the input prompt and the placeholder
     * image with empty texts. Otherwise it shows the comment text, author, relative time and a
     * circle-cropped avatar.
     */
    fun showLastComment(lastComment: CommentModel) {
        if (GraphRequestHelper.getUserPreferences().prefs.getBoolean("hide_last_comment", false)) {
            binding.lastCommentInputLayout.visibility = View.VISIBLE
            binding.commentContent.visibility = View.GONE
            binding.commentContent.text = ""
            binding.lastCommentUsername.text = ""
            binding.lastCommentTime.text = ""
            Glide.with(this).load(R.drawable.comment_placeholder).into(binding.commentUserImage)
        } else {
            binding.lastCommentInputLayout.visibility = View.GONE
            binding.commentContent.visibility = View.VISIBLE
            binding.commentContent.text = lastComment.comment
            binding.lastCommentUsername.text = lastComment.name
            binding.lastCommentTime.text = lastComment.commentTimestamp?.let { timestamp ->
                formatRelativeDate(timestamp)
            }
            Glide.with(this).load(lastComment.image).circleCrop().placeholder(R.drawable.comment_placeholder).into(binding.commentUserImage)
        }
    }

    /**
     * The stored count is passed on to the comments fragment by openComments.
     */
    fun updateCommentsCounter(count: Int) {
        commentsCount = count
        binding.commentsCounter.text = formatCount(count)
    }

    /**
     * Always builds a new helper, replacing any existing one. A restore bundle supplies
     * savedPosition, and a failed cast setup is only logged.
     */
    fun initPlayerHelper(bundle: Bundle?) {
        playerHelper = VideoPlayerHelper(this, lifecycle, binding.player, binding.mainMediaFrame)
        if (bundle != null) {
            savedPosition = bundle.getLong("position")
        }
        try {
            playerHelper?.setupCastPlayer()
        } catch (e: Exception) {
            LogDispatcher.clear()
            LogDispatcher.verbose(e.message)
        }
    }

    /**
     * Opens the server list. t selects download mode, and cast mode is used only when casting and
     * not downloading. The list is filled from a copy of the session's pending links.
     */
    fun showServerList(t: Boolean) {
        if (isNotBlankText("serversLayout clicked")) {
            try {
                AppComponent.get().log("serversLayout clicked")
            } catch (_: Exception) {
                LogDispatcher.clear()
            }
        }
        val fragment = serverListFragment
        fragment.isDownloadMode = t
        // castMode is true only when the helper exists, is casting and download mode is off.
        fragment.castMode = playerHelper?.isCasting() == true && !t
        // A null helper gives null here, not false, so nothing is paused; a casting session is
        // left playing.
        if (playerHelper?.isCasting() == false) {
            pausePlayer()
        }
        val fetcher = linkFetcher
        if (fetcher != null) {
            val request = fetcher.request
            // The list gets a CopyOnWriteArrayList snapshot, so later changes to the session's
            // pending links do not reach it.
            fragment.setServers(request.videoId, request.videoType, CopyOnWriteArrayList(fetcher.pending.toList()))
        }
        // An already shown list is dismissed before the show attempt; both steps are wrapped so
        // fragment manager errors are swallowed.
        runCatching {
            if (fragment.isAdded) {
                fragment.dismiss()
            }
        }
        runCatching {
            if (!fragment.isAdded) {
                fragment.show(supportFragmentManager, "server")
            }
        }
    }

    /**
     * Makes the volume overlay fully opaque and visible.
     */
    fun showOverlay() {
        binding.volumeLayout.alpha = 1.0f
        binding.volumeLayout.visibility = View.VISIBLE
    }

    /**
     * Stores progress only when the position is above 0 and an episode exists. playLink reads
     * last_video and video_pos back to resume the same episode.
     */
    fun saveProgress() {
        val currentPosition = playerHelper?.currentPlayer()?.currentPosition ?: 0L
        if (currentPosition > 0L && episode != null) {
            App.instance
            App.prefs().editor.putInt("last_video", episode!!.videoId).apply()
            App.instance
            App.prefs().editor.putLong("video_pos", playerHelper!!.currentPlayer()!!.currentPosition).apply()
        }
    }

    /**
     * Sends the opposite of the current state: 1 to subscribe when not subscribed, 0 otherwise.
     * The loader shown here is hidden directly only when the user or anime is missing, and that
     * case also shows a try-again toast.
     */
    fun toggleSubscription() {
        val subscribe = if (!isSubscribed) 1 else 0
        showLoader(binding.main, getString(R.string.wait))
        val user = App.instance.user
        val currentAnime = anime
        if (user != null && currentAnime != null) {
            // SubscribeTask runs on the process-wide scope on the background context, so leaving
            // the activity does not cancel it.
            ProcessLifecycleOwner.get().lifecycleScope.launch(
                BaseActivity.backgroundContext, block = SubscribeTask(this, currentAnime, subscribe)
            )
            return
        }
        hideLoader(binding.main)
        Toast.makeText(App.instance.applicationContext, R.string.try_again_later, Toast.LENGTH_SHORT).show()
    }

    /**
     * The play state is taken from playWhenReady, so a player set to play but still buffering
     * counts as playing and gets paused.
     */
    fun togglePlayPause() {
        if (playerHelper?.currentPlayer() != null) {
            val helper = playerHelper
            val playing = if (helper != null) helper.currentPlayer()?.playWhenReady ?: true else false
            if (playing) {
                pausePlayer()
            } else {
                resumePlayer()
            }
        }
    }

    /**
     * Reads the helper's volume and updates the icons only. A volume of 0 or less shows the muted
     * icon; otherwise both the overlay icon and the player mute icon show volume-up in white.
     */
    fun toggleMute() {
        val helper = playerHelper
        if (helper != null) {
            if (helper.getVolume() <= 0f) {
                showMuteIconOff()
            } else {
                binding.volumeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
                binding.volumeIcon.setImageResource(R.drawable.ic_volume_up_black_24dp)
                (binding.player.findViewById<View>(R.id.mute) as ImageView).setImageResource(R.drawable.ic_volume_up_black_24dp)
                (binding.player.findViewById<View>(R.id.mute) as ImageView)
                    .setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    /**
     * A subscribedUserId above 0 means subscribed, and the button then offers unsubscribe on a
     * divider background. A null anime or an id of 0 or less shows the subscribe style.
     * isSubscribed mirrors the state for toggleSubscription.
     */
    fun updateSubscribeButton() {
        val subscribedUserId = anime?.subscribedUserId ?: 0
        if (subscribedUserId > 0 && anime != null) {
            isSubscribed = true
            binding.sub.setText(R.string.unsub)
            binding.sub.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDivider))
            binding.sub.setTextColor(ContextCompat.getColor(this, R.color.colorGoogle))
            return
        }
        isSubscribed = false
        binding.sub.setText(R.string.sub)
        binding.sub.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGoogle))
        binding.sub.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Handled in order: an open comment input is closed first, then fullscreen is left, then the
     * activity closes, to HomeActivity when it was opened from home.
     */
    override fun onBackPressed() {
        // Clearing the request first lets the exitFullscreen below go through.
        if (isFullscreenRequested) {
            isFullscreenRequested = false
        }
        if (isInputVisible) {
            binding.commentInputLayout.visibility = View.GONE
            isInputVisible = false
        } else {
            val helper = playerHelper
            if (helper != null && helper.isFullscreen) {
                exitFullscreen()
                return
            }
            if (openedFromHome) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Emulates a radio group: checking one reason unchecks the other two, makes the report button
     * clickable and stores the reason code. Unchecking events are ignored.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (compoundButton.id) {
            R.id.incorrect_video_radio_button -> if (isChecked) {
                slowLinkRadio?.isChecked = false
                linkNotWorkingRadio?.isChecked = false
                reportButton?.isClickable = true
                reportButton?.setTextColor(resources.getColor(R.color.com_facebook_messenger_blue))
                selectedReportReason = 3
            }
            R.id.link_not_working_radio_button -> if (isChecked) {
                slowLinkRadio?.isChecked = false
                incorrectVideoRadio?.isChecked = false
                reportButton?.isClickable = true
                reportButton?.setTextColor(resources.getColor(R.color.com_facebook_messenger_blue))
                selectedReportReason = 1
            }
            R.id.slow_link_radio_button -> if (isChecked) {
                linkNotWorkingRadio?.isChecked = false
                incorrectVideoRadio?.isChecked = false
                reportButton?.isClickable = true
                reportButton?.setTextColor(resources.getColor(R.color.com_facebook_messenger_blue))
                selectedReportReason = 2
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.backButton -> onBackPressed()
            // A blank comment shows an error on the field; otherwise the text goes to
            // PostCommentCoroutine through AppUtils.showLoginDialog.
            R.id.btn_send_message -> {
                val text = binding.commentText.text.toString()
                if (text.isBlank()) {
                    binding.commentText.error = getString(R.string.add_commecnt)
                } else {
                    AppUtils.showLoginDialog(this, PostCommentCoroutine(this, text))
                }
            }
            R.id.capture -> {
                // A TextureView gives its current frame through getBitmap; a null frame shows
                // nothing.
                if (binding.player.videoSurfaceView is TextureView) {
                    val videoSurfaceView = binding.player.videoSurfaceView as TextureView
                    val bitmap = videoSurfaceView.bitmap
                    if (bitmap != null) {
                        showCapturedPreview(bitmap)
                    }
                } else {
                    // SurfaceView content is copied with PixelCopy into a view-sized bitmap on its
                    // own HandlerThread. PixelCopyCallback receives the thread and the bitmap, and
                    // CaptureCallback receives the result.
                    val surfaceView = binding.player.videoSurfaceView as SurfaceView
                    val onCapture = CaptureCallback(this, 6)
                    val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
                    val handlerThread = HandlerThread("PixelCopier")
                    try {
                        handlerThread.start()
                        val listener = PixelCopyCallback(onCapture, bitmap, handlerThread)
                        PixelCopy.request(surfaceView, bitmap, listener, Handler(handlerThread.looper))
                    } catch (e: IllegalArgumentException) {
                        handlerThread.quit()
                        onCapture.invoke(null)
                        e.printStackTrace()
                    }
                }
            }
            R.id.channelImage, R.id.channelName -> {
                anime?.let {
                    startActivity(AppHelpers.createDetailIntent(it.animeId, this))
                }
            }
            // The button is hidden and disabled while playNextEpisode runs, then re-enabled; it
            // stays hidden.
            R.id.forward -> {
                view.visibility = View.GONE
                view.isEnabled = false
                playNextEpisode()
                view.isEnabled = true
            }
            // When not fullscreen, the flag stays true, so the exitFullscreen call at the end
            // returns at once and only enterFullscreen takes effect. When already fullscreen, the
            // flag is cleared and exitFullscreen leaves. With no helper, the flag stays set and
            // nothing changes.
            R.id.fullScreen -> {
                isFullscreenRequested = true
                val helper = playerHelper
                if (helper != null) {
                    if (!helper.isFullscreen) {
                        enterFullscreen(0)
                    } else {
                        isFullscreenRequested = false
                    }
                }
                exitFullscreen()
            }
            R.id.likeLayout -> AppUtils.showLoginDialog(this, VideoLikeUpdateJob(this))
            R.id.more -> {
                if (isNotBlankText("showVideoPlayerMenu")) {
                    try {
                        AppComponent.get().log("showVideoPlayerMenu")
                    } catch (_: Exception) {
                        LogDispatcher.clear()
                    }
                }
                val builder = if (App.instance.darkMode) SheetBuilder(this, 0) else SheetBuilder(this)
                // The label falls back to preferredQuality. With one known quality it shows that
                // key. With several, it shows the helper's selectedQuality key when one is set;
                // for example {480, 720} with 720 selected gives "720p".
                var preferredQualityText = preferredQuality.toString()
                if (qualityMap.isNotEmpty()) {
                    if (qualityMap.size == 1) {
                        preferredQualityText = TreeMap(qualityMap).firstKey().toString()
                    } else {
                        val helper = playerHelper
                        if (helper?.selectedQuality != null) {
                            val entry = helper.selectedQuality
                            preferredQualityText = if (entry != null) {
                                (entry.key as Number).toInt().toString()
                            } else {
                                preferredQuality.toString()
                            }
                        }
                    }
                }
                builder.addIconItem(
                    0, getString(R.string.video_quality) + " - " + preferredQualityText + "p",
                    AppCompatResources.getDrawable(this, R.drawable.ic_equalizer_black_24dp)
                )
                builder.addIconItem(
                    1, "Playback Speed (" + playbackSpeed + "x)",
                    AppCompatResources.getDrawable(this, R.drawable.ic_baseline_speed_24)
                )
                builder.addIconItem(
                    2, getString(R.string.report),
                    AppCompatResources.getDrawable(this, R.drawable.ic_report_black_24dp)
                )
                // The listener is built before the dialog exists, so it receives an ObjectRef that
                // is filled right after; ItemClickListener can reach the dialog through it when an
                // item is clicked.
                val dialogRef = Ref.ObjectRef<Dialog?>()
                builder.setOnItemClickListener(ItemClickListener(1, this, dialogRef))
                val dialog: Dialog? = builder.dialog as SheetDialog
                dialogRef.element = dialog
                dialog?.show()
            }
            R.id.openDescr -> if (!descriptionExpanded) {
                binding.openDescr.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp)
                binding.descriptionLayout.visibility = View.VISIBLE
                descriptionExpanded = true
            } else {
                binding.openDescr.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp)
                binding.descriptionLayout.visibility = View.GONE
                descriptionExpanded = false
            }
            // The aspect ratio is the player's current size, e.g. Rational(1080, 608). Any
            // exception while building the params or entering PiP shows the not_supported toast.
            R.id.pip -> if (Build.VERSION.SDK_INT >= 26) {
                val width = binding.player.width
                val height = binding.player.height
                val ratio = Rational(width, height)
                try {
                    val builder = PictureInPictureParams.Builder()
                    pipParamsBuilder = builder
                    builder.setAspectRatio(ratio)
                    enterPictureInPictureMode(pipParamsBuilder!!.build())
                } catch (e: Exception) {
                    val message = getString(R.string.not_supported)
                    if (!message.isNullOrEmpty()) {
                        App.showToast(message, Toast.LENGTH_SHORT)
                    }
                }
            }
            R.id.quick_backward -> {
                val helper = playerHelper
                if (helper != null && helper.canSeek()) {
                    // Seeks back 10 s only when more than 10 s have played: 25000 ms goes to 15000
                    // ms, while at 8000 ms nothing happens.
                    if (helper.currentPlayer()!!.currentPosition > 10000L) {
                        helper.currentPlayer()?.seekTo(helper.currentPlayer()!!.currentPosition - 10000)
                    }
                }
            }
            R.id.quick_forward -> {
                val helper = playerHelper
                if (helper != null && helper.canSeek()) {
                    val duration = helper.currentPlayer()!!.duration
                    val currentPosition = helper.currentPlayer()!!.currentPosition
                    val step = 10000L
                    // Seeks forward 10 s only if that stays before the end: with a duration of
                    // 600000 ms, 595000 ms does not move.
                    if (duration > currentPosition + step) {
                        helper.currentPlayer()!!.seekTo(helper.currentPlayer()!!.currentPosition + step)
                    }
                }
            }
            R.id.shareLayout -> {
                if (shareLink.isNullOrEmpty()) {
                    lifecycleScope.launch(block = ShareLinkCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    // The shared text has the form "<anime> S<season> EP<episode>" followed by a
                    // newline and the link.
                    AppUtils.shareText(
                        this,
                        episode!!.animeTitle + " S" + episode!!.seasonNumber + " EP" + episode!!.episodeNumber + "\n" + shareLink
                    )
                }
            }
            // Without a user, a login dialog is shown, its buttons are handled by ClickHandler and
            // its reference is kept in loginDialog. A logged-in user toggles the subscription
            // directly.
            R.id.sub -> if (App.instance.user == null) {
                val builder = AlertDialog.Builder(this)
                val inflated = LayoutInflater.from(this).inflate(R.layout.dialog_login, null)
                val loginButton = inflated.findViewById<View>(R.id.login) as Button
                val closeButton = inflated.findViewById<View>(R.id.close) as Button
                loginButton.setOnClickListener(ClickHandler(this, 0))
                closeButton.setOnClickListener(ClickHandler(this, 1))
                builder.setView(inflated)
                val dialog = builder.create()
                loginDialog = dialog
                runCatching { dialog.show() }
            } else {
                toggleSubscription()
            }
        }
    }

    /**
     * Binds the layout, applies the theme and colours, creates the player helper and starts
     * LoadIntentTask. It also starts the link countdown and may show a first-run intro and ads. In
     * restrict mode without video access it stops after opening RestrictedActivity.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The theme is set before the layout is inflated below, so inflation uses it.
        if (App.instance.darkMode) {
            setTheme(R.style.AppThemeEnable)
        } else {
            setTheme(com.tapjoy.sdk.R.style.AppTheme)
        }
        val view = layoutInflater.inflate(R.layout.activity_video_player, null, false)
        // missingId is updated before every lookup, so when one fails the exception names the view
        // that was not found.
        var missingId = R.id.animeImage
        val newBinding = run bind@{
            missingId = R.id.animeImage
            val animeImage = ViewBindings.findChildViewById<CircleImageView>(view, R.id.animeImage) ?: return@bind null
            missingId = R.id.animeLayout
            val animeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.animeLayout) ?: return@bind null
            missingId = R.id.animeProgress
            val animeProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.animeProgress) ?: return@bind null
            missingId = R.id.bannerContainer
            // Some views are looked up only to require that they exist; they are not stored in the
            // binding.
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.bannerContainer) ?: return@bind null
            missingId = R.id.btn_send_message
            val btnSendMessage = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_send_message) ?: return@bind null
            missingId = R.id.channelImage
            val channelImage = ViewBindings.findChildViewById<FrameLayout>(view, R.id.channelImage) ?: return@bind null
            missingId = R.id.channelName
            val channelName = ViewBindings.findChildViewById<TextView>(view, R.id.channelName) ?: return@bind null
            missingId = R.id.close
            val close = ViewBindings.findChildViewById<ImageView>(view, R.id.close) ?: return@bind null
            missingId = R.id.comment_content
            val commentContent = ViewBindings.findChildViewById<TextView>(view, R.id.comment_content) ?: return@bind null
            missingId = R.id.comment_input_layout
            val commentInputLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.comment_input_layout) ?: return@bind null
            missingId = R.id.comment_layout
            val commentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.comment_layout) ?: return@bind null
            missingId = R.id.comment_send_progress
            val commentSendProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.comment_send_progress) ?: return@bind null
            missingId = R.id.commentText
            val commentText = ViewBindings.findChildViewById<EditText>(view, R.id.commentText) ?: return@bind null
            missingId = R.id.commentUserImage
            val commentUserImage = ViewBindings.findChildViewById<CircleImageView>(view, R.id.commentUserImage) ?: return@bind null
            missingId = R.id.comments_container
            val commentsContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.comments_container) ?: return@bind null
            missingId = R.id.comments_counter
            val commentsCounter = ViewBindings.findChildViewById<TextView>(view, R.id.comments_counter) ?: return@bind null
            missingId = R.id.comments_title
            ViewBindings.findChildViewById<TextView>(view, R.id.comments_title) ?: return@bind null
            missingId = com.applovin.sdk.R.id.content
            val content = ViewBindings.findChildViewById<LinearLayout>(view, com.applovin.sdk.R.id.content) ?: return@bind null
            missingId = R.id.description
            val description = ViewBindings.findChildViewById<TextView>(view, R.id.description) ?: return@bind null
            missingId = R.id.descriptionLayout
            val descriptionLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.descriptionLayout) ?: return@bind null
            missingId = R.id.dialogImage
            val dialogImage = ViewBindings.findChildViewById<ImageView>(view, R.id.dialogImage) ?: return@bind null
            missingId = R.id.dialog_name
            ViewBindings.findChildViewById<TextView>(view, R.id.dialog_name) ?: return@bind null
            missingId = R.id.download
            val download = ViewBindings.findChildViewById<ImageView>(view, R.id.download) ?: return@bind null
            missingId = R.id.downloadLayout
            val downloadLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.downloadLayout) ?: return@bind null
            missingId = R.id.download_loader
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.download_loader) ?: return@bind null
            missingId = R.id.downloadText
            val downloadText = ViewBindings.findChildViewById<TextView>(view, R.id.downloadText) ?: return@bind null
            missingId = R.id.episode
            val episodeView = ViewBindings.findChildViewById<TextView>(view, R.id.episode) ?: return@bind null
            missingId = R.id.errorMessage
            val errorMessage = ViewBindings.findChildViewById<TextView>(view, R.id.errorMessage) ?: return@bind null
            missingId = R.id.focus
            val focus = ViewBindings.findChildViewById<View>(view, R.id.focus) ?: return@bind null
            missingId = R.id.languageButton
            val languageButton = ViewBindings.findChildViewById<TextView>(view, R.id.languageButton) ?: return@bind null
            missingId = R.id.large_banner_container
            val largeBannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.large_banner_container) ?: return@bind null
            missingId = R.id.last_comment_input_layout
            val lastCommentInputLayout = ViewBindings.findChildViewById<TextView>(view, R.id.last_comment_input_layout) ?: return@bind null
            missingId = R.id.last_comment_time
            val lastCommentTime = ViewBindings.findChildViewById<TextView>(view, R.id.last_comment_time) ?: return@bind null
            missingId = R.id.last_comment_username
            val lastCommentUsername = ViewBindings.findChildViewById<TextView>(view, R.id.last_comment_username) ?: return@bind null
            missingId = R.id.like
            val like = ViewBindings.findChildViewById<ImageView>(view, R.id.like) ?: return@bind null
            missingId = R.id.likeCounter
            val likeCounter = ViewBindings.findChildViewById<TextView>(view, R.id.likeCounter) ?: return@bind null
            missingId = R.id.likeLayout
            val likeLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.likeLayout) ?: return@bind null
            // The inflated root is the main layout and is cast to RelativeLayout.
            val main = view as RelativeLayout
            missingId = R.id.main_media_frame
            val mainMediaFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.main_media_frame) ?: return@bind null
            missingId = R.id.openDescr
            val openDescr = ViewBindings.findChildViewById<ImageView>(view, R.id.openDescr) ?: return@bind null
            missingId = R.id.photoLayout
            val photoLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.photoLayout) ?: return@bind null
            missingId = R.id.player
            val player = ViewBindings.findChildViewById<PlayerView>(view, R.id.player) ?: return@bind null
            missingId = R.id.playing_layout
            val playingLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.playing_layout) ?: return@bind null
            missingId = R.id.playing_link
            val playingLink = ViewBindings.findChildViewById<TextView>(view, R.id.playing_link) ?: return@bind null
            missingId = R.id.playing_link_title
            val playingLinkTitle = ViewBindings.findChildViewById<TextView>(view, R.id.playing_link_title) ?: return@bind null
            missingId = R.id.print_webview_body
            ViewBindings.findChildViewById<Button>(view, R.id.print_webview_body) ?: return@bind null
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress) ?: return@bind null
            missingId = R.id.progressEpisode
            val progressEpisode = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressEpisode) ?: return@bind null
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: return@bind null
            missingId = R.id.releaseDate
            val releaseDate = ViewBindings.findChildViewById<TextView>(view, R.id.releaseDate) ?: return@bind null
            missingId = R.id.reload
            val reload = ViewBindings.findChildViewById<ImageView>(view, R.id.reload) ?: return@bind null
            missingId = R.id.save
            val save = ViewBindings.findChildViewById<LinearLayout>(view, R.id.save) ?: return@bind null
            missingId = com.applovin.sdk.R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, com.applovin.sdk.R.id.scrollView) ?: return@bind null
            missingId = R.id.server_link_title
            val serverLinkTitle = ViewBindings.findChildViewById<TextView>(view, R.id.server_link_title) ?: return@bind null
            missingId = R.id.serversLayout
            val serversLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.serversLayout) ?: return@bind null
            missingId = R.id.share
            ViewBindings.findChildViewById<ImageView>(view, R.id.share) ?: return@bind null
            missingId = R.id.shareImage
            val shareImage = ViewBindings.findChildViewById<LinearLayout>(view, R.id.shareImage) ?: return@bind null
            missingId = R.id.shareLayout
            val shareLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.shareLayout) ?: return@bind null
            missingId = R.id.shareText
            val shareText = ViewBindings.findChildViewById<TextView>(view, R.id.shareText) ?: return@bind null
            missingId = R.id.small_banner_container
            val smallBannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.small_banner_container) ?: return@bind null
            missingId = R.id.sub
            val sub = ViewBindings.findChildViewById<TextView>(view, R.id.sub) ?: return@bind null
            missingId = R.id.switch_button
            val switchButton = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_button) ?: return@bind null
            missingId = R.id.test_webview_container
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.test_webview_container) ?: return@bind null
            missingId = R.id.upNextTV
            ViewBindings.findChildViewById<TextView>(view, R.id.upNextTV) ?: return@bind null
            missingId = R.id.video_title
            val videoTitle = ViewBindings.findChildViewById<TextView>(view, R.id.video_title) ?: return@bind null
            missingId = R.id.viewers
            val viewers = ViewBindings.findChildViewById<TextView>(view, R.id.viewers) ?: return@bind null
            missingId = R.id.volume
            val volume = ViewBindings.findChildViewById<ProgressBar>(view, R.id.volume) ?: return@bind null
            missingId = R.id.volumeIcon
            val volumeIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.volumeIcon) ?: return@bind null
            missingId = R.id.volumeLayout
            val volumeLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.volumeLayout) ?: return@bind null
            // main is passed twice, once as the root and once as the main field.
            ActivityVideoPlayerBinding(
                main, animeImage, animeLayout, animeProgress,
                btnSendMessage, channelImage, channelName, close, commentContent,
                commentInputLayout, commentLayout, commentSendProgress, commentText, commentUserImage,
                commentsContainer, commentsCounter, content, description, descriptionLayout,
                dialogImage, download, downloadLayout, downloadText, episodeView,
                errorMessage, focus, languageButton, largeBannerContainer, lastCommentInputLayout,
                lastCommentTime, lastCommentUsername, like, likeCounter, likeLayout,
                main, mainMediaFrame, openDescr, photoLayout,
                player, playingLayout, playingLink, playingLinkTitle, progress,
                progressEpisode, recyclerView, releaseDate, reload, save,
                scrollView, serverLinkTitle, serversLayout, shareImage,
                shareLayout, shareText, smallBannerContainer, sub,
                switchButton, videoTitle, viewers, volume, volumeIcon,
                volumeLayout
            )
        }
        binding = newBinding
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(binding.root)
        // In this branch none of the player, intent or ad setup below runs.
        if (App.getAppConfig().isRestrictMode && !App.getAppConfig().restrictAllowVideo) {
            startActivity(Intent(this, RestrictedActivity::class.java))
            return
        }
        App.instance
        preferredQuality = App.prefs().prefs.getInt("current_video_quality", 720)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        // On a 1080x2340 display the swipe listener gets halfWidth 540 and mostOfHeight 1872, each
        // an integer percentage of the full size.
        val halfWidth = widthPixels * 50 / 100
        val mostOfHeight = heightPixels * 80 / 100
        binding.player.setOnTouchListener(VideoSwipeTouchListener(this, widthPixels, halfWidth, heightPixels, mostOfHeight))
        binding.recyclerView.isNestedScrollingEnabled = false
        if (App.instance.darkMode) {
            binding.main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
            binding.openDescr.setColorFilter(ContextCompat.getColor(this, R.color.white))
            binding.videoTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.description.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.likeCounter.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.shareText.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.downloadText.setTextColor(ContextCompat.getColor(this, R.color.gray))
            binding.switchButton.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.viewers.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.episode.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.releaseDate.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.channelName.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.languageButton.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.animeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText))
        } else {
            binding.main.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        if (App.instance.darkMode) {
            window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
        } else {
            window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
        }
        val intent = intent
        // The helper must exist before LoadIntentTask runs, and passing the bundle restores
        // savedPosition after recreation.
        initPlayerHelper(bundle)
        // A missing extras bundle throws inside runCatching and keeps the language chosen in init;
        // playDub can only switch to "dub".
        runCatching {
            val extras = intent.extras!!
            if (extras.containsKey("playDub")) {
                if (intent.extras!!.getBoolean("playDub", false)) {
                    language = "dub"
                }
            }
        }
        // The intent is passed explicitly; onNewIntent relaunches with ReloadIntentTask for later
        // intents.
        lifecycleScope.launch(block = LoadIntentTask(this, intent))
        startCountdown()
        App.instance
        // The flag is cleared before the coroutine starts, so VideoLinkRefreshContinuation is
        // launched only on the first run with the default true value.
        if (App.prefs().prefs.getBoolean("next_link_first_intro", true)) {
            App.instance
            val editor = App.prefs().editor
            editor.putBoolean("next_link_first_intro", false)
            editor.commit()
            lifecycleScope.launch(block = VideoLinkRefreshContinuation(this, null) as suspend CoroutineScope.() -> Unit)
        }
        SyncManager.ensureFetchAllAnimeJob()
        binding.commentLayout.setOnClickListener(ClickHandler(this, 2))
        if (GraphRequestHelper.shouldRefreshAd()) {
            GraphRequestHelper.loadInterstitialOnce(WeakReference(this))
        }
        // The small banner uses the direct waterfall loader or the named "video" placement
        // according to config; the large rectangle banner uses the "videobig" placement.
        if (GraphRequestHelper.canShowAds()) {
            if (App.getAppConfig().videoBannerWaterfall) {
                GraphRequestHelper.loadDirectBannerAd(WeakReference(this), AdSize.BANNER, binding.smallBannerContainer)
            } else {
                GraphRequestHelper.loadBannerAd("video", WeakReference(this), AdSize.BANNER, binding.smallBannerContainer)
            }
            GraphRequestHelper.loadBannerAd("videobig", WeakReference(this), AdSize.RECTANGLE, binding.largeBannerContainer)
        }
    }

    /**
     * Cancels dialogs, the hide callback, the details job and the countdown, and releases the link
     * session before the superclass teardown.
     */
    override fun onDestroy() {
        activeDialog?.cancel()
        pendingDialog?.cancel()
        cancelHideRunnable()
        loadJob?.cancel()
        skipTimer?.cancel()
        linkFetcher?.release()
        super.onDestroy()
    }

    /**
     * The new intent replaces the stored one through setIntent, so later getIntent calls see it.
     * With extras, per-episode state is reset and ReloadIntentTask reloads; with no extras, the
     * call acts like back.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isNotBlankText("VideoPlayerActivity#onNewIntent")) {
            try {
                AppComponent.get().log("VideoPlayerActivity#onNewIntent")
            } catch (_: Exception) {
                LogDispatcher.clear()
            }
        }
        setIntent(intent)
        if (intent.extras != null) {
            resetState()
            LogDispatcher.verbose()
            lifecycleScope.launch(block = ReloadIntentTask(this, intent))
        } else {
            onBackPressed()
        }
    }

    override fun onPause() {
        LogDispatcher.verbose()
        if (playerHelper?.currentPlayer() != null) {
            if (!playerHelper!!.isCasting()) {
                // On API 24 and above, playback keeps running in picture-in-picture; below 24 it
                // is paused. A casting session is never paused here.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (!isInPictureInPictureMode) {
                        pausePlayer()
                    }
                } else {
                    pausePlayer()
                }
            }
        }
        // The accelerometer listener is removed on every pause and registered again in onResume.
        sensorManager?.unregisterListener(this)
        super.onPause()
    }

    /**
     * Controls are hidden in the small PiP window and shown again when it closes.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            binding.player.hideController()
        } else {
            binding.player.showController()
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

    /**
     * Playback resumes unless the activity is finishing or the server list is visible, since the
     * list pauses local playback.
     */
    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            if (!serverListFragment.isVisible) {
                resumePlayer()
            }
            val manager = sensorManager
            if (manager != null) {
                manager.registerListener(this, manager.getDefaultSensor(1), 3)
            }
        }
    }

    /**
     * Stores the playback position under "position", which initPlayerHelper reads into
     * savedPosition on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val helper = playerHelper
        if (helper != null && helper.currentPlayer() != null) {
            outState.putLong("position", helper.currentPlayer()!!.currentPosition)
        }
    }

    /**
     * Same as the single-bundle overload: the position goes into the regular bundle, not the
     * persistent one.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        val helper = playerHelper
        if (helper != null && helper.currentPlayer() != null) {
            outState.putLong("position", helper.currentPlayer()!!.currentPosition)
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Reacts only while the system auto-rotate setting is on (value 1).
        if (Settings.System.getInt(contentResolver, "accelerometer_rotation", 0) == 1) {
            val values = sensorEvent.values
            val xAxis = values[0]
            val yAxis = values[1]
            val zAxis = values[2]
            // The thresholds leave a gap: tilting past 8 enters landscape fullscreen, and only
            // falling below 4 leaves it, so a reading of 6 keeps the current state.
            if (xAxis > 8.0f && isPortrait) {
                LogDispatcher.debug()
                val helper = playerHelper
                if (helper != null && !helper.isFullscreen) {
                    enterFullscreen(0)
                }
                isPortrait = false
            } else if (xAxis < 4.0f && !isPortrait) {
                LogDispatcher.debug()
                val helper = playerHelper
                if (helper != null && helper.isFullscreen) {
                    exitFullscreen()
                }
                isPortrait = true
            } else if (xAxis < -8.0f && isLandscape) {
                LogDispatcher.debug()
                val helper = playerHelper
                if (helper != null && !helper.isFullscreen) {
                    enterFullscreen(1)
                }
                isLandscape = false
            } else if (xAxis > -2.0f && !isLandscape) {
                LogDispatcher.debug()
                isLandscape = true
                val helper = playerHelper
                if (helper != null && helper.isFullscreen) {
                    exitFullscreen()
                }
            }
        }
    }

    /**
     * Progress is saved only after media has loaded. Playback is paused and the anime sync job is
     * requested unless casting.
     */
    override fun onStop() {
        LogDispatcher.verbose()
        if (playerHelper?.mediaLoaded == true) {
            saveProgress()
        }
        val helper = playerHelper
        if (helper == null || !helper.isCasting()) {
            LogDispatcher.verbose()
            pausePlayer()
            SyncManager.ensureFetchAllAnimeJob()
        }
        super.onStop()
    }

    /**
     * Any running timer is cancelled before the new one starts, so only the newest
     * LinkTimeoutTimer is kept in skipTimer.
     */
    fun startCountdown() {
        countdownFinished = false
        skipTimer?.cancel()
        LinkTimeoutTimer(this).also { skipTimer = it }.start()
    }

    /**
     * Pauses playback and shows the frame in the photo layout, capped at 70% of the screen height.
     * It wires close, save and share actions for that bitmap, and returns early for a recycled
     * bitmap or a failed size computation.
     */
    fun showCapturedPreview(bitmap: Bitmap) {
        pausePlayer()
        if (bitmap.isRecycled) {
            return
        }
        val previewSize = try {
            AppUtils.computeLayoutOffset(this, bitmap.width.toFloat(), bitmap.height.toFloat())
        } catch (_: Exception) {
            return
        }
        // On a 2000 px tall screen the cap is 1400. A computed preview height of 900 is used as
        // is, while 1600 is reduced to 1400.
        var maxHeight = resources.displayMetrics.heightPixels * 70 / 100
        val previewHeight = previewSize.y.roundToInt()
        if (previewHeight <= maxHeight) {
            maxHeight = previewHeight
        }
        val layoutParams = binding.dialogImage.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = maxHeight
        binding.dialogImage.layoutParams = layoutParams
        binding.photoLayout.visibility = View.VISIBLE
        binding.dialogImage.setImageBitmap(bitmap)
        binding.close.setOnClickListener(ClickHandler(this, 12))
        // VideoPlayerShareListener gets the same bitmap with mode 0 for save and 1 for share.
        binding.save.setOnClickListener(VideoPlayerShareListener(this, bitmap, 0))
        binding.shareImage.setOnClickListener(VideoPlayerShareListener(this, bitmap, 1))
    }

    /** The finished download of the current episode and language, or null. */
    fun findDownloadRequest(): DownloadRequest? = runCatching {
        // The shared database provider is created on first use and kept in HttpFactories. Any
        // failure, including a null episode, makes the result null.
        if (HttpFactories.databaseProvider == null) HttpFactories.databaseProvider = StandaloneDatabaseProvider(applicationContext)
        DefaultDownloadIndex(HttpFactories.databaseProvider!!).getDownload(episode!!.getVideoDownloadId(language))
            ?.takeIf { it.state == Download.STATE_COMPLETED }?.request
    }.getOrNull()

    /**
     * true shows the download icon and label; false switches the button to delete.
     */
    fun updateDownloadButton(showDownload: Boolean) {
        if (showDownload) {
            binding.download.setImageResource(R.drawable.ic_cloud_download_black_24dp)
            binding.downloadText.text = getString(R.string.download)
        } else {
            binding.download.setImageResource(R.drawable.ic_delete_black_24dp)
            binding.downloadText.text = getString(R.string.delete)
        }
    }

    /**
     * Clears per-episode state without touching the player: speed back to 1.0, the details job,
     * the switching flag, queued links, the link session and the server list. Unlike
     * startVideoPlayProcess, it also sets linkFetcher to null.
     */
    fun resetState() {
        playbackSpeed = 1.0
        loadJob?.cancel()
        isSwitchingEpisode = false
        pendingLinks.clear()
        linkFetcher?.release()
        linkFetcher = null
        serverListFragment.reset()
    }

    /**
     * Does nothing before binding exists or while fullscreen is requested. Otherwise it releases
     * the orientation lock, restores system window insets and the saved media frame params, and
     * resets the icon, the helper flag and the title.
     */
    fun exitFullscreen() {
        if (!this::binding.isInitialized) {
            return
        }
        if (isFullscreenRequested) {
            return
        }
        try {
            // An orientation failure is reported through ExceptionTask and the rest of the restore
            // continues.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            val controller = AppComponent.get().core.controller
            val thread = Thread.currentThread()
            val timestamp = System.currentTimeMillis()
            val task = ExceptionTask(controller, timestamp, e, thread)
            val worker = controller.backgroundWorker
            worker.submit(QueuedTask(12, worker, task))
        }
        binding.main.fitsSystemWindows = true
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(decorView, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, 1))
        // If enterFullscreen never ran, the saved params are null and the frame keeps its current
        // layout.
        val layoutParams = originalLayoutParams
        if (layoutParams != null) {
            binding.mainMediaFrame.layoutParams = layoutParams
        }
        fullScreenButton?.setImageResource(R.drawable.ic_fullscreen_black_24dp)
        playerHelper?.isFullscreen = false
        // updateTitle hides the title that enterFullscreen showed and scrolls the page back to the
        // top.
        updateTitle()
    }

    /**
     * Plays the oldest queued link if there is one. Otherwise it starts LoadNextLinkTask to find
     * more. showToasts controls whether progress toasts are shown.
     */
    fun loadNextLink(showToasts: Boolean) {
        LogDispatcher.verbose()
        if (showToasts) {
            showToastMessage(this, 0, "Please wait generating new link!")
        }
        val links = pendingLinks
        if (links.isNotEmpty()) {
            if (showToasts) {
                showToastMessage(this, 0, "New link generated!")
            }
            // isInit is false, so playLink does not resume the player before loading the dequeued
            // link.
            playLink(links.removeAt(0), 1, false)
        } else {
            lifecycleScope.launch(block = LoadNextLinkTask(this, showToasts))
        }
    }

    /**
     * Hides the content and shows the episode progress, then keeps the launched job in loadJob so
     * an episode switch or onDestroy can cancel it.
     */
    fun loadVideoById(videoId: Int, userInitiated: Boolean) {
        binding.content.visibility = View.GONE
        binding.progressEpisode.visibility = View.VISIBLE
        loadJob = lifecycleScope.launch { VideoDetailLoader(userInitiated, this@VideoPlayerActivity, videoId) }
    }

    /**
     * The keyboard is closed with the comment field's window token before the input layout is
     * hidden.
     */
    fun hideCommentInput() {
        val commentText: View = binding.commentText
        val inputMethodManager = getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(commentText.windowToken, 0)
        binding.commentInputLayout.visibility = View.GONE
        isInputVisible = false
    }
}
