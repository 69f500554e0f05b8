/*
 * Handles item picks in three VideoPlayerActivity lists, chosen by the mode given at construction:
 * playback speed (mode 0), video quality (mode 1), and sub or dub language (any other mode). Speed
 * and quality come from the item id and language from the position. Quality and language are saved
 * to app preferences before they take effect. A quality change switches streams through
 * VideoPlayerHelper, while a language change pauses playback and restarts the whole play process.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.Player;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.helper.VideoPlayerHelper;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.util.UiExtensionsKt;

public final class VideoPlayerItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final VideoPlayerActivity activity;

    public VideoPlayerItemClickListener(VideoPlayerActivity videoPlayerActivity, int i) {
        this.mode = i;
        this.activity = videoPlayerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int i8 = this.mode;
        // i10 becomes 1 only when the quality branch finds a helper whose linkType is 4; the other
        // branches never read it.
        int i10 = 0;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (i8) {
            case 0:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // Maps the item id to a speed: 2 gives 1.5, 3 gives 2.0, 4 gives 2.5, 5 gives 3.0,
                // and every other id, including 0 and 1, gives 1.0. The speed is stored on the
                // activity even when there is no player to apply it to.
                videoPlayerActivity.playbackSpeed = id == 2 ? 1.5d : id == 3 ? 2.0d : id == 4 ? 2.5d : id == 5 ? 3.0d : 1.0d;
                VideoPlayerHelper videoPlayerHelper = videoPlayerActivity.playerHelper;
                if (videoPlayerHelper != null) {
                    Player player = videoPlayerHelper.getPlayer();
                    if (player != null) {
                        // Player takes a float, so the stored double is narrowed; every listed
                        // speed is exact as a float.
                        player.setPlaybackSpeed((float) videoPlayerActivity.playbackSpeed);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // The id is compared with 360, 480, 720 and 1080, and only those four values are
                // saved to preferences. Any other id skips the save but still closes the sheet and
                // can still change preferredQuality below.
                int i13 = (int) id;
                if (i13 != 360) {
                    if (i13 != 480) {
                        if (i13 != 720) {
                            if (i13 == 1080) {
                                App.appHelper.getAppInstance();
                                App.prefs().setCurrentVideoQuality(1080);
                            }
                        } else {
                            App.appHelper.getAppInstance();
                            App.prefs().setCurrentVideoQuality(720);
                        }
                    } else {
                        App.appHelper.getAppInstance();
                        App.prefs().setCurrentVideoQuality(480);
                    }
                } else {
                    App.appHelper.getAppInstance();
                    App.prefs().setCurrentVideoQuality(360);
                }
                // The sheet is both hidden and cancelled; the second null check reads the same
                // field again.
                Dialog dialog = videoPlayerActivity.qualityBottomSheet;
                if (dialog != null) {
                    dialog.hide();
                }
                sheet.SheetDialog bottomSheet = videoPlayerActivity.qualityBottomSheet;
                if (bottomSheet != null) {
                    bottomSheet.cancel();
                }
                // An exception from the reporting call is caught, so a logging error does not stop
                // the quality change; the catch path calls LogDispatcher.clear instead.
                if (UiExtensionsKt.isNotBlankText("onVideoQualityChanged")) {
                    try {
                        reporting.AppComponent.get().log("onVideoQualityChanged");
                    } catch (Exception e) {
                        app.logging.TreeRegistry.instance.getClass();
                        app.logging.LogDispatcher.clear();
                    }
                }
                // Picking the quality that is already preferred stops here, after the save and the
                // sheet closing.
                if (i13 != videoPlayerActivity.preferredQuality) {
                    videoPlayerActivity.preferredQuality = i13;
                    VideoPlayerHelper videoPlayerHelper2 = videoPlayerActivity.playerHelper;
                    // For linkType 4 no stream is switched: the new preference is recorded but no
                    // entry is selected.
                    if (videoPlayerHelper2 != null && videoPlayerHelper2.linkType == 4) {
                        i10 = 1;
                    }
                    // Looks for the entry whose key equals the chosen quality and passes that
                    // whole entry to selectQuality. With no matching key nothing is selected,
                    // although preferredQuality has already changed; for example, keys 480 and 720
                    // with choice 1080 select nothing.
                    if (i10 == 0 && !videoPlayerActivity.qualityMap.isEmpty()) {
                        Iterator it = videoPlayerActivity.qualityMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry entry = (Map.Entry) it.next();
                            if (((Number) entry.getKey()).intValue() == i13) {
                                VideoPlayerHelper videoPlayerHelper3 = videoPlayerActivity.playerHelper;
                                if (videoPlayerHelper3 != null) {
                                    videoPlayerHelper3.selectQuality(entry);
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                if (UiExtensionsKt.isNotBlankText("language typ button pressed")) {
                    try {
                        reporting.AppComponent.get().log("language typ button pressed");
                    } catch (Exception e2) {
                        app.logging.TreeRegistry.instance.getClass();
                        app.logging.LogDispatcher.clear();
                    }
                }
                // Position 0 means sub and position 1 means dub; any other position, or picking
                // the language already active, does nothing after logging.
                if (position == 0) {
                    if (!Intrinsics.areEqual("sub", videoPlayerActivity.language)) {
                        VideoPlayerHelper videoPlayerHelper4 = videoPlayerActivity.playerHelper;
                        // Playback is paused, if running, before the language and preference
                        // change, and startVideoPlayProcess then starts over with the new
                        // language.
                        if (videoPlayerHelper4 != null && videoPlayerHelper4.getPlayer() != null && videoPlayerHelper4.getPlayer().isPlaying()) {
                            videoPlayerActivity.pausePlayer();
                        }
                        videoPlayerActivity.language = "sub";
                        App.appHelper.getAppInstance();
                        SharedPreferences.Editor editor = App.prefs().editor;
                        // The boolean dub preference is false for sub and true for dub. commit
                        // writes synchronously, so the value is stored before playback restarts.
                        editor.putBoolean("dub", false);
                        editor.commit();
                        app.logging.TreeRegistry.instance.getClass();
                        app.logging.LogDispatcher.verbose(new Object[0]);
                        videoPlayerActivity.startVideoPlayProcess();
                        return;
                    }
                    return;
                } else if (position == 1 && !Intrinsics.areEqual("dub", videoPlayerActivity.language)) {
                    VideoPlayerHelper videoPlayerHelper5 = videoPlayerActivity.playerHelper;
                    if (videoPlayerHelper5 != null && videoPlayerHelper5.getPlayer() != null && videoPlayerHelper5.getPlayer().isPlaying()) {
                        videoPlayerActivity.pausePlayer();
                    }
                    app.logging.TreeRegistry.instance.getClass();
                    app.logging.LogDispatcher.verbose(new Object[0]);
                    videoPlayerActivity.language = "dub";
                    App.appHelper.getAppInstance();
                    SharedPreferences.Editor editor2 = App.prefs().editor;
                    editor2.putBoolean("dub", true);
                    editor2.commit();
                    videoPlayerActivity.startVideoPlayProcess();
                    return;
                } else {
                    return;
                }
        }
    }
}
