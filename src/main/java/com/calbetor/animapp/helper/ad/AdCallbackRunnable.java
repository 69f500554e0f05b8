/*
 * Runnable that passes an ad result to an AdCallback when posted with runOnUiThread, so the
 * callback runs on the main thread.
 */
package com.calbetor.animapp.helper.ad;

public final class AdCallbackRunnable implements Runnable {
    public final int mode;
    public final AdCallback callback;

    public AdCallbackRunnable(AdCallback adCallback, int index) {
        this.mode = index;
        this.callback = adCallback;
    }

    @Override
    public final void run() {
        AdCallback callback = this.callback;
        // Mode 0 reports failure and any other value reports success. A null callback makes the
        // run a no-op.
        switch (this.mode) {
            case 0 -> {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            default -> {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }
}
