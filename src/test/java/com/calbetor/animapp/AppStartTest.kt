package com.calbetor.animapp

import android.util.Log
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theAppStartsThroughItsApplicationClass() {
        assertSame(RuntimeEnvironment.getApplication(), App.instance)
    }

    @Test
    fun aRegisteredLogTreeWritesEachLevel() {
        TreeRegistry.trees = arrayOf(LogDispatcher())
        try {
            LogDispatcher.verbose("v")
            LogDispatcher.debug("d")
            LogDispatcher.info("i")
            LogDispatcher.warn("w")
            LogDispatcher.clear("e")
        } finally {
            TreeRegistry.trees = arrayOf()
        }
        assertEquals(listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR),
            ShadowLog.getLogsForTag("LogDispatcher").map { it.type })
    }
}
