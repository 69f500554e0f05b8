/*
 * Defers creating a MaxHelper.MaxBannerAd until the function object is invoked, using the stored
 * unit id, activity reference, size, container and placement.
 */
package com.calbetor.animapp.helper.ad

import androidx.appcompat.app.AppCompatActivity
import android.widget.FrameLayout
import com.calbetor.animapp.model.ad.AdSize
import java.lang.ref.WeakReference

class BannerAdAction(
    private val adUnitId: String,
    private val activityRef: WeakReference<AppCompatActivity>,
    private val adSize: AdSize,
    private val container: FrameLayout,
    private val placement: AdCallback
) : () -> Unit {
    override fun invoke() {
        // The weak activity reference is passed through unchanged, and the created banner object
        // is not kept here.
        MaxHelper.MaxBannerAd(adUnitId, activityRef, adSize, container, placement)
    }
}
