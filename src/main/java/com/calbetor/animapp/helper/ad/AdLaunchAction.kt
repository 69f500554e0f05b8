package com.calbetor.animapp.helper.ad

import app.net.graph.GraphRequestHelper
import java.lang.ref.WeakReference

/**
 * Deferred block: builds a GraphRequestHelper only when invoked, holding the context weakly.
 */
class AdLaunchAction(
    private val contextRef: WeakReference<Any?>,
    private val placement: AdPlacement,
    private val delayMillis: Long,
) : () -> Unit {
    override fun invoke() {
        GraphRequestHelper(contextRef, placement, delayMillis)
    }
}
