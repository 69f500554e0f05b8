/*
 * Wraps construction of a GraphRequestHelper in a no-argument function object, so an initializer
 * can run it later as deferred work.
 */
package com.calbetor.animapp.helper.ad

import androidx.appcompat.app.AppCompatActivity
import app.net.graph.GraphRequestHelper
import java.lang.ref.WeakReference

class AdLaunchAction(
    private val contextRef: WeakReference<AppCompatActivity>,
    private val placement: AdCallback,
    private val delayMillis: Long,
) : () -> Unit {
    override fun invoke() {
        // Creating the helper is the whole action, and the new instance is not stored.
        GraphRequestHelper(contextRef, placement, delayMillis)
    }
}
