/*
 * Hands playback between the local player and a cast session as the session appears or goes away,
 * working through the shared VideoPlayerHelper. When a session becomes available it stops the
 * local player, takes its position, and reloads media; then it may load an ad and asks the
 * activity to load the next link if the selected server link cannot be cast. When the session ends
 * it does the reverse, taking the position from the cast player and turning keep-screen-on back
 * on. Both callbacks set helper.castActive before calling loadMedia.
 */
package app.util;

import androidx.media3.cast.SessionAvailabilityListener;

import com.calbetor.animapp.fragments.ServerListFragment;
import com.calbetor.animapp.helper.VideoPlayerHelper;

import java.lang.ref.WeakReference;

import app.logging.LogDispatcher;
import app.net.graph.GraphRequestHelper;
import app.ui.VideoPlayerEventListener;

public final class CastSessionListener implements SessionAvailabilityListener {
    public final VideoPlayerHelper helper;

    public CastSessionListener(VideoPlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCastSessionAvailable() {
        LogDispatcher.verbose();
        helper.castActive = true;
        long startPosition;
        // The local position only counts if media was already loaded; otherwise the cast session
        // starts from the beginning.
        if (helper.mediaLoaded) {
            if (helper.exoPlayer != null) {
                helper.exoPlayer.stop();
            }
            // The position is read after stop(), and falls back to 0 when there is no local
            // player.
            startPosition = helper.exoPlayer != null ? helper.exoPlayer.getCurrentPosition() : 0;
        } else {
            startPosition = 0;
        }
        helper.loadMedia(startPosition);
        PlayerActivityCallback callback = helper.playerListener;
        if (callback != null) {
            VideoPlayerEventListener videoPlayerEventListener = (VideoPlayerEventListener) callback;
            if (GraphRequestHelper.canShowAds()) {
                GraphRequestHelper.loadAdWithFallback(new WeakReference<>(videoPlayerEventListener.activity));
            }
            ServerListFragment fragment = videoPlayerEventListener.activity.serverListFragment;
            ServerListFragment.ServerLinkModel serverLink = null;
            // Look up the server link whose id matches the selected one
            synchronized (fragment) {
                if (fragment.selectedId != null) {
                    for (Object item : fragment.serverLinks) {
                        ServerListFragment.ServerLinkModel link = (ServerListFragment.ServerLinkModel) item;
                        int id = link.getLinkModel().getId();
                        // selectedId is read again inside the loop and checked for null before
                        // unboxing, so a null value can never throw here.
                        Integer selectedId = fragment.selectedId;
                        if (selectedId != null && id == selectedId.intValue()) {
                            serverLink = link;
                            break;
                        }
                    }
                }
            }
            // If no link matches, serverLink stays null and no link is skipped.
            if (serverLink != null && !serverLink.getLinkModel().getCastSupported()) {
                videoPlayerEventListener.activity.loadNextLink(false);
            }
        }
        // The screen no longer needs to stay on while another device plays the video.
        helper.getPlayerView().setKeepScreenOn(false);
    }

    @Override
    public final void onCastSessionUnavailable() {
        LogDispatcher.verbose();
        helper.castActive = false;
        if (helper.castPlayer != null) {
            helper.castPlayer.stop();
        }
        // Falls back to 0 when no cast player exists, so local playback then restarts from the
        // start.
        long startPosition = helper.castPlayer != null ? helper.castPlayer.getCurrentPosition() : 0;
        helper.getPlayerView().setKeepScreenOn(true);
        helper.loadMedia(startPosition);
    }
}
