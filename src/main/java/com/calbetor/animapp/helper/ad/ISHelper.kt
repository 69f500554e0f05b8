/*
 * Wraps the IronSource SDK to show banner, interstitial and rewarded video ads for an activity
 * held by weak reference. Results go to AdCallback and request counts to AdEvents. Each public
 * entry point first rejects a missing or blank app key by calling onFailure, then initialises the
 * SDK once and builds its ad on the UI thread. Banners observe their activity's lifecycle; the
 * shared initialized flag, lastBanner, currentTag and the per-tag bannerDestroyed map let a newer
 * banner retire older ones, which rebuild on their next resume. Rewarded video falls back to an
 * interstitial when none is available.
 */
package com.calbetor.animapp.helper.ad

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calbetor.animapp.App
import com.calbetor.animapp.model.ad.AdSize
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import events.AdEvents
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.delay
import app.logging.LogDispatcher
import app.util.minutesSince

object ISHelper {
  private val TAG = ISHelper::class.java.simpleName

  /**
   * Set before IronSource.init is called, so init runs at most once per process even when several
   * ad requests arrive.
   */
  private var initialized = false
  /**
   * Most recent banner created by any BannerAdInternal, held weakly; it is destroyed before the
   * next one is created, so only one banner created here stays live.
   */
  private var lastBanner: WeakReference<IronSourceBannerLayout?>? = null
  /**
   * Tag of the banner instance that last ran setupBanner; onDestroy only tears down a banner whose
   * tag still matches.
   */
  private var currentTag: String? = null
  /**
   * Per-tag flag read in onResume: true or absent means that banner must be rebuilt, false means
   * it is current.
   */
  private var bannerDestroyed = mutableMapOf<String, Boolean>()

  private fun toBannerSize(size: AdSize): ISBannerSize = when (size) {
    AdSize.BANNER -> ISBannerSize.BANNER
    AdSize.LARGE -> ISBannerSize.LARGE
    AdSize.RECTANGLE -> ISBannerSize.RECTANGLE
  }

  /**
   * Does nothing when already initialised, when the key is null, or when the activity has been
   * collected; a blank key is not filtered here, so the public methods check it first.
   */
  fun initSdk(activityRef: WeakReference<AppCompatActivity>) {
    val currentInfo = App.getAppConfig()
    val ironSourceAppKey = currentInfo.adIds?.ironSourceAppKey
    if (!initialized && ironSourceAppKey != null) {
      activityRef.get()?.let { activity ->
        initialized = true

        IronSource.init(
            activity,
            ironSourceAppKey,
            IronSource.AD_UNIT.INTERSTITIAL,
            IronSource.AD_UNIT.REWARDED_VIDEO,
            IronSource.AD_UNIT.BANNER
        )
      }
    }
  }

