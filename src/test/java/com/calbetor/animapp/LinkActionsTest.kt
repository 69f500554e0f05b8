package com.calbetor.animapp

import app.player.BridgeListener
import app.player.WebBridge
import com.calbetor.animapp.helper.link.LinkWithDetail
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ConcurrentHashMap

/** The link extraction steps that need no web page, run by the merged WebBridge. */
@RunWith(RobolectricTestRunner::class)
class LinkActionsTest {

    private fun run(page: String): List<LinkWithDetail> {
        val found = mutableListOf<LinkWithDetail>()
        val variables = ConcurrentHashMap<String, Any?>(mapOf(
            "videoId" to 7, "animefanz.local.request_type" to "sub", "animefanz.callback" to BridgeListener { found.add(it) }))
        val actions = JSONArray("""[
            {"actionType":"RETURN_DATA","content":"var id = 6; 'v' + (id + 1)"},
            {"actionType":"JS_EVAL"},
            {"actionType":"CONCAT","start":"$page","end":".m3u8' </p>"},
            {"actionType":"SUBSTRING","start":"file: '","end":"'"},
            {"actionType":"REPLACE","old":"cdn.example","new":"media.example"},
            {"actionType":"ADD_LINK","title":"Server __animefanz.concat__animefanz.local.request_type","qualities":["720p"],"link":"animefanz.lastvalue"}
        ]""")
        runBlocking { WebBridge(RuntimeEnvironment.getApplication(), coroutineContext, variables, actions).launchJob(true).join() }
        return found
    }

    @Test
    fun theStepsBuildTheLinkAndAFailedStepEndsTheChain() {
        val link = run("<p>file: 'https://cdn.example/").single()
        assertEquals(7, link.videoId)
        assertEquals("sub", link.type)
        val model = link.linkModel!!.getOrThrow()
        assertEquals("https://media.example/v7.m3u8", model.link)
        assertEquals("Server sub", model.title)
        assertEquals(listOf(720), model.qualities)
        // The page lacks the marker: SUBSTRING gives nothing, so no later step runs and no link is added.
        assertTrue(run("<p>src: 'https://cdn.example/").isEmpty())
    }
}
