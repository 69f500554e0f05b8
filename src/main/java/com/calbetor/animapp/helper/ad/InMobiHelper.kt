/*
 * Wraps one-time InMobi SDK initialization and a banner tied to an activity's lifecycle.
 * runOnSdkInitializeComplete starts init through initSdk. It then polls the shared sdkInitialized
 * flag on the activity's lifecycle scope until the flag is set or the attempts run out.
 * BannerAdInternal adds an InMobiBanner to the container and destroys it when the activity is
 * destroyed.
 */
package com.calbetor.animapp.helper.ad

import Fx.LoadHook
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calbetor.animapp.model.ad.AdSize
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.sdk.InMobiSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Init state is process-wide: initStarted keeps at most one init in flight, and sdkInitialized is set
 * only by a successful init callback.
 */
object InMobiHelper {
    var sdkInitialized = false
    var initStarted = false

    /**
     * Returns without setting initStarted if the activity has already been collected, so a later
     * call can still start init. A failed init callback clears initStarted for the same reason,
     * while success makes every later call a no-op.
     */
    fun initSdk(activityReference: WeakReference<AppCompatActivity>) {
        if (sdkInitialized || initStarted) return
        val activity = activityReference.get() ?: return
        initStarted = true
        val consentObject = JSONObject()
        // A JSONException is only logged, and InMobiSdk.init still runs with whichever consent
        // fields were put before it.
        try {
            consentObject.put("gdpr_consent_available", true)
            consentObject.put("gdpr", "0")
            consentObject.put("gdpr_consent", "")
        } catch (e: JSONException) {
            app.logging.LogDispatcher.warn(e)
        }
        InMobiSdk.init(
            activity,
            "YOUR_INMOBI_ACCOUNT_ID",
            consentObject
        ) { error ->
            if (error == null) {
                sdkInitialized = true
            } else {
                initStarted = false
            }
        }
    }

    // Retries every 2 seconds, up to 4 attempts, until the SDK has finished initializing.
    fun runOnSdkInitializeComplete(
        activityReference: WeakReference<AppCompatActivity>,
        failureCallback: AdCallback?,
        attempt: Int,
        onReady: () -> Unit,
    ) {
        if (!sdkInitialized) {
            initSdk(activityReference)
        }
        // The flag is read again after initSdk because only the init callback sets it. Traced from
        // attempt 1: attempts 1 to 4 each schedule another check, and attempt 5 calls
        // failureCallback, about 8 seconds after the first check.
        if (!sdkInitialized) {
            if (attempt <= 4) {
                // lifecycleScope is cancelled when the activity is destroyed, which stops the
                // polling. An empty reference schedules nothing, so neither onReady nor
                // failureCallback runs.
                activityReference.get()?.lifecycleScope?.launch(Dispatchers.Main) {
                    delay(2000)
                    runOnSdkInitializeComplete(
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

    class BannerAdInternal(
        val activityReference: WeakReference<AppCompatActivity>,
        bannerSize: AdSize,
        adContainer: FrameLayout,
        failureCallback: AdCallback?,
        refreshInterval: Long,
    ) : DefaultLifecycleObserver {
        /**
         * Null when the activity was gone at construction; the ?. calls below then skip it.
         */
        private val banner: InMobiBanner?

        init {
            banner = activityReference.get()?.let {
                InMobiBanner(
                    it,
                    refreshInterval
                )
            }
            activityReference.get()?.lifecycle?.addObserver(this)
            // Width is the full screen width in pixels from the system resources, not from the
            // container.
            val width = Resources
                .getSystem()
                .displayMetrics
                .widthPixels
            // Height is 50 dp converted to pixels via densityDpi / DENSITY_DEFAULT (160); at 480
            // dpi this gives 480 / 160 * 50 = 150 px.
            val height = (adContainer.context
                .resources.displayMetrics
                .densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 50)
                .toInt()
            adContainer.addView(banner, ViewGroup.LayoutParams(width, height))
            banner?.setRefreshInterval(60)
            banner?.setListener(object : BannerAdEventListener() {
                override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
                }

                override fun onAdLoadFailed(
                    inMobiBanner: InMobiBanner,
                    adRequestStatus: InMobiAdRequestStatus,
                ) {
                }
            })
            if (banner != null) {
                LoadHook.trigger()
            }
        }


        /**
         * These callbacks only forward to DefaultLifecycleObserver's empty defaults; onDestroy is
         * the one hook that acts.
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

        /**
         * Reached because init registered this object as the activity's observer; the banner is
         * destroyed before the default callback runs.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            banner?.destroy()
            super.onDestroy(owner)
        }
    }
}
