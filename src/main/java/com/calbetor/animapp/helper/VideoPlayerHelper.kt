/*
 * Wraps a media3 PlayerView so one screen can play a link either locally through an ExoPlayer or
 * on a remote device through a CastPlayer. setupCastPlayer wires the cast button, the shared
 * CastContext and the CastPlayer. loadMedia then rebuilds ExoPlayer, decides which player the view
 * holds from castActive and session availability, and feeds that player either a single cast
 * MediaItem or a cached DASH, HLS or progressive source with an optional subtitle. Volume, mute,
 * resume and seek checks all act on whatever player the view currently holds, so the view's player
 * is the shared state that routes every call. The helper observes the lifecycle it is given, and
 * on destroy it resets and releases both players.
 */
package com.calbetor.animapp.helper

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.cast.CastPlayer
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.helper.link.LinkModel
import com.calbetor.animapp.ui.CustomizedChromesCastButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import app.download.CacheEventLogger
import app.download.CacheProvider
import app.download.HttpFactories
import kotlinx.coroutines.Job
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import reporting.AppComponent
import app.util.CastSessionListener
import app.util.PlaybackTimer
import app.util.PlayerActivityCallback
import app.util.PlayerEventListener
import app.util.VideoPlayerListener
import app.util.isNotBlankText
import java.io.IOException

/**
 * Registers itself as a lifecycle observer at construction. The listeners it creates
 * (VideoPlayerListener, PlayerEventListener, CastSessionListener) each receive this instance and
 * so share its mutable fields.
 */
