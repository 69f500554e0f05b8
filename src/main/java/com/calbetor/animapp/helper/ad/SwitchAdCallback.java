/*
 * Ad callback whose mode decides what target and action mean. In mode 0, target is a WeakReference
 * to an activity and action is optional. The shared adLoading flag is cleared on both outcomes and
 * the ad timer moves on success or after a Fleek fallback. In any other mode, target is an
 * AdCallback that receives success and action runs on failure.
 */
package com.calbetor.animapp.helper.ad;

import java.lang.ref.WeakReference;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;
import app.net.graph.GraphRequestHelper;
import app.util.PrefsStore;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;

public final class SwitchAdCallback implements AdCallback {
    public final int mode;

    public final Object target;

    public final Function0 action;

    public SwitchAdCallback(Object target, Function0 action, int index) {
        this.mode = index;
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onFailure() {
        switch (this.mode) {
            case 0:
                // Cleared before the fallback, so another ad load can start even while the Fleek
                // ad is being tried.
                GraphRequestHelper.adLoading = false;
                // Throws ClassCastException if target is not a WeakReference in this mode.
                if (new FleekAdHelper((WeakReference) this.target).tryShowFleekAd()) {
                    GraphRequestHelper.getUserPreferences().updateAdTimer();
                    return;
                }
                return;
            default:
                // The action is called without a null check, so in this mode it must be set.
                this.action.invoke();
                return;
        }
    }

    @Override
    public final void onSuccess() {
        switch (this.mode) {
            case 0:
                GraphRequestHelper.adLoading = false;
                // Success always moves the timer here. The optional action then runs.
                GraphRequestHelper.getUserPreferences().updateAdTimer();
                Function0 function0 = this.action;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                LogDispatcher.verbose();
                // In this mode, target must be an AdCallback or null. Null makes success a no-op.
                AdCallback adCallback = (AdCallback) this.target;
                if (adCallback != null) {
                    adCallback.onSuccess();
                    return;
                }
                return;
        }
    }
}
