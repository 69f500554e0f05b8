/*
 * AppLovin MAX interstitial listener that passes load results to an optional AdCallback. Success
 * is reported when the ad loads, not when it is shown. Failure is reported when loading or
 * displaying fails. Every terminal event (loaded, load failed, display failed, hidden) resets the
 * shared AdSdkInitializer.lastLoadTime to null. Display and click events are ignored.
 */
package com.calbetor.animapp.helper.ad;

import com.Techie_Gamer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;

public final class AppLovinInterstitialListener implements MaxAdListener {
    public final AdCallback listener;
    public final MaxInterstitialAd ad;

    public AppLovinInterstitialListener(MaxInterstitialAd ad, AdCallback adCallback) {
        this.ad = ad;
        this.listener = adCallback;
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        LogDispatcher.verbose();
        Techie_Gamer.Techie_Null();
        AdCallback adCallback = this.listener;
        if (adCallback != null) {
            adCallback.onSuccess();
        }
        // Reset after each outcome, so the shared value never outlives the request that set it.
        AdSdkInitializer.lastLoadTime = null;
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        LogDispatcher.verbose();
        AdCallback adCallback = this.listener;
        if (adCallback != null) {
            adCallback.onFailure();
        }
        AdSdkInitializer.lastLoadTime = null;
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdCallback adCallback = this.listener;
        if (adCallback != null) {
            adCallback.onFailure();
        }
        // A display failure reports failure to the callback, even though success may already have
        // been reported on load.
        AdSdkInitializer.lastLoadTime = null;
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        LogDispatcher.verbose();
        // Hiding only resets the shared time and does not notify the callback.
        AdSdkInitializer.lastLoadTime = null;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }
}
