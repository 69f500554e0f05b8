package com.calbetor.animapp

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.network.ApiClient
import app.util.AppUtils
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.firebase.MyFirebaseMessagingService
import com.calbetor.animapp.model.UserModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Push messages, the push token, deep links and the install referrer, each through its entry point. */
@RunWith(RobolectricTestRunner::class)
class PushLinkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Hands a message to the service as Firebase does: its data as the intent's extras. */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        data.forEach { intent.putExtra(it.first, it.second) }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun notify(json: String) = push("notification" to json)

    private fun opened(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    /** The intent of the one notification [json] posts, or null when it posts none. */
    private fun shown(json: String): Intent? {
        app.getSystemService(NotificationManager::class.java).cancelAll()
        notify(json)
        return notifications.singleOrNull()?.let { opened(it) }
    }

    private fun signIn() {
        val user = Gson().fromJson("""{"userId":2,"name":"Mika","authToken":"mika-token"}""", UserModel::class.java)
        App.prefs().editor.putString("auth_token", "mika-token").commit()
        App.prefs().setUser(user)
        App.instance.user = user
    }

    @Test
    fun aNewAnimeMessageFetchesTheAnimeAndPostsTheNotificationOpeningItsDetail() {
        Backend.pointAppAt(app)
        notify("""{"type":2,"animeModel":{"animeId":2}}""")
        val n = Backend.waitFor { notifications.firstOrNull() }
        Backend.waitFor { Backend.called("GET /mobile/anime/get").takeIf { it } }
        assertEquals(DetailActivity::class.java.name, opened(n).component!!.className)
        assertEquals(2, opened(n).getIntExtra("anime_id", 0))
    }

    @Test
    fun eachMessageTypeDoesWhatItsTypeCallsFor() {
        Backend.pointAppAt(app)
        // 1: a new episode, fetched through video/get, opens the player
        val episode = shown("""{"type":1,"videosModel":{"videoId":1101,"animeId":1}}""")!!
        Backend.waitFor { Backend.called("GET /mobile/video/get").takeIf { it } }
        assertEquals(VideoPlayerActivity::class.java.name, episode.component!!.className)
        assertEquals(1101, episode.getIntExtra("video_id", 0))
        // 6: a new dub episode opens the player for the dub
        val dub = shown("""{"type":6,"title":"Dub","body":"out now","videosModel":{"videoId":1102,"animeId":1,"videoTitle":"Ep 2"}}""")!!
        assertEquals(1102, dub.getIntExtra("video_id", 0))
        assertTrue(dub.getBooleanExtra("playDub", false))
        // 5: a message with an offer code opens home with the code
        val offer = shown("""{"type":5,"title":"Offer","body":"50% off","paymentOfferCode":"HALF"}""")!!
        assertEquals(HomeActivity::class.java.name, offer.component!!.className)
        assertEquals("HALF", offer.getStringExtra("paymentoffercode"))
        // 41: the login link, for nobody signed in, opens the login screen with the link
        val login = shown("""{"type":41,"link":"https://example.invalid/login?code=1"}""")!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("https://example.invalid/login?code=1", login.getStringExtra("link"))
        // a message without the model path shows its title
        app.getSystemService(NotificationManager::class.java).cancelAll()
        push("gcm.notification.title" to "Hello")
        assertEquals("Hello", shadowOf(notifications.single()).contentTitle)
        // 22 clears the link actions; 21 clears the host and the cached client
        App.prefs().editor.putString("code_actions", "[]").commit()
        assertNull(shown("""{"type":22}"""))
        assertNull(App.prefs().prefs.getString("code_actions", null))
        assertNull(shown("""{"type":21}"""))
        assertNull(App.prefs().prefs.getString("host2", null))
        assertTrue(runCatching { ApiClient.getApi() }.exceptionOrNull() is IllegalStateException)
        Backend.pointAppAt(app)
        // 20 reloads the signed-in user's profile
        signIn()
        notify("""{"type":20}""")
        Backend.waitFor { Backend.called("GET /mobile/user/get_profile").takeIf { it } }
    }

    @Test
    fun theMessageFiltersDropWhatIsNotForThisApp() {
        Backend.pointAppAt(app)
        val offer = """"type":5,"title":"t","body":"b""""
        assertNull(shown("""{$offer,"subType":1}"""))           // for paid users: this one is unpaid
        assertNull(shown("""{$offer,"minVersion":93}"""))        // for versions after 92
        assertNull(shown("""{$offer,"maxVersion":91}"""))        // for versions before 92
        App.prefs().editor.putBoolean("is_anime", false).commit()
        assertNull(shown("""{$offer}"""))                        // not in anime mode
        assertTrue(shown("""{$offer,"allowNotAnime":true}""") != null)
        App.prefs().editor.putBoolean("is_anime", true).putBoolean("new_anime_alert", false).commit()
        assertNull(shown("""{"type":2,"animeModel":{"animeId":1,"title":"Star Harbor"}}""")) // alert off
        assertTrue(shown("""{$offer,"subType":2,"minVersion":90,"maxVersion":92}""") != null)
        // a login link for a signed-in user is no login notification
        signIn()
        assertNull(shown("""{"type":41,"link":"https://example.invalid/login"}"""))
    }

    @Test
    fun aNewTokenIsKeptAndSentForTheSignedInUser() {
        signIn()
        Robolectric.buildService(MyFirebaseMessagingService::class.java,
            Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1")).create().startCommand(0, 1)
        assertEquals("token-1", App.prefs().fcmToken)
        Backend.launch()
        Backend.waitFor { App.prefs().prefs.getBoolean("istoken_92", false).takeIf { it } }
        assertTrue(Backend.called("POST /mobile/user/set_fcm_token"))
    }

    @Test
    fun aTokenIsNotMarkedSentWithoutASignedInUserOrWhenTheServerRefusesIt() {
        App.prefs().editor.putString("fcm_token", "token-2").commit()
        AppUtils.refreshToken(true)          // nobody signed in: nothing is sent
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(App.prefs().prefs.getBoolean("istoken_92", false))
        signIn()
        App.prefs().editor.putString("auth_token", "stale-token").commit()
        Backend.pointAppAt(app)
        AppUtils.refreshToken(true)          // the server does not know this session
        Backend.waitFor(5) { Backend.called("POST /mobile/user/set_fcm_token").takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(App.prefs().prefs.getBoolean("istoken_92", false))
    }

    @Test
    fun aLinkOpensItsVideoInThePlayer() {
        Backend.pointAppAt(app)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(Backend.url + "mobile/video/get?video_id=1101"))
        val handlers = app.packageManager.queryIntentActivities(link.setPackage(app.packageName), 0)
        assertEquals(HomeActivity::class.java.name, handlers.single().activityInfo.name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        val player = Backend.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == VideoPlayerActivity::class.java.name }
        }
        assertEquals(1101, player.getIntExtra("video_id", 0))
    }

    @Test
    fun aLinkHandedToTheRunningHomeOpensItsVideoAndItsKeysTurnAnimeModeOn() {
        App.prefs().editor.putBoolean("is_anime", false).commit()
        Backend.pointAppAt(app)
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        val home = controller.get()
        Backend.waitFor { home.binding }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(Backend.url + "mobile/video/get?video_id=1102&app_installer=1")))
        val player = Backend.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == VideoPlayerActivity::class.java.name }
        }
        assertEquals(1102, player.getIntExtra("video_id", 0))
        assertTrue(App.isAnimeMode())
    }

    @Test
    fun theSessionCheckTurnsAnimeModeOnOnlyForADeviceThatCameByAReferrer() {
        App.prefs().editor.putBoolean("is_anime", false).commit()
        AppUtils.currentMessage = "device-" + System.nanoTime()   // the app's cached device id: a device new to the server
        backend.BackendServer.requests.clear()
        Backend.launch()
        Backend.waitFor { Backend.called("POST /mobile/device/check_device").takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))   // the one retry
        assertFalse(App.isAnimeMode())
        App.prefs().editor.putString("referer", "utm_source=anime_app").commit()
        val home = Backend.launch()
        Backend.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name } }
        assertTrue(App.isAnimeMode())
        assertTrue(home.isFinishing)
    }

    @Test
    fun aReferrerBroadcastIsKeptAndSentWithTheSessionCheck() {
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName)
            .putExtra("referrer", "utm_source=friend"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("utm_source=friend", App.prefs().prefs.getString("referer", null))
        Backend.launch()
        Backend.waitFor { Backend.called("POST /mobile/device/check_device").takeIf { it } }
    }
}