  /**
   * One banner placement bound to a container and tag; it builds the banner as soon as it is
   * constructed and rebuilds it from onResume when marked destroyed or stale.
   */
  private class BannerAdInternal(
    val tag: String,
    val activityRef: WeakReference<AppCompatActivity>,
    private val bannerSize: AdSize,
    val adContainer: FrameLayout,
    val callback: AdCallback?
  ): DefaultLifecycleObserver {
    private var banner: IronSourceBannerLayout? = null
    /**
     * Reset on each setupBanner; onResume compares it against the 20-minute limit.
     */
    private var loadTimeMillis: Long = Date().time

    init {
      setupBanner()
    }

    private fun createBanner(): IronSourceBannerLayout? {
      return activityRef.get()?.let { activity ->
        IronSource.createBanner(activity, toBannerSize(bannerSize))
      }
    }

    /**
     * Marks the tag destroyed even when no banner exists, which makes the next onResume call
     * setupBanner(true).
     */
    private fun destroyBanner() {
      LogDispatcher.verbose("destroyBanner#$tag")
      banner?.let { b ->
        if (!b.isDestroyed) IronSource.destroyBanner(b)
      }
      banner = null
      bannerDestroyed[tag] = true
    }

    private fun setupBanner(reInit: Boolean = false) {
      currentTag = tag

      LogDispatcher.verbose("setupBanner#$tag => reInit: $reInit")
      loadTimeMillis = Date().time
      bannerDestroyed[tag] = false

      if (!initialized) initSdk(activityRef)
      // Removing first keeps a rebuilt instance from being registered twice; any failure here is
      // ignored.
      if (reInit) try { activityRef.get()?.lifecycle?.removeObserver(this) } catch (_: Throwable) { }
      activityRef.get()?.lifecycle?.addObserver(this)

      // On first construction banner is null, so one is created; on a rebuild reInit forces a new
      // one even if banner is set. The previous lastBanner, possibly owned by another instance, is
      // destroyed first.
      if (reInit || banner == null) {
        lastBanner?.get()?.let {
          LogDispatcher.verbose("destroy lastLoadedBanner")
          if (!it.isDestroyed) IronSource.destroyBanner(it)
        }
        lastBanner = null
        banner = createBanner()
        lastBanner = WeakReference(banner)
      }

      // When createBanner returned null because the activity is gone, the run branch hides the
      // container instead.
      banner?.let { b ->
        // Setup Layout
        val lp =
          FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        adContainer.removeAllViews()
        // Index 0 with MATCH_PARENT width and WRAP_CONTENT height puts the banner at full width in
        // the emptied container.
        adContainer.addView(b, 0, lp)

        // Setup listener

        b.bannerListener = object : BannerListener {
          override fun onBannerAdLoaded() {
            LogDispatcher.verbose("#$tag onBannerAdLoaded")
            // View changes and the callback are posted to the UI thread; nothing happens if the
            // activity has been collected.
            activityRef.get()?.runOnUiThread {
              try { adContainer.visibility = View.VISIBLE } catch (_: Throwable) { }
              callback?.onSuccess()
            }
          }

          override fun onBannerAdLoadFailed(error: IronSourceError?) {
            // Unregistering first stops onResume from rebuilding a banner that just failed, so
            // this instance does not retry the load.
            try { activityRef.get()?.lifecycle?.removeObserver(this@BannerAdInternal) } catch (_: Throwable) { }
            LogDispatcher.verbose("onBannerAdLoadFailed#$tag: ${error?.errorMessage}")
            activityRef.get()?.runOnUiThread {
              try { destroyBanner() } catch (_: Throwable) { }
              try { adContainer.removeAllViews() } catch (_: Throwable) { }
              callback?.onFailure()
            }
          }

          override fun onBannerAdLeftApplication() {
            LogDispatcher.verbose("onBannerAdLeftApplication#$tag")
          }

          override fun onBannerAdScreenPresented() {

          }

          override fun onBannerAdClicked() {

          }

          override fun onBannerAdScreenDismissed() {

          }

        }

        LogDispatcher.verbose("loadBanner#$tag")
        AdEvents.onAdRequest()
      } ?: run {
          adContainer.visibility = View.GONE
      }
    }

    override fun onDestroy(owner: LifecycleOwner) {
      LogDispatcher.verbose("onDestroy#$tag")
      // An older instance whose tag is no longer current leaves its banner and flag alone.
      if (currentTag == tag) {
        destroyBanner()
      }
      super.onDestroy(owner)
    }

    /**
     * Forwards the pause to IronSource so the SDK follows the activity state.
     */
    override fun onPause(owner: LifecycleOwner) {
      LogDispatcher.verbose("onPause#$tag")
      activityRef.get()?.let { activity ->
        IronSource.onPause(activity)
      }
      super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
      super.onResume(owner)
      LogDispatcher.verbose("onResume#$tag: bannerDestroyed: ${bannerDestroyed[tag]}")

      // A banner set up 25 minutes ago gives 25 > 20, so it is destroyed here and rebuilt below;
      // at exactly 20 minutes it is kept.
      if (minutesSince(loadTimeMillis) > 20) {
        LogDispatcher.verbose("onResume#$tag: destroyBanner diff more than 20 mins")
        destroyBanner()
      }

      activityRef.get()?.let { activity ->
        IronSource.onResume(activity)
      }
      // Rebuilds when the flag is true (from destroyBanner or a newer loadBanner), missing from
      // the map, or the banner is null; the container stays hidden until onBannerAdLoaded shows
      // it.
      if (bannerDestroyed[tag] != false || banner == null) {
        adContainer.visibility = View.GONE
        setupBanner(true)
      }
    }
  }

