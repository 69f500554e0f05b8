// R8 names of Facebook SDK app-events classes as the app's merged code writes them: e_2, b_2 the real
// classes; h_2 and k_2 stand in for the private state of AppEventQueue and AppEventsLoggerImpl.
package com.facebook.appevents

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor

typealias e_2 = AppEvent
typealias b_2 = AccessTokenAppIdPair

object h_2 {
    @JvmField val b: Executor = Executors.newSingleThreadExecutor()
}

object k_2 {
    @JvmField var c: ScheduledThreadPoolExecutor? = null
    @JvmField val d = Any()
    @JvmField var f = false
}
