/*
 * Coroutine body that applies one server-link lookup from ServerListFragment to the
 * VideoPlayerActivity behind the callback. It takes the video id and type from the model, falling
 * back to the fragment's own fields, and wraps them in a CallbackLink. Results whose id or type no
 * longer match the activity's current episode and language are dropped. With no link found, it
 * either shows a toast or puts the player into an error state with a reload button. Otherwise it
 * plays the link, or moves to the next link when casting and the link cannot be cast.
 */
package com.calbetor.animapp.fragments;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.calbetor.animapp.helper.VideoPlayerHelper;
import com.calbetor.animapp.model.EpisodeBaseModel;

import databinding.ActivityVideoPlayerBinding;

import app.util.UiExtensionsKt;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;

import kotlin.jvm.functions.Function2;

import builders.CoroutineBuilders;

import app.ui.LoadVideoInfoTaskKt;
import videoplayer.ClickHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ServerLinkHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * When null, the handler does nothing after resolving the id and type.
     */
    public final LinkCallback $callback;

    /**
     * May be null. The fragment's videoId and type are then used and no link model is carried.
     */
    public final ServerListFragment.ServerLinkModel $model;

    public final ServerListFragment this$0;

    public ServerLinkHandler(ServerListFragment.ServerLinkModel serverLinkModel, ServerListFragment serverListFragment, LinkCallback linkCallback, Continuation continuation) {
        super(2, continuation);
        this.$model = serverLinkModel;
        this.this$0 = serverListFragment;
        this.$callback = linkCallback;
    }

    /**
     * Each launch gets a fresh instance holding the same captured model, fragment and callback.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ServerLinkHandler(this.$model, this.this$0, this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body at once on a new instance. The body never suspends, so Unit is always
        // returned.
        ServerLinkHandler handler = (ServerLinkHandler) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ServerListFragment.CallbackLink callbackLink;
        final VideoPlayerActivity videoPlayerActivity;
        boolean isNotBlankText;
        // Rethrows if the incoming result holds a failure.
        ResultKt.throwOnFailure(result);
        // Example: with no model and a fragment videoId of 42, 42 is used. With no model and a
        // null fragment id, nothing is done.
        Integer lastVideoId = this.$model != null ? new Integer(this.$model.getVideoId()) : this.this$0.videoId;
        String type;
        // The fragment's type is used both when there is no model and when the model's type is
        // null.
        if (this.$model == null || (type = this.$model.getType()) == null) {
            type = this.this$0.type;
        }
        // Both the id and the type must be present, otherwise the method returns without any
        // effect.
        if (lastVideoId != null && type != null) {
            LinkCallback linkCallback = this.$callback;
            if (linkCallback == null) {
                return Unit.INSTANCE;
            }
            callbackLink = new ServerListFragment.CallbackLink(lastVideoId, type, this.$model != null ? this.$model.getLinkModel() : null);
            // Throws ClassCastException if the callback is any other LinkCallback, or if its d
            // field does not hold a VideoPlayerActivity.
            final androidx.navigation.ui.b_2 playerCallback = (androidx.navigation.ui.b_2) linkCallback;
            videoPlayerActivity = (VideoPlayerActivity) playerCallback.d;

            callbackLink.toString();
            LogDispatcher.verbose();
            EpisodeBaseModel episodeBaseModel = videoPlayerActivity.episode;
            // The result is dropped unless it matches both the current episode's video id and the
            // activity's language.
            if ((episodeBaseModel == null || callbackLink.getVideoId() != episodeBaseModel.getVideoId()) || !Intrinsics.areEqual(videoPlayerActivity.language, callbackLink.getType())) {
                return Unit.INSTANCE;
            }
            // A missing link model means no playable server link was found.
            if (callbackLink.getLinkModel() == null) {
                // When the callback's c flag is set, only a toast is shown and the player UI is
                // left as it is.
                if (playerCallback.c) {
                    UiExtensionsKt.showToastMessage(videoPlayerActivity, 1, "No new server link found!");
                } else {
                    // Video info is reloaded in the activity's scope only when a non-blank
                    // language is set.
                    isNotBlankText = UiExtensionsKt.isNotBlankText(videoPlayerActivity.language);
                    if (isNotBlankText) {
                        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(videoPlayerActivity), null, 0, (Function2<Object, Continuation<? super Unit>, Object>) (s, c) -> LoadVideoInfoTaskKt.loadVideoInfoTask(videoPlayerActivity, c), 3);
                    }

                    // Each binding access re-reads the field and throws
                    // UninitializedPropertyAccessException if the layout was never bound.
                    ActivityVideoPlayerBinding detailScreenBinding = videoPlayerActivity.binding;
                    if (detailScreenBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The steps below build the error state: reload shown with its click handler,
                    // error message shown, spinner hidden, controller hidden, then the load_fail
                    // text set.
                    View reloadView = detailScreenBinding.reload;
                    Intrinsics.checkNotNullExpressionValue(reloadView, "binding.reload");
                    reloadView.setVisibility(View.VISIBLE);
                    ActivityVideoPlayerBinding detailScreenBinding2 = videoPlayerActivity.binding;
                    if (detailScreenBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // ClickHandler is given the activity and 17. Its behaviour lives in that
                    // class.
                    detailScreenBinding2.reload.setOnClickListener(new ClickHandler(videoPlayerActivity, 17));
                    ActivityVideoPlayerBinding detailScreenBinding3 = videoPlayerActivity.binding;
                    if (detailScreenBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View errorView = detailScreenBinding3.errorMessage;
                    Intrinsics.checkNotNullExpressionValue(errorView, "binding.errorMessage");
                    errorView.setVisibility(View.VISIBLE);
                    LogDispatcher.verbose();
                    ActivityVideoPlayerBinding detailScreenBinding4 = videoPlayerActivity.binding;
                    if (detailScreenBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View progressView = detailScreenBinding4.progress;
                    Intrinsics.checkNotNullExpressionValue(progressView, "binding.progress");
                    progressView.setVisibility(View.GONE);
                    ActivityVideoPlayerBinding detailScreenBinding5 = videoPlayerActivity.binding;
                    if (detailScreenBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailScreenBinding5.player.hideController();
                    ActivityVideoPlayerBinding detailScreenBinding6 = videoPlayerActivity.binding;
                    if (detailScreenBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    detailScreenBinding6.errorMessage.setText(R.string.load_fail);

                }
                return Unit.INSTANCE;
            }
            VideoPlayerHelper videoPlayerHelper = videoPlayerActivity.playerHelper;
            // A null playerHelper counts as not casting. While casting, a link without cast
            // support is skipped with loadNextLink(false) instead of being played.
            if ((videoPlayerHelper != null ? videoPlayerHelper.isCasting() : false) && !callbackLink.getLinkModel().getCastSupported()) {
                videoPlayerActivity.loadNextLink(false);
            } else {
                // The c flag only decides whether the toast appears. The link is played either
                // way.
                if (playerCallback.c) {
                    UiExtensionsKt.showToastMessage(videoPlayerActivity, 0, "New link generated!");
                }
                videoPlayerActivity.playLink(callbackLink.getLinkModel(), 1, false);
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