  /**
   * Callback is a plain constructor parameter captured by the listener installed in init, not a
   * stored property.
   */
  private class InterstitialAdInternal(
    val activityRef: WeakReference<AppCompatActivity>,
    callback: AdCallback?
  ): DefaultLifecycleObserver {

    init {
      LogDispatcher.verbose("InterstitialAd")
      if (!initialized) initSdk(activityRef)
      activityRef.get()?.lifecycle?.addObserver(this)
      // The listener is set through the static IronSource API, so it belongs to the SDK rather
      // than to this instance.
      IronSource.setInterstitialListener(object : InterstitialListener {
        override fun onInterstitialAdReady() {
          // launchWhenStarted holds the block until the activity is at least STARTED, then waits
          // 500 ms before reporting the request.
          activityRef.get()?.lifecycleScope?.launchWhenStarted {
            delay(500)
            AdEvents.onAdRequest()
          }
        }

        override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
          activityRef.get()?.runOnUiThread {
            callback?.onFailure()
          }
        }

        override fun onInterstitialAdOpened() {
        }

        override fun onInterstitialAdClosed() {
        }

        // Success is reported only when the interstitial is shown and failure only when loading
        // fails; the other events are ignored.
        override fun onInterstitialAdShowSucceeded() {
          activityRef.get()?.runOnUiThread {
            callback?.onSuccess()
          }
        }

        override fun onInterstitialAdShowFailed(error: IronSourceError?) {
        }

        override fun onInterstitialAdClicked() {
        }
      })
      AdEvents.onAdRequest()
    }

    override fun onPause(owner: LifecycleOwner) {
      activityRef.get()?.let { activity ->
        IronSource.onPause(activity)
      }
      super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
      super.onResume(owner)
      activityRef.get()?.let { activity ->
        IronSource.onResume(activity)
      }
    }
  }

  /**
   * Returns without calling the callback when the activity has already been collected.
   */
  fun loadBanner(
    tag: String,
    activityRef: WeakReference<AppCompatActivity>,
    bannerSize: AdSize,
    adContainer: FrameLayout,
    callback: AdCallback?
  ) {
    val currentInfo = App.getAppConfig()
    val ironSourceAppKey = currentInfo.adIds?.ironSourceAppKey
    if (ironSourceAppKey == null || ironSourceAppKey.isBlank()) {
      callback?.onFailure()
      return
    }
    // Marks every earlier banner destroyed, so each older instance rebuilds itself on its
    // activity's next resume.
    bannerDestroyed.keys.forEach { key ->
      bannerDestroyed[key] = true
    }
    activityRef.get()?.let { activity ->
      activity.runOnUiThread {
        // The instance is not stored here; it is reached afterwards through the lifecycle observer
        // it registers.
        BannerAdInternal(tag, activityRef, bannerSize, adContainer, callback)
      }
    }
  }

  fun showInterstitial(
    activityRef: WeakReference<AppCompatActivity>,
    callback: AdCallback?
  ) {
    val currentInfo = App.getAppConfig()
    val ironSourceAppKey = currentInfo.adIds?.ironSourceAppKey
    if (ironSourceAppKey == null || ironSourceAppKey.isBlank()) {
      callback?.onFailure()
      return
    }

    activityRef.get()?.let { activity ->
      activity.runOnUiThread {
        InterstitialAdInternal(activityRef, callback)
      }
    }
  }

  /**
   * Installs a rewarded-video listener that reports success when playback starts, not when the
   * reward is granted, and failure when showing fails.
   */
  fun showRewardVideo(
    activityRef: WeakReference<AppCompatActivity>,
    callback: AdCallback?
  ) {
    val currentInfo = App.getAppConfig()
    val ironSourceAppKey = currentInfo.adIds?.ironSourceAppKey
    if (ironSourceAppKey == null || ironSourceAppKey.isBlank()) {
      callback?.onFailure()
      return
    }

    LogDispatcher.verbose("showRewardVideo")
    if (!initialized) initSdk(activityRef)
    IronSource.setRewardedVideoListener(object : RewardedVideoListener {
      override fun onRewardedVideoAdOpened() {
      }
      override fun onRewardedVideoAdClosed() {
      }
      override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
      }

      override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
        activityRef.get()?.runOnUiThread {
          callback?.onFailure()
        }
      }

      override fun onRewardedVideoAdStarted() {
        activityRef.get()?.runOnUiThread {
          callback?.onSuccess()
        }
      }

      override fun onRewardedVideoAdEnded() {
      }

      override fun onRewardedVideoAdRewarded(placement: Placement?) {
      }

      override fun onRewardedVideoAdClicked(placement: Placement?) {
      }
    })

    activityRef.get()?.let { activity ->
      activity.runOnUiThread {
        // Checked on the UI thread right before showing; when false, InterstitialAdInternal
        // installs its own listener and reports through the same callback.
        if (IronSource.isRewardedVideoAvailable()) {
          IronSource.showRewardedVideo()
        } else {
          InterstitialAdInternal(activityRef, callback)
        }
      }
    }
  }
}
