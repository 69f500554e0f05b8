/*
 * Media3 Player.Listener that turns player events into changes on a VideoPlayerHelper and, through
 * the helper's playerListener cast to VideoPlayerEventListener, on the VideoPlayerActivity.
 * Playing-state changes start or stop the helper's one-second playback timer. Playback-state
 * changes drive episode advance, the loading spinner, load-job cancellation, delayed control
 * hiding and resume seeking. Errors cancel the load job, notify the activity and, under debug
 * settings, upload a log; track changes extend a height-to-track map and may pick a starting
 * quality. mediaLoaded, idle, loadJob and headerCache on the helper are shared with other code, so
 * the order in which the player delivers events matters.
 */
package app.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.helper.VideoPlayerHelper;
import com.calbetor.animapp.helper.link.LinkModel;
import com.calbetor.animapp.model.AppConfigModel;
import com.calbetor.animapp.model.UserModel;

import app.net.graph.GraphRequestHelper;
import app.ui.VideoPlayerDelayedTask;
import app.ui.VideoPlayerEventListener;
import databinding.ActivityVideoPlayerBinding;
import app.core.helper.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public final class VideoPlayerListener implements Player.Listener {

    /**
     * Sole source of state: every callback reads and writes through this helper and reaches the
     * activity only via its playerListener, so events that arrive before that is set leave the
     * activity untouched.
     */
    public final VideoPlayerHelper helper;

    public VideoPlayerListener(VideoPlayerHelper videoPlayerHelper) {
        this.helper = videoPlayerHelper;
    }

    /**
     * This and the other one-line overrides only forward to Player.Listener's default methods, so
     * they add no behaviour; logic goes in these bodies if an event needs handling.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    /**
     * While playing, a one-second tick runs on the helper's playback timer. It is stopped as soon as
     * playback pauses or stops.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        bo.a_2 tree = bo.b_2.a;
        Object[] args = new Object[0];
        tree.getClass();
        bo.a_2.a(args);
        VideoPlayerHelper videoPlayerHelper = this.helper;
        if (isPlaying) {
            // With no playbackTimer on the helper, playing events are ignored.
            PlaybackTimer playbackTimerHolder = videoPlayerHelper.playbackTimer;
            if (playbackTimerHolder != null) {
                bo.a_2.a();
                Timer timer = playbackTimerHolder.timer;
                // A timer is created only when the field is null, so repeated playing events do
                // not stack timers. Restarting after a pause therefore needs cancelTimer to leave
                // the field null.
                if (timer == null) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    PlaybackTimerTask playbackTimerTask = new PlaybackTimerTask(playbackTimerHolder, 0);
                    playbackTimerHolder.timer = new Timer();
                    Timer newTimer = playbackTimerHolder.timer;
                    // The first tick runs at once (delay 0), then every 1000 ms at a fixed rate,
                    // so ticks that run late are executed back to back to catch up.
                    newTimer.scheduleAtFixedRate(playbackTimerTask, 0L, 1000L);
                    return;
                }
                return;
            }
            return;
        }
        // Any non-playing state, including pause, buffering and end, cancels the timer.
        PlaybackTimer playbackTimerHolder2 = videoPlayerHelper.playbackTimer;
        if (playbackTimerHolder2 != null) {
            playbackTimerHolder2.cancelTimer();
        }
    }

    @Override
    @Deprecated
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        bo.a_2 tree = bo.b_2.a;
        Object[] args = new Object[0];
        tree.getClass();
        bo.a_2.a(args);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        bo.a_2 tree = bo.b_2.a;
        Object[] args = new Object[0];
        tree.getClass();
        bo.a_2.a(args);
        VideoPlayerHelper videoPlayerHelper = this.helper;
        // All later work depends on playerListener; when it is null, every state change is
        // ignored, including ENDED.
        PlayerActivityCallback playerCallback = videoPlayerHelper.playerListener;
        if (playerCallback != null) {
            // ENDED clears mediaLoaded, which onRenderedFirstFrame sets again, before the activity
            // moves on to the next episode.
            if (playbackState == Player.STATE_ENDED) {
                videoPlayerHelper.mediaLoaded = false;
                VideoPlayerEventListener endedListener = (VideoPlayerEventListener) playerCallback;
                endedListener.activity.playNextEpisode();
            } else {
                // IDLE does nothing either way: with playWhenReady it returns here, and otherwise
                // it falls through but matches neither BUFFERING nor READY below.
                if (playbackState == Player.STATE_IDLE) {
                    Player player = videoPlayerHelper.getPlayer();
                    boolean playWhenReady = false;
                    if (player != null && player.getPlayWhenReady()) {
                        playWhenReady = true;
                    }
                    if (playWhenReady) {
                        return;
                    }
                }
                // BUFFERING shows the spinner and, when nextLinkButton exists, posts
                // VideoPlayerDelayedTask with argument 2 to run on that view 5000 ms later. Each
                // buffering event posts another one.
                if (playbackState == Player.STATE_BUFFERING) {
                    PlayerActivityCallback playerCallback2 = videoPlayerHelper.playerListener;
                    if (playerCallback2 != null) {
                        VideoPlayerEventListener videoPlayerEventListener = (VideoPlayerEventListener) playerCallback2;
                        VideoPlayerActivity videoPlayerActivity = videoPlayerEventListener.activity;
                        videoPlayerActivity.getClass();
                        Object[] bufferingArgs = new Object[0];
                        tree.getClass();
                        bo.a_2.a(bufferingArgs);
                        ActivityVideoPlayerBinding binding = videoPlayerActivity.binding;
                        // A state event that arrives before the activity's binding is set throws
                        // UninitializedPropertyAccessException here. The same check guards each
                        // binding use below.
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The spinner shows while buffering.
                        binding.progress.setVisibility(View.VISIBLE);
                        View view = videoPlayerActivity.nextLinkButton;
                        if (view != null) {
                            view.postDelayed(new VideoPlayerDelayedTask(videoPlayerActivity, 2), 5000L);
                        }
                    }
                } else if (playbackState == Player.STATE_READY) {
                    PlayerActivityCallback playerCallback3 = videoPlayerHelper.playerListener;
                    if (playerCallback3 != null) {
                        VideoPlayerEventListener videoPlayerEventListener2 = (VideoPlayerEventListener) playerCallback3;
                        bo.a_2.a();
                        ActivityVideoPlayerBinding binding = videoPlayerEventListener2.activity.binding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The spinner hides as soon as the player is ready,
                        // whether or not it is playing.
                        binding.progress.setVisibility(View.GONE);
                    }
                    // The load job is cancelled on every READY event, before the isPlaying check,
                    // so a player that is ready but paused also ends it.
                    kotlinx.coroutines.Job loadJob = videoPlayerHelper.loadJob;
                    if (loadJob != null) {
                        loadJob.cancel(null);
                    }
                    Player player2 = videoPlayerHelper.getPlayer();
                    boolean isPlaying = false;
                    if (player2 != null && player2.isPlaying()) {
                        isPlaying = true;
                    }
                    // The rest runs only when READY coincides with actual playback. A READY while
                    // not playing, paused or suppressed, stops after hiding the spinner.
                    if (isPlaying) {
                        PlayerActivityCallback playerCallback4 = videoPlayerHelper.playerListener;
                        if (playerCallback4 != null) {
                            VideoPlayerEventListener videoPlayerEventListener3 = (VideoPlayerEventListener) playerCallback4;
                            bo.a_2.a();
                            VideoPlayerActivity videoPlayerActivity2 = videoPlayerEventListener3.activity;
                            videoPlayerActivity2.hideReloadAndError();
                            bo.a_2.a();
                            // While isLoadingLink is true, neither the control auto-hide nor the
                            // resume seek is scheduled.
                            if (!videoPlayerActivity2.isLoadingLink) {
                                // cancelHideRunnable runs while hideRunnable and handler still
                                // hold the previous values, so it can reach the earlier pending
                                // task before both fields are replaced.
                                videoPlayerActivity2.cancelHideRunnable();
                                videoPlayerActivity2.hideRunnable = new VideoPlayerDelayedTask(videoPlayerActivity2, 1);
                                Handler handler = new Handler(Looper.getMainLooper());
                                videoPlayerActivity2.handler = handler;
                                Runnable runnable = videoPlayerActivity2.hideRunnable;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(runnable);
                                // A fresh main-looper Handler is stored on the activity each time,
                                // and the new task runs 4000 ms after playback becomes ready.
                                handler.postDelayed(runnable, 4000L);
                                // A savedPosition of 0 or less means no seek. Otherwise the player
                                // seeks there, provided playerHelper and its player both exist;
                                // savedPosition is not reset here.
                                if (videoPlayerActivity2.savedPosition > 0L) {
                                    VideoPlayerHelper videoPlayerHelper2 = videoPlayerActivity2.playerHelper;
                                    if (videoPlayerHelper2 != null && videoPlayerHelper2.getPlayer() != null) {
                                        VideoPlayerHelper videoPlayerHelper3 = videoPlayerActivity2.playerHelper;
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(videoPlayerHelper3);
                                        Player player3 = videoPlayerHelper3.getPlayer();
                                        kotlin.jvm.internal.Intrinsics.checkNotNull(player3);
                                        player3.seekTo(videoPlayerActivity2.savedPosition);
                                    }
                                }
                            }
                            // isReady acts as a one-shot flag: clearing it first means playImage
                            // is made visible only on the first READY-while-playing after the flag
                            // was set.
                            if (videoPlayerActivity2.isReady) {
                                videoPlayerActivity2.isReady = false;
                                ActivityVideoPlayerBinding binding = videoPlayerActivity2.binding;
                                if (binding == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // playImage is looked up inside the player view; if that layout
                                // lacks it, the lookup returns null and nothing is shown.
                                ImageView imageView = (ImageView) binding.player.findViewById(R.id.playImage);
                                if (imageView != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                            bo.a_2.a();
                            ActivityVideoPlayerBinding binding = videoPlayerActivity2.binding;
                            if (binding == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.progress.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackException, "error");
        bo.a_2 tree = bo.b_2.a;
        playbackException.toString();
        Object[] args = new Object[0];
        tree.getClass();
        bo.a_2.a(args);
        VideoPlayerHelper videoPlayerHelper = this.helper;
        // An error ends the pending load job before anything else, whether or not the error is
        // shown.
        kotlinx.coroutines.Job loadJob = videoPlayerHelper.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        // The activity hears about the error only when the helper is not paused. The message
        // passed on may be null, as PlaybackException.getMessage allows.
        if (!videoPlayerHelper.paused) {
            PlayerActivityCallback playerCallback = videoPlayerHelper.playerListener;
            if (playerCallback != null) {
                String errorMessage = playbackException.getMessage();
                ((VideoPlayerEventListener) playerCallback).onEvent(errorMessage);
            }
        }
        String message = playbackException.getMessage();
        int retryCount = videoPlayerHelper.retryCount;
        LinkModel linkModel = videoPlayerHelper.link;
        // link is null when the helper holds no LinkModel.
        String link = linkModel != null ? linkModel.getLink() : null;
        String logs = androidx.compose.ui.graphics.vector.a_2.s("onPlayerError() called with: error = [", message,
                "], type: ", retryCount, ", link: ").append(link).toString();
        bo.a_2.a();
        // The log is uploaded only when all of these hold: a video is set, debug is enabled in the
        // app config, a UserModel exists, a non-empty auth_token is stored, and the debugMode
        // filter below passes. If any of them fails, the error stays local.
        if (videoPlayerHelper.video != null) {
            AppHelper appHelper = App.appHelper;
            if (AppHelper.getAppConfig().getDebugEnabled()) {
                VideoPlayerHelper.VideoModel videoModel = videoPlayerHelper.video;
                Integer videoId = videoModel != null ? videoModel.getVideoId() : null;
                // A video without an id throws a NullPointerException here.
                kotlin.jvm.internal.Intrinsics.checkNotNull(videoId);
                int intValue = videoId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logs, "logs");
                AppConfigModel appConfig = AppHelper.getAppConfig();
                // Debug is tested again on a freshly fetched config; if it was turned off between
                // the two reads, nothing is sent.
                if (appConfig.getDebugEnabled()) {
                    UserModel userModel = appHelper.getAppInstance().user;
                    if (userModel != null) {
                        kotlin.Lazy uploaderApi = kotlin.LazyKt.lazy(app.network.ApiClient::getApi);
                        String string = GraphRequestHelper.getUserPreferences().prefs.getString("auth_token", null);
                        if (string != null && string.length() != 0) {
                            // debugMode 2 limits uploads to listed countries. The list is split on
                            // commas without trimming and compared exactly, so "US,DE" matches
                            // session country "DE", while "US, DE" yields " DE" and does not. A
                            // blank or null list stops the upload.
                            if (appConfig.getDebugMode() == 2) {
                                String debugCountries = appConfig.getDebugCountries();
                                if (debugCountries == null || kotlin.text.StringsKt.isBlank(debugCountries)) {
                                    return;
                                }
                                String debugCountries2 = appConfig.getDebugCountries();
                                if (!(debugCountries2 != null && kotlin.text.StringsKt.split(debugCountries2, new String[]{","}, false, 0).contains(appHelper.getSessionCountry()))) {
                                    return;
                                }
                            }
                            // debugMode 1 limits uploads to the user whose id equals debugUserId.
                            // Every other mode, including 2 once its country check has passed,
                            // uploads for any user.
                            if (appConfig.getDebugMode() != 1 || appConfig.getDebugUserId() == userModel.getUserId()) {
                                // The upload runs on the IO dispatcher in the process-wide
                                // lifecycle scope, so it is not cancelled when the player activity
                                // closes.
                                builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get()),
                                        kotlinx.coroutines.Dispatchers.getIO(), 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation, Object>) (s, c) -> FetchResponseLambdaKt.fetchResponseLambda(intValue, logs, c), 2);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    @Deprecated
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        bo.a_2 tree = bo.b_2.a;
        Object[] args = new Object[0];
        tree.getClass();
        bo.a_2.a(args);
        // mediaLoaded becomes true at the first rendered frame and is cleared in
        // onPlaybackStateChanged at STATE_ENDED.
        this.helper.mediaLoaded = true;
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tracks, "tracks");
        VideoPlayerHelper videoPlayerHelper = this.helper;
        MappingTrackSelector trackSelector = videoPlayerHelper.trackSelector;
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector != null ? trackSelector.getCurrentMappedTrackInfo() : null;
        // qualities is the helper's headerCache map itself and is never cleared here, so heights
        // from earlier calls stay and new ones are only added.
        HashMap qualities = videoPlayerHelper.headerCache;
        if (currentMappedTrackInfo != null && currentMappedTrackInfo.getRendererCount() > 0) {
            // Type 2 is C.TRACK_TYPE_VIDEO and 3 is RENDERER_SUPPORT_PLAYABLE_TRACKS: the map is
            // filled only when some video renderer can play its tracks, and otherwise nothing is
            // mapped.
            if (currentMappedTrackInfo.getTypeSupport(2) == 3) {
                int rendererCount = currentMappedTrackInfo.getRendererCount();
                // Every video renderer is visited, so when there are several, the last one's index
                // and track groups remain on the helper.
                for (int renderer = 0; renderer < rendererCount; renderer++) {
                    if (currentMappedTrackInfo.getRendererType(renderer) == 2) {
                        videoPlayerHelper.rendererIndex = renderer;
                        videoPlayerHelper.trackGroups = currentMappedTrackInfo.getTrackGroups(renderer);
                        TrackGroupArray trackGroupArray = videoPlayerHelper.trackGroups;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(trackGroupArray);
                        int groupCount = trackGroupArray.length;
                        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                            TrackGroupArray trackGroupArray2 = videoPlayerHelper.trackGroups;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(trackGroupArray2);
                            int trackCount = trackGroupArray2.get(groupIndex).length;
                            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                                TrackGroupArray trackGroupArray3 = videoPlayerHelper.trackGroups;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(trackGroupArray3);
                                // Keys are heights and values the (group, track) indices, and the
                                // first track seen at a height wins. For example, one group with
                                // heights 720, 1080, 720 gives {720=(0,0), 1080=(0,1)}.
                                if (!qualities.containsKey(trackGroupArray3.get(groupIndex).getFormat(trackIndex).height)) {
                                    TrackGroupArray trackGroupArray4 = videoPlayerHelper.trackGroups;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(trackGroupArray4);
                                    qualities.put(trackGroupArray4.get(groupIndex).getFormat(trackIndex).height, new kotlin.Pair(groupIndex, trackIndex));
                                }
                            }
                        }
                    }
                }
            } else {
                bo.a_2 tree = bo.b_2.a;
                Object[] args = new Object[0];
                tree.getClass();
                bo.a_2.a(args);
            }
        }
        PlayerActivityCallback playerCallback = videoPlayerHelper.playerListener;
        if (playerCallback != null) {
            VideoPlayerEventListener videoPlayerEventListener = (VideoPlayerEventListener) playerCallback;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qualities, "qualities");
            VideoPlayerActivity videoPlayerActivity = videoPlayerEventListener.activity;
            // The activity gets the same map instance, not a copy, so additions on later track
            // changes show up there too. If the quality sheet is showing, openQualityBottomSheet
            // is called again with the new map in place.
            videoPlayerActivity.qualityMap = qualities;
            Dialog dialog = videoPlayerActivity.qualityBottomSheet;
            if (dialog != null && dialog.isShowing()) {
                videoPlayerActivity.openQualityBottomSheet();
            }
        }
        // idle makes the starting-quality choice one-shot: it is cleared first, so only the first
        // track change after idle is set can select. Even then it selects only when linkType is
        // not 4, at least two heights are known and startPosition is not -1.
        if (videoPlayerHelper.idle) {
            videoPlayerHelper.idle = false;
            if (videoPlayerHelper.linkType != 4 && qualities.size() > 1) {
                int startPosition = videoPlayerHelper.startPosition;
                if (startPosition != -1) {
                    // Pick the exact match, otherwise the closest entry to the wanted height.
                    Map.Entry entry = (Map.Entry) kotlin.collections.CollectionsKt.first((Iterable) qualities.entrySet());
                    for (Map.Entry candidate : (Set<Map.Entry>) qualities.entrySet()) {
                        if (((Number) candidate.getKey()).intValue() == startPosition) {
                            entry = candidate;
                            break;
                        }
                        // startPosition serves as the wanted height. Since && binds before ||, a
                        // candidate replaces entry when entry is below the target and the
                        // candidate lies between them, or when entry is above the target and the
                        // candidate is lower. With target 720 and order 1080, 360, 480, entry
                        // drops from 1080 to 360, then rises to 480, so the result is 480. Target
                        // 240 with 480, 360 gives 360. Only an exact match stops the loop.
                        if (((Number) entry.getKey()).intValue() < startPosition
                                && ((Number) candidate.getKey()).intValue() > ((Number) entry.getKey()).intValue()
                                && ((Number) candidate.getKey()).intValue() < startPosition || ((Number) entry.getKey()).intValue()
                                > startPosition && ((Number) candidate.getKey()).intValue() < ((Number) entry.getKey()).intValue()) {
                            entry = candidate;
                        }
                    }
                    // selectQuality receives the chosen map entry, whose value holds the (group,
                    // track) pair.
                    videoPlayerHelper.selectQuality(entry);
                }
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
