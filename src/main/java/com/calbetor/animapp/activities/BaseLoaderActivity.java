/*
 * Base activity that shows loading overlays and routes started-activity results through one
 * launcher. The overlay work runs as coroutines in the activity's lifecycle scope, through
 * LoaderDisplay and StatusBarStyleCoroutine, so it is cancelled with the activity. launchIntent
 * stores the caller's callback in resultCallback and then starts the intent. The activity itself
 * is passed to the ActivityResultHandler built in the constructor, which gives that handler access
 * to the stored callback.
 */
package com.calbetor.animapp.activities;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import builders.CoroutineBuilders;

import app.ui.ActivityResultHandler;
import app.ui.LoaderDisplay;
import app.ui.StatusBarStyleCoroutine;


import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseLoaderActivity extends AppCompatActivity {
    /**
     * Shared by every subclass. Being static, they are read once when the class loads.
     */
    public static final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
    public static final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();

    /**
     * Registered once per instance and reused by every launchIntent call.
     */
    public final ActivityResultLauncher resultLauncher;
    public boolean showToast = true;

    public ActivityResultCallback resultCallback;

    /**
     * Registration happens in the constructor because AndroidX only accepts
     * registerForActivityResult before the activity reaches STARTED. Doing it later, for example
     * on a click, would throw.
     */
    public BaseLoaderActivity() {
        // Initialize resultLauncher
        ActivityResultLauncher launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 0)
        );
        // Throws at construction if registration gave back null, so resultLauncher is never null
        // afterwards.
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul…ivityResult(it)\n        }");
        this.resultLauncher = launcher;
    }

    public final void showLayoutLoader(ViewGroup layout) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        // The overlay change runs as a coroutine tied to this activity's lifecycle, so it stops if
        // the activity is destroyed first.
        CoroutineBuilders.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                null,
                0,
                new StatusBarStyleCoroutine(this, layout, null),
                3
        );
    }

    /**
     * Runs the same StatusBarStyleCoroutine launch as showLayoutLoader. Any difference between
     * showing and hiding has to come from that coroutine.
     */
    public final void hideLoader(ViewGroup layout) {
        showLayoutLoader(layout);
    }

    public final void showLoader(ViewGroup rootView, String loaderText) {
        // Shorthand that passes isLollipopAndBelow as true and the title "Processing".
        showLoader(rootView, loaderText, true, "Processing");
    }

    /**
     * The callback is stored before the launch so that it is already in place when a result can
     * arrive. A second call before the first result replaces it.
     */
    public final void launchIntent(Intent intent, ActivityResultCallback callback) {
        this.resultCallback = callback;
        resultLauncher.launch(intent);
    }


    public final void showLoader(ViewGroup rootView, String loaderText, boolean isLollipopAndBelow, String title) {
        // rootView is not checked and is passed on to LoaderDisplay as given, even when null.
        Intrinsics.checkNotNullParameter(loaderText, "loaderText");
        Intrinsics.checkNotNullParameter(title, "title");

        CoroutineBuilders.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                null,
                0,
                new LoaderDisplay(this, isLollipopAndBelow, rootView, title, loaderText, null), 3
        );
    }

    public static void showLoaderWithDefaults(BaseLoaderActivity activity, ViewGroup viewGroup, String loaderText, String title, int defaultsMask) {
        // Bit 4 selects true for isLollipopAndBelow and bit 8 replaces title with "Processing".
        // For example, a mask of 12 gives true and "Processing", and a mask of 8 gives false with
        // "Processing".
        boolean isLollipopAndBelow = (defaultsMask & 4) != 0;
        if ((defaultsMask & 8) != 0) {
            title = "Processing";
        }
        activity.showLoader(viewGroup, loaderText, isLollipopAndBelow, title);
    }
}
