/*
 * AppLovin MAX rewarded-ad listener that reports success when the ad is displayed and failure when
 * loading or displaying fails. Load success, reward, hide, click and video start or completion
 * call nothing on the callback. Unlike the interstitial listener, it changes no shared state.
 */
package com.calbetor.animapp.helper.ad;

import com.Techie_Gamer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public final class AppLovinRewardedListener implements MaxRewardedAdListener {
    public final AdCallback listener;
    public final MaxRewardedAd ad;

    public AppLovinRewardedListener(MaxRewardedAd ad, AdCallback adCallback) {
        this.ad = ad;
        this.listener = adCallback;
    }

    @Override
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // A finished load is not passed on. The callback hears about success only when the ad
        // appears on screen.
        Techie_Gamer.Techie_Null();
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        // onSuccess runs while the rewarded ad is showing, before any reward event, and the reward
        // handler is empty.
        AdCallback adCallback = this.listener;

        if (adCallback != null) {
            adCallback.onSuccess();
        }

    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        // A null callback makes both failure paths no-ops.
        AdCallback adCallback = this.listener;
        if (adCallback != null) {
            adCallback.onFailure();
        }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        AdCallback adCallback = this.listener;
        if (adCallback != null) {
            adCallback.onFailure();
        }
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onRewardedVideoStarted(MaxAd maxAd) {
    }

    @Override
    public final void onRewardedVideoCompleted(MaxAd maxAd) {
    }
}
