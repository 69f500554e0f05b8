package com.calbetor.animapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.net.graph.GraphRequestHelper
import app.util.AppUtils
import app.util.PaymentLoader
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.BrowserActivity
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.model.AdIds
import com.calbetor.animapp.model.AppConfigModel
import com.calbetor.animapp.model.UserModel
import com.google.gson.Gson
import com.inmobi.ads.InMobiBanner
import dialogs.AlertDialog2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import security.CryptoConfig
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.Date

/** Go Pro, manage subscription and the ads, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProAdsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun dropTheConfig() {
        CryptoConfig.appConfig = null
    }

    private fun home(intent: Intent? = null): HomeActivity {
        val home = if (intent == null) Backend.launch() as HomeActivity
        else Backend.pointAppAt(app).let { Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get() }
        Backend.waitFor { home.binding }
        return home
    }

    private fun openMore(home: HomeActivity) = home.findViewById<View>(R.id.more).performClick()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signIn() {
        val user = Gson().fromJson("""{"userId":2,"name":"Mika","authToken":"mika-token"}""", UserModel::class.java)
        App.prefs().editor.putString("auth_token", "mika-token").commit()
        App.prefs().setUser(user)
        App.instance.user = user
    }

    /** Only test code may make a user paid. */
    private fun paid() = App.prefs().editor.putString("payment", """{"proExpire":"2099-01-01"}""").commit()

    private fun adConfig() = AppConfigModel().apply {
        adIds = AdIds().apply {
            maxBanner = "max-banner"; maxInterstitial = "max-interstitial"
            inmobiBannerIds = listOf(11L); inmobiInterstitialId = 12L
        }
        adInterval = 30
    }

    @Test
    fun goProListsThePricesAndAPurchaseEndsUnpaidOnTheAppsFailurePath() {
        val home = home()
        openMore(home)
        home.moreDialogBinding!!.proLayout.performClick()
        val prices = Backend.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog2 }
        assertTrue(Backend.called("GET /mobile/payment/prices"))
        assertTrue(texts(prices.window!!.decorView).containsAll(listOf("Premium", "Monthly", "Yearly")))
        // a tap on a price selects it
        val cards = prices.findViewById<ViewGroup>(R.id.paymentItems)
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { "Yearly" in texts(it) }.findViewById<View>(R.id.card).performClick()
        assertEquals("price_year", (PaymentLoader.paymentLazy.value as PaymentLoader).selectedPayment!!.priceId)
        prices.findViewById<View>(R.id.subscribeButton).performClick()
        Backend.waitFor { Backend.called("POST /mobile/payment/stripe/checkout/session").takeIf { it } }
        Backend.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Something went wrong please try again later!" } }
        assertFalse(App.isEnabled())
        assertEquals(null, shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == BrowserActivity::class.java.name })
    }

    @Test
    fun theOfferCodeOpensThePricesOnlyForAnUnpaidUser() {
        home(Intent(app, HomeActivity::class.java).putExtra("paymentoffercode", "HALF"))
        Backend.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog2 }
        backend.BackendServer.requests.clear()
        paid()
        val paidHome = home(Intent(app, HomeActivity::class.java).putExtra("paymentoffercode", "HALF"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(Backend.called("GET /mobile/payment/prices"))
        // a paid user's More menu shows the expiry instead of Go Pro
        openMore(paidHome)
        assertEquals(View.GONE, paidHome.moreDialogBinding!!.proLayout.visibility)
        assertEquals("Pro Expire Date: 2099-01-01", paidHome.moreDialogBinding!!.proLayoutExpireText.text.toString())
    }

    @Test
    fun manageSubscriptionOpensThePortalForASignedInUser() {
        signIn()
        val home = home()
        openMore(home)
        home.moreDialogBinding!!.manageSubscription.performClick()
        val browser = Backend.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == BrowserActivity::class.java.name } }
        assertEquals(Backend.url + "portal", browser.getStringExtra("url"))
    }

    @Test
    fun manageSubscriptionOffersTheLoginWhenSignedOut() {
        backend.BackendServer.requests.clear()
        val home = home()
        openMore(home)
        home.moreDialogBinding!!.manageSubscription.performClick()
        assertTrue(AppUtils.loginDialog!!.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(Backend.called("GET /mobile/payment/portal"))
    }

    @Test
    fun theHomeScreenShowsAHouseAdOnceTheSdkWaterfallEndsWithoutAFill() {
        CryptoConfig.appConfig = adConfig()
        App.prefs().editor.putBoolean("is_first_run", false).commit()
        val home = home()
        Backend.waitFor { App.prefs().prefs.getString("fleek_ad_content", null) }
        // SDK start-up and its retries are 2 s apart
        val ad = Backend.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.close) != null }
        }
        assertTrue(ad.findViewById<View>(com.applovin.sdk.R.id.image) != null)
        // the banner went from AppLovin, unfilled, on to InMobi, unfilled too
        val banner = home.findViewById<FrameLayout>(androidx.media3.cast.R.id.ad_container)
        Backend.waitFor { (0 until banner.childCount).map { banner.getChildAt(it) }.firstOrNull { it is InMobiBanner } }
        assertFalse(GraphRequestHelper.adLoading)
    }

    @Test
    fun theInterstitialWaterfallSkipsANetworkWithoutAnIdAndEndsEmptyWithoutHouseAds() {
        CryptoConfig.appConfig = adConfig().apply { adIds!!.maxInterstitial = null }
        val home = home()
        Backend.waitFor { App.prefs().prefs.getString("fleek_ad_content", null) }
        App.prefs().editor.putString("fleek_ad_content", "[]").commit()
        GraphRequestHelper.loadInterstitialOnce(WeakReference(home))
        assertTrue(GraphRequestHelper.adLoading)
        Backend.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            GraphRequestHelper.adLoading.takeIf { !it }
        }
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(com.applovin.sdk.R.id.image) != null })
    }

    @Test
    fun adsShowOnlyWhenTheConfigAndThePaidStateAllowAndAfterTheirInterval() {
        CryptoConfig.appConfig = adConfig()
        assertTrue(GraphRequestHelper.canShowAds())
        CryptoConfig.appConfig = adConfig().apply { adIds = null }
        assertFalse(GraphRequestHelper.canShowAds())
        CryptoConfig.appConfig = adConfig().apply { releaseMode = true }    // a release build shows none
        assertFalse(GraphRequestHelper.canShowAds())
        CryptoConfig.appConfig = adConfig().apply { isAdRestricted = true }
        assertFalse(GraphRequestHelper.canShowAds())
        CryptoConfig.appConfig = adConfig()
        App.prefs().editor.putLong("ad_timer", Date().time - 31 * 60_000L).commit()
        assertTrue(GraphRequestHelper.shouldRefreshAd())
        App.prefs().updateAdTimer()
        assertFalse(GraphRequestHelper.shouldRefreshAd())
        paid()
        App.prefs().editor.putLong("ad_timer", 0L).commit()
        assertFalse(GraphRequestHelper.canShowAds())
        assertFalse(GraphRequestHelper.shouldRefreshAd())
    }
}
