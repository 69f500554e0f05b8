/*
 * Initializes the AppLovin SDK with MAX mediation and places a MAX banner or MREC view into a
 * container. initSdk starts init at most once per process, guarded by initStarted. It then polls
 * sdkInitialized every 2 seconds on the activity's lifecycle scope, calling onReady once the flag
 * is set or failureCallback when the attempts run out. MaxBannerAd takes its ad unit id from the
 * app config, sizes the view by AdSize and registers itself as a lifecycle observer.
 */
package com.calbetor.animapp.helper.ad

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.model.ad.AdSize
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object MaxHelper {
    var sdkInitialized = false
    var initStarted = false

    // Starts SDK initialization if needed, then retries every 2 seconds, up to 4 attempts.
    fun initSdk(
        activityReference: WeakReference<AppCompatActivity>,
        failureCallback: AdCallback?,
        attempt: Int,
        onReady: () -> Unit,
    ) {
       // Init starts only while the activity is reachable, and user consent is recorded as granted
       // before the SDK instance is fetched. initStarted is not cleared here, so after the first
       // start, later calls only poll the flag that the initializeSdk callback sets.
       if (!sdkInitialized) {
            if (!sdkInitialized && !initStarted) {
                val activity = activityReference.get()
                if (activity != null) {
                    AppLovinPrivacySettings.setHasUserConsent(true, activity)
                    initStarted = true
                    val sdk = AppLovinSdk.getInstance(activity)
                    sdk.mediationProvider = AppLovinMediationProvider.MAX
                    // Muting applies only when maxMute is exactly true; a null adIds or maxMute
                    // leaves the SDK setting unchanged.
                    if (App.getAppConfig().adIds?.maxMute == true) {
                        sdk.settings.isMuted = true
                    }
                    sdk.initializeSdk {
                        sdkInitialized = true
                    }
                }
            }
        }
        // Starting at attempt 1, attempts 1 to 4 each schedule a new call after 2 seconds, and
        // attempt 5 calls failureCallback, about 8 seconds after the first check. The scope is
        // cancelled with the activity, and an empty reference schedules nothing, so neither
        // callback runs then.
        if (!sdkInitialized) {
            if (attempt <= 4) {
                activityReference.get()?.lifecycleScope?.launch(Dispatchers.Main) {
                    delay(2000)
                    initSdk(
                        activityReference,
                        failureCallback,
                        attempt + 1,
                        onReady,
                    )
                }
            } else {
                failureCallback?.onFailure()
            }
        } else {
            onReady()
        }
    }

    class MaxBannerAd(
        private val tag: String,
        activityReference: WeakReference<AppCompatActivity>,
        private val bannerSize: AdSize,
        private val adContainer: FrameLayout,
        val failureCallback: AdCallback?,
    ) : DefaultLifecycleObserver {
        init {
            // RECTANGLE takes maxRect and every other size takes maxBanner. A missing id reports
            // failure at once, and no view is added or observer registered.
            val adUnitId = if (bannerSize == AdSize.RECTANGLE) App.getAppConfig().adIds?.maxRect else App.getAppConfig().adIds?.maxBanner
            if (adUnitId == null) {
                failureCallback?.onFailure()
            } else {
                val activity = activityReference.get()
                if (activity != null) {
                    activity.lifecycle.addObserver(this)
                    // RECTANGLE uses the MREC format; other sizes use the constructor without an
                    // explicit format.
                    val adView: MaxAdView = if (bannerSize == AdSize.RECTANGLE) {
                        MaxAdView(adUnitId, MaxAdFormat.MREC, activity)
                    } else {
                        MaxAdView(adUnitId, activity)
                    }
                    adView.setListener(BannerAdListener(this))
                    activity.resources.getDimensionPixelSize(R.dimen.banner_size)
                    // RECTANGLE is fixed at 300 x 250 dp. Other sizes fill the container's width
                    // and are 90 dp tall on tablets, 50 dp otherwise. With a density of 2.0, 250
                    // dp becomes 500 px.
                    val width = when (bannerSize) {
                        AdSize.RECTANGLE -> AppLovinSdkUtils.dpToPx(activity, 300)
                        else -> ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    val height = when (bannerSize) {
                        AdSize.RECTANGLE -> AppLovinSdkUtils.dpToPx(activity, 250)
                        else -> AppLovinSdkUtils.dpToPx(activity, if (AppLovinSdkUtils.isTablet(activity)) 90 else 50)
                    }
                    adView.setBackgroundColor(Color.WHITE)
                    adView.layoutParams = FrameLayout.LayoutParams(width, height)
                    // Clearing the container first leaves this ad view as its only child when a
                    // new banner replaces an earlier one.
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                }
            }
        }

        /**
         * These callbacks, onDestroy included, only forward to DefaultLifecycleObserver's empty
         * defaults.
         */
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }
}
