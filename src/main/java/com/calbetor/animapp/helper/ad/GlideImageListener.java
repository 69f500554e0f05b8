/*
 * Glide listener that, once a bitmap for an ad dialog has loaded, launches a main-thread coroutine
 * to lay out the dialog with that image and its pixel size. The coroutine runs in the process
 * lifecycle scope, so it does not end with any single activity's lifecycle. Work starts only if
 * the weakly held activity is still alive. Both callbacks return false, so Glide still delivers
 * the result or the failure to the target.
 */
package com.calbetor.animapp.helper.ad;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bumptech.glide.load.engine.GlideException;

import builders.CoroutineBuilders;

import java.lang.ref.WeakReference;


import kotlinx.coroutines.Dispatchers;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.Target;

public final class GlideImageListener implements RequestListener {
    /**
     * Checked on each load. Once the activity is collected, loaded images are ignored.
     */
    public final WeakReference activityRef;

    public final AppCompatActivity activity;

    public final ImageView imageView;

    public final Dialog dialog;

    public GlideImageListener(WeakReference ref, AppCompatActivity activity, ImageView imageView, Dialog dialog) {
        this.activityRef = ref;
        this.activity = activity;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The request must load a Bitmap. Any other resource type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");

        // The size is read here, so the coroutine gets fixed values for the bitmap it received.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();

        if (activity != null) {
            AppCompatActivity hostActivity = this.activity;
            ImageView imageView = this.imageView;
            Dialog dialog = this.dialog;

            // The process-wide scope is used instead of the activity's scope, so the layout is not
            // cancelled by the activity's own lifecycle.
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get());

            CoroutineBuilders.launch(lifecycleScope, Dispatchers.getMain(), 0,
                    (kotlin.jvm.functions.Function2<Object, Object, Object>) (s, c) -> AdDialogLayoutCoroutineKt.layoutAdDialog(activity, width, height, hostActivity, imageView, bitmap, dialog, (kotlin.coroutines.Continuation) c), 2);
        }
        // Not consuming the event lets Glide also hand the bitmap to the target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        f(e, target);
        // Returns false so the target still gets its own failure callback.
        return false;
    }

    /**
     * Its only effect is throwing when target is null. The exception itself is not used.
     */
    public final void f(GlideException e, Target target) {
        Intrinsics.checkNotNullParameter(target, "target");
    }
}
