/*
 * Hands InMobiInitializer.retryInitAndLoad a block, with no failure callback, that builds a banner
 * in the holder using a random configured id.
 */
package com.calbetor.animapp.helper.ad

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.calbetor.animapp.App
import com.calbetor.animapp.model.ad.AdSize
import inmobi.InMobiInitializer
import java.lang.ref.WeakReference

suspend fun loadBannerAd(
    activityRef: WeakReference<AppCompatActivity>,
    adSize: AdSize,
    bannerHolder: FrameLayout,
    adCallback: AdCallback?
) {
    InMobiInitializer.retryInitAndLoad(null, 0) {
        // Both assertions throw if the ids are missing, and random throws on an empty list.
        val adList = App.getAppConfig().adIds!!.inmobiBannerIds!!
        val adId = adList.random()
        InMobiHelper.BannerAdInternal(
            activityRef, adSize, bannerHolder, adCallback, adId
        )
    }
}
