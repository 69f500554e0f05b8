/*
 * UI-thread runnable that updates a banner container after a load attempt and then notifies the
 * callback. Mode 0 empties the container and reports failure. Any other mode makes the container
 * visible and reports success.
 */
package com.calbetor.animapp.helper.ad;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AdContainerRunnable implements Runnable {
    public final int mode;
    public final FrameLayout adContainer;

    public final AdCallback callback;

    public AdContainerRunnable(FrameLayout adContainer, AdCallback adCallback, int index) {
        this.mode = index;
        this.adContainer = adContainer;
        this.callback = adCallback;
    }

    @Override
    public final void run() {
        AdCallback adCallback = this.callback;

        FrameLayout frameLayout = this.adContainer;

        switch (this.mode) {
            case 0 -> {
                // Throws if the container is null, before any view is touched.
                Intrinsics.checkNotNullParameter(frameLayout, "$adContainer");
                // Removes whatever the banner view added, leaving an empty container behind the
                // failure.
                frameLayout.removeAllViews();
                if (adCallback != null) {
                    adCallback.onFailure();
                }
            }

            default -> {
                Intrinsics.checkNotNullParameter(frameLayout, "$adContainer");
                // The container is only shown here. Any view inside it was added elsewhere.
                frameLayout.setVisibility(View.VISIBLE);
                if (adCallback != null) {
                    adCallback.onSuccess();
                }
            }
        }

    }
}
