/*
 * Shows a one-off "Link Refresh" message dialog over the video player, as a coroutine body that
 * completes in one call. Any dialog the player is already showing through `pendingDialog` is
 * cancelled first, so only one such dialog is visible at a time. The new dialog is stored back
 * into `pendingDialog` before it is shown, so the next call, or the close button, can find it.
 */
package app.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.animejojo.animjojoapp.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class VideoLinkRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoPlayerActivity activity;

    public VideoLinkRefreshContinuation(VideoPlayerActivity videoPlayerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = videoPlayerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoLinkRefreshContinuation(this.activity, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        VideoLinkRefreshContinuation videoLinkRefreshContinuation = (VideoLinkRefreshContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        videoLinkRefreshContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        ResultKt.throwOnFailure(obj);
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // A dialog that exists but is not showing is left alone; only a dialog currently on screen
        // is cancelled.
        Dialog dialog = videoPlayerActivity.pendingDialog;
        if (dialog != null) {
            z = dialog.isShowing();
        } else {
            z = false;
        }
        if (z) {
            Dialog showingDialog = videoPlayerActivity.pendingDialog;
            if (showingDialog != null) {
                // The field is read again instead of reusing `dialog`, so a null check is needed
                // here too.
                showingDialog.cancel();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(videoPlayerActivity);
        // The layout is inflated without a parent because the dialog supplies the container once
        // `setView` is called.
        View inflate = LayoutInflater.from(videoPlayerActivity).inflate(R.layout.dialog_message, null);
        TextView textView = (TextView) inflate.findViewById(androidx.media.R.id.text);
        TextView textView2 = (TextView) inflate.findViewById(com.applovin.sdk.R.id.message);
        textView.setText("Link Refresh");
        // The message tells the user that a Refresh Link button appears on the player after 5
        // seconds; the code here only shows the text and does not set any timing.
        textView2.setText("We choose best server link for you. But if its slow then please use Refresh Link button to generate new link. That button will visible after 5 secs on player top");
        ((Button) inflate.findViewById(R.id.close)).setOnClickListener(new videoplayer.ClickHandler(videoPlayerActivity, 14));
        builder.setView(inflate);
        AlertDialog dialog2 = builder.create();
        // The field is set before `show`, so the reference is kept even if showing fails.
        videoPlayerActivity.pendingDialog = dialog2;
        if (dialog2 != null) {
            // A throwable from `show` is wrapped in a failure value and discarded, so a failed
            // display never ends the coroutine with an error.
            try {
                dialog2.show();
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
        return Unit.INSTANCE;
    }
}