@UnstableApi
class VideoPlayerHelper(
    val context: Context,
    val lifecycle: Lifecycle,
    val playerView: PlayerView,
    container: FrameLayout,
) : DefaultLifecycleObserver {
    @JvmField
    val headerCache = hashMapOf<Any, Any>()

    @JvmField
    var retryCount = 0

    /**
     * Replaced by a new DefaultTrackSelector on every loadMedia call, so it is null until the
     * first load, and quality overrides made before a reload are dropped with it.
     */
    @JvmField
    var trackSelector: DefaultTrackSelector? = null
    /**
     * Only reset sets this, and it always sets it back to true.
     */
    @JvmField
    var idle: Boolean = true
    /**
     * Its value must be a Pair of numbers (group index, track index) when passed to selectQuality.
     * reset clears it.
     */
    var selectedQuality: MutableMap.MutableEntry<*, *>? = null
    var castButton: CustomizedChromesCastButton? = null


    /** Current chrome cast context */
    var castContext: CastContext? = null

    /** A cast player to enable casts */
    @JvmField
    var castPlayer: CastPlayer? = null

    /** Current link model to load content from */
    @JvmField
    var link: LinkModel? = null

    /**
     * Read only when building the cast MediaItem, where it supplies the title, album artist and
     * artwork.
     */
    @JvmField
    var video: VideoModel? = null

    /** Listener attached to the player view for controller visibility changes */
    var controllerVisibilityListener: PlayerView.ControllerVisibilityListener? = null

    @JvmField
    var playerListener: PlayerActivityCallback? = null

    /** Listener last added by loadMedia */
    private var videoPlayerListener: VideoPlayerListener? = null

    /** Is playing content thought cast player? */
    @JvmField
    var castActive = false

    /** Set once the lifecycle owner is destroyed */
    var destroyed: Boolean = false

    /** Exo Player instance for non-cast video playback */
    @JvmField
    var exoPlayer: ExoPlayer? = null

    /**
     * reset cancels this timer and drops the reference, so a timer never outlives the video it was
     * started for.
     */
    @JvmField
    var playbackTimer: PlaybackTimer? = null

    var prepared = false

    /** Has loaded the media */
    @JvmField
    var mediaLoaded = false

    @JvmField
    var paused: Boolean = false

    /**
     * reset cancels this job before stopping the player.
     */
    @JvmField
    var loadJob: Job? = null

    /** Track groups used for the quality selection override */
    @JvmField
    var trackGroups: TrackGroupArray? = null

    /** The renderer index the quality selection applies to */
    @JvmField
    var rendererIndex: Int = -1

    /** Whether the player has been muted */
    var muted = false

    var isFullscreen = false

    /** Link type, HLS (m3u8) or Google DASH (mpd) */
    @JvmField
    var linkType: Int = C.CONTENT_TYPE_OTHER

    val container: ViewGroup = container

    @JvmField
    val startPosition: Int =
        720

    /**
     * Because of this registration, onDestroy runs automatically when the owner is destroyed and
     * releases both players.
     */
    init {
        lifecycle.addObserver(this)
    }


    /**
     * Function to manually request change in quality
     */
    fun selectQuality(quality: MutableMap.MutableEntry<*, *>) {
        // The choice is stored even when trackSelector is null, in which case nothing reaches the
        // player.
        selectedQuality = quality

        /** Apply selected quality to exo player and update [DefaultTrackSelector] */
        val parameters = trackSelector?.buildUponParameters()

        /** Re-enable the renderer if disabled */
        parameters?.setRendererDisabled(rendererIndex, false)

        // Unchecked casts throw if the value is not a Pair of Numbers. For example, Pair(0, 2)
        // overrides the renderer at rendererIndex to track 2 of group 0.
        val value = (quality.value as Pair<*, *>)
        val selectionOverride = DefaultTrackSelector.SelectionOverride(
            (value.first as Number).toInt(), (value.second as Number).toInt()
        )
        // The override needs the track groups. Without them only the re-enable of the renderer is
        // applied.
        if (trackGroups != null && parameters != null) {
            parameters.setSelectionOverride(rendererIndex, trackGroups!!, selectionOverride)
        }
        if (parameters != null) {
            // Edits on the builder take effect only once they are set back on the selector, which
            // triggers a new track selection.
            trackSelector?.setParameters(parameters)
        }
    }

    /**
     * Reset the player for video switching pause the media stop and clear items
     */
    fun reset() {
        // Cancels the timer and the load job before stopping, so neither acts on a player whose
        // items are cleared. It works on the view's player, so while casting it empties the cast
        // queue rather than ExoPlayer. Neither player is released.
        playbackTimer?.cancelTimer()
        playbackTimer = null
        loadJob?.cancel()
        mediaLoaded = false
        LogDispatcher.verbose()
        getPlayer()?.pause()
        getPlayer()?.stop()
        getPlayer()?.clearMediaItems()
        idle = true
        selectedQuality = null
    }

    /**
     * Get current player used, depends on cast active
     */
    fun getPlayer(): Player? = playerView.player

    /**
     * Same result as getPlayer.
     */
    fun currentPlayer(): Player? = getPlayer()

    /**
     * Get volume from current context, returning either cast player or exoplayer level
     */
    fun getVolume(): Float {
        // Cast volume comes from the session, on the Cast 0.0 to 1.0 scale. With no session or no
        // ExoPlayer the result is 0, which looks the same as muted.
        return if (playerView.player != null && playerView.player is CastPlayer) {
            castContext?.sessionManager?.currentCastSession?.volume?.toFloat() ?: 0.0f
        } else {
            exoPlayer?.volume ?: 0.0f
        }
    }

    /**
     * Is current video playing content thought cast player?
     */
    fun isCasting(): Boolean {
        // Both the flag and the view's player type must agree.
        return castActive && getPlayer() != null && getPlayer() is CastPlayer
    }

    /**
     * If the current media loaded can be seeked
     */
    fun canSeek(): Boolean {
        // loadMedia does not set mediaLoaded, so after reset this stays false until the flag is
        // set true again.
        return getPlayer()?.isCurrentMediaItemSeekable == true && mediaLoaded
    }

    /**
     * Mute current context
     */
    fun mute() {
        // muted is set only after the volume change succeeds, so the next loadMedia re-mutes only
        // if this one took effect. The previous volume is not stored.
        if (playerView.player != null && playerView.player is CastPlayer) {
            if (castContext != null && castContext?.sessionManager?.currentCastSession != null) {
                try {
                    castContext!!.sessionManager.currentCastSession?.volume = 0.0
                    muted = true
                } catch (e: IOException) {
                    LogDispatcher.clear()
                }
            }
        } else {
            /** Non cast player */
            if (exoPlayer != null) {
                exoPlayer?.volume = 0F
                muted = true
            }
        }
    }

    /**
     * Resume current video state
     */
    fun resume() {
        // Does nothing if the player is already set to play when ready. Local playback starts only
        // while the lifecycle is at least STARTED. Cast playback is exempt from that check.
        LogDispatcher.verbose()
        if (getPlayer() != null) {
            if (!getPlayer()?.playWhenReady!!) {
                if (isCasting() || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    getPlayer()?.play()

                }
            }
        }
    }

    /**
     * Set current player volume to given value, whether is current context cast player of Exo Player
     */
    fun setVolume(volume: Float) {
        // muted is left unchanged here, so a flag set by mute still applies at the next loadMedia.
        if (playerView.player != null && playerView.player is CastPlayer) {
            try {
                castContext?.sessionManager?.currentCastSession?.volume = volume.toDouble()
            } catch (e: Exception) {
                LogDispatcher.clear()
            }
        } else {
            exoPlayer?.volume = volume
        }
    }


    /**
     * Function setup cast player state, instance and session listener
     */
    fun setupCastPlayer() {
        if ("VideoPlayerHelper#setupCastPlayer".isNotBlankText()) {
            // Failures while logging are swallowed so cast setup continues.
            try {
                AppComponent.getInstance().log("VideoPlayerHelper#setupCastPlayer")
            } catch (e: Exception) {
                LogDispatcher.clear()
            }
        }
        castButton = playerView.findViewById(R.id.media_route_button)

        // Attributes are read through the MediaRouter theme to get the button's default remote
        // indicator drawable.
        val theme: ContextThemeWrapper =
            ContextThemeWrapper(context, androidx.media3.cast.R.style.Theme_MediaRouter)
        val styledAttributes: TypedArray = theme
            .obtainStyledAttributes(null, androidx.mediarouter.R.styleable.MediaRouteButton,
                androidx.media3.cast.R.attr.mediaRouteButtonStyle,
                0)

        /** Attempt to tint the remote indicator drawable white */
        val buttonDrawable: Drawable? = styledAttributes.getDrawable(2)
        if (buttonDrawable != null) {
            try {
                // A drawable that cannot be tinted or applied leaves the button with its default
                // look.
                DrawableCompat.setTint(buttonDrawable, Color.parseColor("#FFFFFF"))

                castButton?.setRemoteIndicatorDrawable(buttonDrawable)
            } catch (e: Exception) {
            }
        }
        // Recycles the TypedArray once the drawable has been taken from it, whether or not tinting
        // succeeded.
        runCatching {
            styledAttributes.recycle()
        }
        castButton?.let {
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, it)
        }
        // castContext!! on the line after next means setup throws if no shared instance is
        // available.
        castContext = CastContext.getSharedInstance()
        castButton?.setAlwaysVisible(true)
        castPlayer = CastPlayer(castContext!!)
        // The listener receives this helper and can change its player state when cast sessions
        // come and go.
        castPlayer?.setSessionAvailabilityListener(
            CastSessionListener(
                this
            )
        )
    }

    /**
     * Function to load current link thought exo player library
     */
    fun loadMedia(seek: Long) {
        // Call setupCastPlayer first if casting is wanted. Otherwise castPlayer is null and only
        // local playback is set up.
        LogDispatcher.verbose()
        // Every call releases and rebuilds ExoPlayer and its track selector, so listeners and
        // overrides from the previous load do not carry over.
        exoPlayer?.release()
        exoPlayer = null
        trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        // Keeps 60 seconds of already-played media, counted from keyframes, so short rewinds need
        // not fetch again.
        exoPlayer = ExoPlayer.Builder(
                context)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBackBuffer(60000, true)
                    .build()
            )
            .setTrackSelector(trackSelector!!)
            .build()
        // The adaptive-height listener is attached only when the app config enables it.
        if (App.getAppConfig().playerAdaptiveHeight) {
            exoPlayer?.addListener(PlayerEventListener(this))
        }
        // On a first load the view holds no player, so ExoPlayer is chosen even if castActive is
        // true. On later loads with castActive set, an available cast session keeps CastPlayer in
        // the view.
        if (playerView.player != null && castActive) {
            if (castPlayer == null || castPlayer!!.isCastSessionAvailable) {
                /** Sticked cast, not exo player attached */
                playerView.player = castPlayer
            } else {
                /** Sticked exo player, not cast one */
                playerView.player = exoPlayer
            }
        } else {
            playerView.player = exoPlayer
        }
        // Reattached on every load because the view's player may have changed.
        playerView.setControllerVisibilityListener(controllerVisibilityListener)
        /** connect both the player and listener that respond to UI updating */
        videoPlayerListener?.let { castPlayer?.removeListener(it) }
        val listener = VideoPlayerListener(this)
        videoPlayerListener = listener
        // The new listener goes on whichever player the view now holds.
        getPlayer()?.addListener(
            listener
        )
        // Cast path: the whole cast queue is replaced by one item, started at index 0 at position
        // seek.
        if (playerView.player is CastPlayer && castPlayer != null) {
            castActive = true
            playerView.player = castPlayer
            castPlayer!!.setMediaItems(
                try {
                    // Artwork is set only when the image is non-blank.
                    val metadata = MediaMetadata.Builder()
                    video?.let {
                        metadata.setTitle(it.title)
                        metadata.setAlbumArtist(it.animeTitle ?: "")
                        if (video?.image.isNotBlankText()) metadata.setArtworkUri(Uri.parse(video!!.image))
                    }
                    // The receiver needs an explicit MIME type. DASH maps to MPD, HLS or any link
                    // containing ".m3u8" maps to M3U8, and everything else maps to MP4. For
                    // example, a link with ".m3u8" only in its query string is still sent as M3U8.
                    val type = runCatching {
                        Util.inferContentTypeForUriAndMimeType(Uri.parse(link?.link ?: ""), null)
                    }.getOrNull()
                    val link = link?.link ?: ""
                    val mimeType = when {
                        type == C.CONTENT_TYPE_DASH -> MimeTypes.APPLICATION_MPD
                        type == C.CONTENT_TYPE_HLS || link.contains(".m3u8") -> MimeTypes.APPLICATION_M3U8

                        else -> MimeTypes.APPLICATION_MP4
                    }
                    val mediaItem = MediaItem.Builder().setUri(link).setMimeType(mimeType)
                        .setMediaMetadata(metadata.build()).build()
                    arrayListOf(mediaItem)
                } catch (e: Exception) {
                    arrayListOf()
                }, 0, seek
            )
        } else {
            castActive = false
            // With no link, the local path returns before seek, resume and mute are applied.
            val currentLink = link ?: return
            val uri: Uri = Uri.parse(currentLink.link)
            linkType = currentLink.getLinkType()
            // A download request's MediaItem is reused when present, so its stream keys and cache
            // key apply. Otherwise each branch below builds the item from the URI.
            var mediaItem: MediaItem? = currentLink.downloadRequest?.toMediaItem()
            val headers: MutableMap<String, String> = mutableMapOf()
            link?.linkHeaders?.let { values ->
                values.forEach {
                    headers[it.key] = it.value
                }
            }

            // The User-Agent is passed on its own and also stays in the copied header map.
            val defaultHttpDataSourceFactory: HttpDataSource.Factory =
                HttpFactories.createHttpDataSourceFactory(
                    context.applicationContext,
                    currentLink.linkHeaders?.get("User-Agent"),
                    headers
                )
            val dataSourceFactory: DefaultDataSource.Factory =
                DefaultDataSource.Factory(context.applicationContext, defaultHttpDataSourceFactory)
            val downloadCache: Cache = CacheProvider.getCache(context.applicationContext)
            // No cache write sink is set, so this reads from the download cache but never writes
            // streamed data into it.
            val cacheDataSourceFactory: CacheDataSource.Factory =
                CacheDataSource.Factory().setCache(downloadCache)
                    .setUpstreamDataSourceFactory(dataSourceFactory).setCacheWriteDataSinkFactory(null)
                    .setEventListener(
                        CacheEventLogger())
            LogDispatcher.verbose()
            // getLinkType picks the source. Any value other than DASH or HLS is played as
            // progressive media.
            val videoSource: BaseMediaSource = when (linkType) {
                C.CONTENT_TYPE_DASH -> {
                    val factory: DashMediaSource.Factory =
                        DashMediaSource.Factory(cacheDataSourceFactory)
                    if (mediaItem == null) mediaItem = MediaItem.fromUri(uri)
                    factory.createMediaSource(mediaItem)
                }

                C.CONTENT_TYPE_HLS -> {
                    if (mediaItem == null) mediaItem = MediaItem.fromUri(uri)
                    HlsMediaSource.Factory(cacheDataSourceFactory).setExtractorFactory(
                        DefaultHlsExtractorFactory(
                            1, false
                        )
                    ).createMediaSource(mediaItem)
                }

                else -> {
                    if (mediaItem == null) mediaItem = MediaItem.fromUri(uri)
                    ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)
                }
            }
            // A subtitle is merged into the video as a side-loaded English track, selected by
            // default, and the MIME type falls back to VTT.
            if (link?.subtitle.isNotBlankText()) {
                // The subtitle is fetched with its own headers and without the cache, then played
                // alongside the video through MergingMediaSource.
                var mediaSource: MediaSource = videoSource
                val subtitleSource = SingleSampleMediaSource.Factory(
                    HttpFactories.createHttpDataSourceFactory(context,
                        link?.subtitleHeaders?.get("User-Agent"),
                        link?.subtitleHeaders ?: emptyMap<String, String>())
                )
                    .createMediaSource(MediaItem.SubtitleConfiguration.Builder(Uri.parse(link!!.subtitle!!))
                        .setMimeType(link!!.subtitleType ?: MimeTypes.TEXT_VTT).setLanguage("en").setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build(),
                        C.TIME_UNSET)

                mediaSource = MergingMediaSource(mediaSource, subtitleSource)
                // true resets the position to the default, which is why the seek is applied
                // afterwards.
                exoPlayer?.setMediaSource(mediaSource, true)
            } else {
                exoPlayer?.setMediaSource(videoSource, true)
            }
            // prepare must follow setMediaSource or the player never loads anything.
            exoPlayer?.prepare()
        }
        LogDispatcher.verbose()
        // Positions of 5 ms or less are ignored. For example, seek 3 starts from the default
        // position, while seek 90000 jumps to 90 seconds on either player.
        if (seek > 5L) {
            getPlayer()?.seekTo(seek)
        }
        // Re-applies mute because a freshly built ExoPlayer starts at full volume.
        resume()
        if (muted) mute()
    }

    /**
     * These lifecycle callbacks only pass through. onDestroy is the only one that adds behaviour.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * reset runs before release so the timer and the load job are cancelled first. Both players
     * are then released and nulled, so reuse needs setupCastPlayer and loadMedia again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        destroyed = true
        reset()
        // We release the player.
        exoPlayer?.release()
        exoPlayer = null
        castPlayer?.release()
        castPlayer = null
        super.onDestroy(owner)
    }

    @Keep
    data class VideoModel(val videoId: Int, val animeId: Int, val language: String, val title: String, val animeTitle: String?, val image: String?)
}
