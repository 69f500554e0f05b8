// Stand-in for ironSource's com.ironsource.mediationsdk.IronSource (not served): initialises, has no ad to show,
// and reports that to the listeners the code registers.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, BANNER }

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {}

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) { banner.destroy(); }

    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}

    /** The repackaged app never calls loadInterstitial, so the no-fill is reported once the listener is set. */
    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() ->
                listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show")));
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) { rewardedVideoListener = listener; }

    public static boolean isRewardedVideoAvailable() { return false; }

    public static void showRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() ->
                listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show")));
    }
}
