/*
 * Runnable posted for delayed player work, with three behaviors chosen by the mode given at
 * construction. Mode 0 fades the volume overlay out over 200 ms and passes the animation's
 * callbacks to DispatchAnimatorListener. Mode 1 starts the link fetch once and may report a
 * changed duration. Any other mode reveals the next-link button. VideoSwipeTouchListener posts
 * mode 0 400 ms after a finger lifts.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.common.Player;

import com.calbetor.animapp.activities.BaseLoaderActivity;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.helper.VideoPlayerHelper;
import com.calbetor.animapp.model.EpisodeBaseModel;

import databinding.ActivityVideoPlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerDelayedTask implements Runnable {
    public final int mode;
    public final VideoPlayerActivity activity;

    public VideoPlayerDelayedTask(VideoPlayerActivity videoPlayerActivity, int i) {
        this.mode = i;
        this.activity = videoPlayerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                ActivityVideoPlayerBinding detailScreenBinding = videoPlayerActivity.binding;
                if (detailScreenBinding != null) {
                    // Only alpha is animated here; anything done when the fade ends is left to the
                    // listener.
                    detailScreenBinding.volumeLayout.animate().setDuration(200L).alpha(0.0f).setListener(new DispatchAnimatorListener(videoPlayerActivity, 0));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // isLoadingLink is set to true before launching, so running this task again while
                // the flag is still true does nothing.
                if (!videoPlayerActivity.isLoadingLink) {
                    videoPlayerActivity.isLoadingLink = true;
                    builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(videoPlayerActivity), null, 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, c) -> new VideoPlayerFetch(videoPlayerActivity).fetch(c), 3);
                    VideoPlayerHelper videoPlayerHelper = videoPlayerActivity.playerHelper;
                    Player player;
                    Player player2;
                    Player player3;
                    // The duration check needs a player; without one the task stops after
                    // launching the fetch.
                    if ((videoPlayerHelper != null ? videoPlayerHelper.getPlayer() : null) != null) {
                        VideoPlayerHelper videoPlayerHelper2 = videoPlayerActivity.playerHelper;
                        Long valueOf = (videoPlayerHelper2 == null || (player3 = videoPlayerHelper2.getPlayer()) == null) ? null : Long.valueOf(player3.getDuration());
                        Intrinsics.checkNotNull(valueOf);
                        // Durations of 3000 ms or less are ignored. This also covers the negative
                        // unknown-duration value a media3 Player reports before it knows the
                        // length.
                        if (valueOf.longValue() <= 3000L) {
                            return;
                        }
                        VideoPlayerHelper videoPlayerHelper3 = videoPlayerActivity.playerHelper;
                        Long valueOf2 = (videoPlayerHelper3 == null || (player2 = videoPlayerHelper3.getPlayer()) == null) ? null : Long.valueOf(player2.getDuration());
                        Intrinsics.checkNotNull(valueOf2);
                        // Converts to whole seconds by truncation; for example, 1425600 ms becomes
                        // 1425 s.
                        int longValue = (int) (valueOf2.longValue() / 1000);
                        EpisodeBaseModel episodeBaseModel = videoPlayerActivity.episode;
                        // Reports only when the player's seconds differ from the episode's stored
                        // video duration by more than 5, and a missing episode counts as 0.
                        // Example: 1425 against 1420 differs by 5 and is skipped; 1425 against
                        // 1419 differs by 6 and is reported.
                        if (Math.abs(longValue - (episodeBaseModel != null ? episodeBaseModel.getVideoDuration() : 0)) > 5) {
                            VideoPlayerHelper videoPlayerHelper4 = videoPlayerActivity.playerHelper;
                            long longValue2 = (videoPlayerHelper4 == null || (player = videoPlayerHelper4.getPlayer()) == null) ? 0L : player.getDuration();
                            // Launched in the process lifecycle scope on the IO dispatcher, so the
                            // report does not stop with this activity. The duration is read again
                            // here and falls back to 0 if the player is gone.
                            builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get()), BaseLoaderActivity.ioDispatcher, 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, c) -> LoadVideoResponseKt.loadVideoResponse(videoPlayerActivity, (int) (longValue2 / 1000), c), 2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                View view = videoPlayerActivity.nextLinkButton;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
