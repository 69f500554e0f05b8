/*
 * Handles a button press in a VideoPlayerActivity dialog, with behavior fixed by the mode given at
 * construction. Mode 0 launches a coroutine in the activity's lifecycle scope that runs
 * DownloadRemover; any other mode dismisses the dialog and, when GraphRequestHelper allows ads,
 * starts an ad load.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.activities.VideoPlayerActivity;

import java.lang.ref.WeakReference;

import app.net.graph.GraphRequestHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final VideoPlayerActivity activity;

    public ConfirmDialogClickListener(VideoPlayerActivity videoPlayerActivity, int i) {
        this.mode = i;
        this.activity = videoPlayerActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i8 = this.mode;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        switch (i8) {
            case 0:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                // Launching in the activity's lifecycle scope ties the removal work to the
                // activity, so it is cancelled when that lifecycle ends. This branch does not
                // dismiss the dialog itself.
                builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(videoPlayerActivity), null, 0, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, c) -> new DownloadRemover(videoPlayerActivity).run(c), 3);
                return;
            default:
                Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
                dialogInterface.dismiss();
                // The activity is wrapped in a WeakReference, so the ad load does not by itself
                // keep the activity reachable.
                if (GraphRequestHelper.canShowAds()) {
                    GraphRequestHelper.loadAdWithFallback(new WeakReference<>(videoPlayerActivity));
                }
                return;
        }
    }
}
