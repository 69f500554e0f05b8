/*
 * Starts the ad SDK once, with consent granted and optional muting, then polls every two seconds
 * until it is ready. It then runs the caller's block on the main thread, or reports failure on the
 * main thread once the retry limit is passed.
 */
package com.calbetor.animapp.helper.ad

import com.calbetor.animapp.App
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime

object AdSdkInitializer {
    @JvmField var lastLoadTime: LocalDateTime? = null
    var initializing = false
    var initialized = false

    suspend fun retryInitAndLoad(
        adCallback: AdCallback?,
        retry: Int,
        runnable: () -> Unit
    ) {
        // Runs only while both flags are false. Nothing here clears initializing, so this code
        // never repeats a setup it has started.
        if (!initialized && !initializing) {
            val context = App.appHelper.getAppInstance().applicationContext
            AppLovinPrivacySettings.setHasUserConsent(true, context)
            initializing = true
            AppLovinSdk.getInstance(context).let {
                it.setMediationProvider(AppLovinMediationProvider.MAX)
                if (App.getAppConfig().adIds?.maxMute == true) {
                    it.settings.isMuted = true
                }
                it.initializeSdk { initialized = true }
            }
        }
        if (initialized) {
            withContext(Dispatchers.Main) {
                runnable()
            }
            return
        }
        // From retry 0 the checks run at counts 0 through 5 with 2 s waits between them, so
        // failure comes after about 10 s if the SDK never finishes.
        if (retry > 4) {
            withContext(Dispatchers.Main) {
                adCallback?.onFailure()
            }
            return
        }
        delay(2000)
        retryInitAndLoad(adCallback, retry + 1, runnable)
    }
}
