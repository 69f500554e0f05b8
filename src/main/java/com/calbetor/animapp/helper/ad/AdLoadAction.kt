package com.calbetor.animapp.helper.ad

import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Kind 0: the callback of a one-off interstitial load, with nothing left to do. Kind 1: loads the
 * MAX interstitial; on failure the InMobi one, and placement gets the outcome.
 */
class AdLoadAction(
    private val activityRef: WeakReference<AppCompatActivity>,
    private val placement: AdCallback?,
    private val kind: Int
) : AdCallback, () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            loadMaxInterstitial(activityRef, SwitchAdCallback(placement, { loadInmobiInterstitial(activityRef, placement) }, 1))
        }
    }

    override fun onSuccess() {}

    override fun onFailure() {}
}
