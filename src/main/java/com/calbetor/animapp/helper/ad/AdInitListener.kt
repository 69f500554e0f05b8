package com.calbetor.animapp.helper.ad

// Told when an ad SDK could not be started.
interface AdInitListener {
    fun onInitFailed()
}
