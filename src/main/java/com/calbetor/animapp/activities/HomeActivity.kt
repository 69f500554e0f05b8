/*
 * Runs the app's main screen. It inflates the home layout by hand into a binding, swaps fragments
 * in one container as bottom-navigation items are picked, and builds the "more" sheet as a dialog.
 * currentLayout holds the id of the tab on screen, and navigateTo, restoreFragment,
 * afterTextChanged and the saved-instance state all read it. onCreate calls startApp when a user
 * exists and it is not the first run. startApp is guarded by initialized and starts the loaders,
 * ads, the pro prompt and a one-time walkthrough. Payment results arrive through onActivityResult,
 * and deep links are resolved on every onStart and onNewIntent.
 */
package com.calbetor.animapp.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.model.UserModel
import com.calbetor.animapp.model.ad.AdSize
import com.calbetor.animapp.response.BaseResponse
import com.calbetor.animapp.response.isSuccess
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.stripe.android.PaymentSession
import app.net.graph.GraphRequestHelper
import app.episodes.AnimeFragment
import app.episodes.HomeFragment
import app.episodes.SubscriberFragment
import appcore.DefaultApp
import callbacks.SessionCallbackAdapter
import helper.ResponseHelper
import concurrency.BackgroundWorker
import app.binding.HomeActivityBinding
import app.binding.HomeBackgroundViews
import handlers.LinkSuccessHandler
import app.core.helper.AppHelper
import app.ui.ActionCodesRefresher
import app.ui.adsLoadCoroutine
import app.ui.AnimationEndListener
import app.ui.FocusChangeListener
import app.ui.GenreCountCheck
import app.ui.HideDialogContinuation
import app.ui.HomeClickListener
import app.ui.HomeDeepLinkListener
import app.ui.HomeDelayResetCoroutine
import app.ui.HomeLayoutCoroutine
import app.ui.HomeHideLoaderCoroutine
import app.ui.HomeStartupLoader
import app.ui.HomeStartupTask
import app.ui.InitSuspendLambda
import app.ui.LinkClickListener
import app.ui.MultiClickListener
import app.ui.RestartHomeCoroutine
import home.SearchQueryCoroutine
import limits.KeyLimiter
import linking.LinkResolver
import listeners.SequenceListener
import app.logging.LogDispatcher
import app.movies.MoviesFragment
import app.network.ApiClient
import reporting.CrashReporter
import reportingcore.NonFatalTask
import session.UserSession
import sessions.SessionBuilder
import tasks.TaskRunnable
import tutorial.Target
import tutorial.TargetSequence
import utils.AppUpdateListener
import app.util.AppUpdater
import app.util.AppUtils
import app.util.PaymentLoader
import app.util.PaymentManager
import app.util.PaymentManagerProvider
import app.util.verifyPaymentCoroutine
import app.util.PaymentVerificationCallback as PaymentResultCallback
import app.util.UiExtensionsKt
import com.calbetor.animapp.helper.StripeHelper
import app.rennezo.YoutubeHomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.security.cert.CertPathValidatorException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Acts as its own click listener for the search, messenger and removeSearch icons, and as the text
 * watcher of searchText.
 */
class HomeActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Null until startApp builds it. navigateTo returns at once while it is null, and most other
     * view access uses safe calls, so those calls do nothing before startup.
     */
    @JvmField var binding: HomeActivityBinding? = null
    /**
     * Cancelled in onDestroy if it is still showing.
     */
    @JvmField var promptDialog: AlertDialog? = null

    /**
     * Menu item id of the tab on screen, or 0 before any tab is chosen. It is saved under the
     * "fragment" key and replayed through navigateTo on restore.
     */
    @JvmField var currentLayout: Int = 0
    /**
     * Once true, the next back press goes to the default back handling.
     */
    @JvmField var backPressedOnce = false
    /**
     * Kept so onDestroy can cancel a toast that is still on screen.
     */
    @JvmField var backToast: Toast? = null
    /**
     * The "more" sheet currently or last shown. navigateTo cancels a showing one before building a
     * new one.
     */
    @JvmField var moreDialog: Dialog? = null
    /**
     * Views of the "more" sheet. Each time the sheet opens they are rebuilt, and backgroundViews
     * is set to the same object.
     */
    @JvmField var moreDialogBinding: HomeBackgroundViews? = null
    @JvmField var backgroundViews: HomeBackgroundViews? = null
    /**
     * Makes startApp run its body only once per activity instance.
     */
    @JvmField var initialized = false
    /**
     * Guards initSession so its coroutines start only once. No shown code resets it.
     */
    @JvmField var isFetchingConfig = false
    /**
     * Coroutine of the running search. It is cancelled before a new one starts, so only the latest
     * query runs.
     */
    @JvmField var searchJob: Job? = null
    /**
     * Last query of two or more characters sent to a fragment.
     */
    @JvmField var searchQuery: String = ""
    /**
     * Callback handed to the session builder in onStart and onNewIntent. The bottom navigation
     * gets its own HomeDeepLinkListener in startApp.
     */
    @JvmField val homeCallbacks = HomeDeepLinkListener(this)
    /**
     * Pro purchase prompt from startApp, dismissed in onDestroy if it is showing.
     */
    @JvmField var proPromptDialog: Dialog? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.messenger   -> AppUtils.openMessengerSupport(this)
            // Opens the inline search box in place of the title and puts the keyboard up for it.
            R.id.search      -> {
                binding?.searchLayout?.visibility = View.VISIBLE
                binding?.actionBarName?.visibility = View.GONE
                // Hides the messenger icon while the search box is open.
                setSearchIconVisible(false)
                binding?.searchText?.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Requested after requestFocus, because the keyboard attaches to the focused view.
                imm.showSoftInput(binding!!.searchText, InputMethodManager.SHOW_IMPLICIT)
            }
            // Closes the search box. The keyboard is hidden through the field's window token
            // before the field is hidden.
            R.id.removeSearch -> {
                binding?.searchText?.let {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                }
                setSearchIconVisible(true)
                binding?.searchLayout?.visibility = View.GONE
                binding?.actionBarName?.visibility = View.VISIBLE
                // Clearing the text fires afterTextChanged with an empty string. On the search or
                // movies tab that resets the fragment's results.
                binding?.searchText?.setText("")
            }
        }
    }

    /**
     * Switches the container to the fragment for a bottom-navigation id. Picking the tab already
     * in currentLayout does nothing, and "more" opens a sheet instead of switching.
     */
    fun navigateTo(itemId: Int) {
        val b = binding ?: return
        // Built on every call but only used by the home branch. It follows the anime-mode flag at
        // the moment of the call.
        val currentFragment = if (App.appHelper.isAnimeMode()) HomeFragment()
                              else YoutubeHomeFragment()
        // Stays true only when a tab really changes. Then the search text is cleared at the end.
        var handled = true

        when (itemId) {
            // Home clears the search views and hides the shadow. Every other tab shows the shadow.
            com.applovin.sdk.R.id.home -> if (currentLayout != com.applovin.sdk.R.id.home) {
                resetSearchViews()
                currentLayout = com.applovin.sdk.R.id.home
                b.shadow?.visibility = View.GONE
                // The type bar slides out only when it is actually on screen.
                if (b.typelayout?.isShown == true) hideSearchBar()
                // commitAllowingStateLoss lets the swap go through even after the state is saved.
                // The choice is then dropped instead of throwing.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, currentFragment)
                    .commitAllowingStateLoss()
            } else handled = false

            R.id.subscription -> if (currentLayout != R.id.subscription) {
                b.shadow?.visibility = View.VISIBLE
                currentLayout = R.id.subscription
                if (b.typelayout?.isShown == true) hideSearchBar()
                resetSearchViews()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, SubscriberFragment())
                    .commitAllowingStateLoss()
            } else handled = false

            // showMovies sets currentLayout and the views itself.
            R.id.movies -> if (currentLayout != R.id.movies) {
                showMovies()
            } else handled = false

            // Unlike home and subscription, the search tab keeps the search views and shows the
            // searchMain bar.
            R.id.search -> if (currentLayout != R.id.search) {
                b.shadow?.visibility = View.VISIBLE
                currentLayout = R.id.search
                if (b.typelayout?.isShown == true) hideSearchBar()
                b.searchMain?.visibility = View.VISIBLE
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, AnimeFragment())
                    .commitAllowingStateLoss()
            } else handled = false

            // The sheet is laid over the current tab. currentLayout is left alone and handled ends
            // false, so the search text survives.
            R.id.more -> {
                // Any failure while cancelling the old sheet is ignored.
                moreDialog?.let { if (it.isShowing) runCatching { moreDialog?.cancel() } }
                // Inflated with no parent, because the view becomes a dialog's content further
                // down.
                val view = layoutInflater.inflate(R.layout.more_fragment, null, false)
                // Like a generated view binding, a missing child view fails with its resource name
                fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                val checkUpdateLayout = findRequired<LinearLayout>(R.id.checkUpdateLayout)
                val divider = findRequired<View>(R.id.divider)
                val divider2 = findRequired<View>(R.id.divider2)
                val downloaderLayout = findRequired<LinearLayout>(R.id.downloaderLayout)
                val extraMenuLayout = findRequired<LinearLayout>(R.id.extraMenuLayout)
                val extraMenuLayout2 = findRequired<LinearLayout>(R.id.extraMenuLayout2)
                val extraMenuText = findRequired<TextView>(R.id.extraMenuText)
                val extraMenuText2 = findRequired<TextView>(R.id.extraMenuText2)
                val image1 = findRequired<ImageView>(R.id.image1)
                val image10 = findRequired<ImageView>(R.id.image10)
                val image2 = findRequired<ImageView>(R.id.image2)
                val image4 = findRequired<ImageView>(R.id.image4)
                val image5 = findRequired<ImageView>(R.id.image5)
                val image6 = findRequired<ImageView>(R.id.image6)
                val image7 = findRequired<ImageView>(R.id.image7)
                val image8 = findRequired<ImageView>(R.id.image8)
                val imageClose = findRequired<ImageView>(R.id.imageClose)
                val inviteFriends = findRequired<LinearLayout>(R.id.inviteFriends)
                val leaderBoard = findRequired<LinearLayout>(R.id.leader_board)
                val loginLayout = findRequired<LinearLayout>(R.id.loginLayout)
                val logoutLayout = findRequired<LinearLayout>(R.id.logoutLayout)
                // The layout root doubles as the sheet's main layout, which is why it is passed
                // twice below.
                val root = view as LinearLayout
                val manageSubscription = findRequired<LinearLayout>(R.id.manage_subscription)
                val proLayout = findRequired<LinearLayout>(R.id.proLayout)
                val proLayoutExpire = findRequired<LinearLayout>(R.id.pro_layout_expire)
                val proLayoutExpireText = findRequired<TextView>(R.id.pro_layout_expire_text)
                val profileLayout = findRequired<LinearLayout>(R.id.profileLayout)
                val requestAnime = findRequired<LinearLayout>(R.id.request_anime)
                val settingsLayout = findRequired<LinearLayout>(R.id.settingsLayout)
                val supportIcon = findRequired<ImageView>(R.id.supportIcon)
                val supportTitle = findRequired<TextView>(R.id.supportTitle)
                val talkSupport = findRequired<LinearLayout>(R.id.talkSupport)
                val text1 = findRequired<TextView>(R.id.text1)
                val text10 = findRequired<TextView>(R.id.text10)
                val text2 = findRequired<TextView>(androidx.media.R.id.text2)
                val text4 = findRequired<TextView>(R.id.text4)
                val text5 = findRequired<TextView>(R.id.text5)
                val text6 = findRequired<TextView>(R.id.text6)
                val text7 = findRequired<TextView>(R.id.text7)
                val text8 = findRequired<TextView>(R.id.text8)
                val toolbar = findRequired<Toolbar>(androidx.media3.cast.R.id.toolbar)
                // Arguments are positional and must follow the HomeBackgroundViews constructor
                // order exactly.
                moreDialogBinding = HomeBackgroundViews(
                    root, checkUpdateLayout, divider, divider2,
                    downloaderLayout, extraMenuLayout, extraMenuLayout2, extraMenuText, extraMenuText2,
                    image1, image10, image2, image4, image5,
                    image6, image7, image8, imageClose, inviteFriends,
                    leaderBoard, loginLayout, logoutLayout, root,
                    manageSubscription, proLayout, proLayoutExpire, proLayoutExpireText,
                    profileLayout, requestAnime, settingsLayout, supportIcon,
                    supportTitle, talkSupport, text1, text10,
                    text2, text4, text5, text6, text7,
                    text8, toolbar
                )
                backgroundViews = moreDialogBinding
                val companion = App.appHelper
                // In dark mode the toolbar, dividers, texts, icons and background are recoloured.
                // The light look comes from the layout as inflated.
                if (companion.getAppConfig().isDarkMode) {
                    moreDialogBinding?.toolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
                    moreDialogBinding?.divider?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    moreDialogBinding?.divider2?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    // Tints every row text and icon white. It must run after moreDialogBinding is
                    // assigned, since it reads that field.
                    applyTintColor(R.color.white)
                    moreDialogBinding?.mainLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorText))
                }
                // Each row gets a HomeClickListener with its own number, which picks the action
                // inside that listener.
                moreDialogBinding?.downloaderLayout?.setOnClickListener(HomeClickListener(this, 4))
                moreDialogBinding?.settingsLayout?.setOnClickListener(HomeClickListener(this, 6))
                moreDialogBinding?.profileLayout?.setOnClickListener(HomeClickListener(this, 7))
                moreDialogBinding?.leaderBoard?.setOnClickListener(HomeClickListener(this, 8))
                moreDialogBinding?.requestAnime?.setOnClickListener(HomeClickListener(this, 9))
                // The update row is hidden in every case.
                moreDialogBinding?.checkUpdateLayout?.visibility = View.GONE
                // Request, downloader and leaderboard rows exist only in anime mode.
                moreDialogBinding?.requestAnime?.visibility = if (companion.isAnimeMode()) View.VISIBLE else View.GONE
                moreDialogBinding?.downloaderLayout?.visibility = if (companion.isAnimeMode()) View.VISIBLE else View.GONE
                moreDialogBinding?.leaderBoard?.visibility = if (companion.isAnimeMode()) View.VISIBLE else View.GONE
                // A signed-in user gets the logout row, others the login row.
                if (companion.getAppInstance().user != null) {
                    moreDialogBinding?.logoutLayout?.visibility = View.VISIBLE
                    moreDialogBinding?.loginLayout?.visibility = View.GONE
                    moreDialogBinding?.logoutLayout?.setOnClickListener(HomeClickListener(this, 15))
                    // moreDialog still refers to the previous sheet here, because the new Dialog
                    // is assigned further down.
                    moreDialog?.dismiss()
                } else {
                    moreDialogBinding?.logoutLayout?.visibility = View.GONE
                    moreDialogBinding?.loginLayout?.visibility = View.VISIBLE
                    moreDialogBinding?.loginLayout?.setOnClickListener(HomeClickListener(this, 10))
                }
                if ("gms" == "hms" && Date().before(SimpleDateFormat("yyyy-MM-dd").parse("2020-09-27"))) {
                    moreDialogBinding?.proLayout?.visibility = View.GONE
                    moreDialogBinding?.proLayoutExpire?.visibility = View.GONE
                } else if (companion.isEnabled()) {
                    moreDialogBinding?.proLayout?.visibility = View.GONE
                    moreDialogBinding?.proLayoutExpire?.visibility = View.VISIBLE
                    moreDialogBinding?.proLayoutExpire?.visibility = View.VISIBLE
                    val expireDate = AppHelper.getProExpiry()
                    // A null or blank expiry falls back to the "Pro Version" label.
                    if (!expireDate.isNullOrBlank()) {
                        moreDialogBinding?.proLayoutExpireText?.text = "Pro Expire Date: " + AppHelper.getProExpiry()
                    } else {
                        moreDialogBinding?.proLayoutExpireText?.text = "Pro Version"
                    }
                } else {
                    // Users without pro see the buy row and the manage-subscription row, and no
                    // expiry row.
                    moreDialogBinding?.proLayout?.let {
                        Date().before(SimpleDateFormat("yyyy-MM-dd").parse("2021-10-15"))
                        it.visibility = View.VISIBLE
                    }
                    moreDialogBinding?.proLayoutExpire?.visibility = View.GONE
                    moreDialogBinding?.manageSubscription?.let {
                        Date().before(SimpleDateFormat("yyyy-MM-dd").parse("2021-10-15"))
                        it.visibility = View.VISIBLE
                    }
                }
                // An extra menu row appears only when both its title and link in the config are
                // non-blank.
                val extraMenuLink = AppHelper.getAppConfig().extraMenuLink
                val extraMenuTitle = AppHelper.getAppConfig().extraMenuTitle
                val extraLinkExternal = AppHelper.getAppConfig().extraLinkExternal
                // A null external flag counts as false.
                val isExternal = extraLinkExternal == true
                if (!extraMenuTitle.isNullOrBlank() && !extraMenuLink.isNullOrBlank()) {
                    val menuLayout = moreDialogBinding!!.extraMenuLayout
                    val menuText = moreDialogBinding!!.extraMenuText
                    menuLayout.visibility = View.VISIBLE
                    menuText.text = extraMenuTitle
                    menuLayout.setOnClickListener(LinkClickListener(isExternal, this, extraMenuLink, extraMenuTitle))
                } else {
                    moreDialogBinding?.extraMenuLayout?.visibility = View.GONE
                }
                // Second extra row, with the same rule as the first.
                val extraMenuLink2 = AppHelper.getAppConfig().extraMenuLink2
                val extraMenuTitle2 = AppHelper.getAppConfig().extraMenuTitle2
                val isExternal2 = AppHelper.getAppConfig().extraLinkExternal2 == true
                if (!extraMenuTitle2.isNullOrBlank() && !extraMenuLink2.isNullOrBlank()) {
                    val menuLayout2 = moreDialogBinding!!.extraMenuLayout2
                    val menuText2 = moreDialogBinding!!.extraMenuText2
                    menuLayout2.visibility = View.VISIBLE
                    menuText2.text = extraMenuTitle2
                    menuLayout2.setOnClickListener(LinkClickListener(isExternal2, this, extraMenuLink2, extraMenuTitle2))
                } else {
                    moreDialogBinding?.extraMenuLayout2?.visibility = View.GONE
                }
                moreDialogBinding?.manageSubscription?.setOnClickListener(HomeClickListener(this, 11))
                moreDialogBinding?.proLayout?.setOnClickListener(HomeClickListener(this, 12))
                moreDialogBinding?.imageClose?.setOnClickListener(HomeClickListener(this, 13))
                moreDialogBinding?.inviteFriends?.setOnClickListener(HomeClickListener(this, 14))
                moreDialogBinding?.talkSupport?.setOnClickListener(HomeClickListener(this, 5))
                // A new themed dialog is built on each open and stays cancelable by back press or
                // tapping outside.
                val dialog = Dialog(this, R.style.MaterialDialogSheetAnim)
                moreDialog = dialog
                moreDialogBinding?.root?.let { dialog.setContentView(it) }
                moreDialog?.setCancelable(true)
                moreDialog?.show()
                // The bottom navigation marks "more" as selected. This posted step runs after that
                // and puts the check back on the tab still shown.
                val lastLayout = currentLayout
                if (lastLayout != 0 && lastLayout != R.id.more) {
                    binding?.bottomNavigation?.post { binding?.bottomNavigation?.menu?.findItem(lastLayout)?.isChecked = true }
                }
                handled = false
            }

            else -> handled = false
        }

        // Clears the search field and hides its box after a real tab change.
        if (handled) clearSearchText()
    }

    /**
     * Toggles the messenger icon. onClick hides it while the search box is open.
     */
    fun setSearchIconVisible(visible: Boolean) {
        binding?.messenger?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * setTheme does not restyle views that already exist, so applyTheme also colours the built
     * views directly.
     */
    fun applyThemeForUser() {
        if (App.appHelper.getAppConfig().isDarkMode) {
            setTheme(R.style.AppThemeEnable)
            applyTheme(true)
        } else {
            applyTheme(false)
        }
    }

    /**
     * Dark uses black for the app bar, navigation, container and slider. Light uses dark red,
     * white and orange. Views not yet built are skipped.
     */
    fun applyTheme(dark: Boolean) {
        if (dark) {
            binding?.appbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
            binding?.bottomNavigation?.setItemBackgroundResource(R.color.colorThemeBlack)
            binding?.fragmentContainer?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
            binding?.sliderColor?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
        } else {
            binding?.appbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeDarkRed))
            binding?.bottomNavigation?.setItemBackgroundResource(R.color.colorThemeDarkRed)
            binding?.fragmentContainer?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            binding?.sliderColor?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange))
        }
        // The status bar follows the same choice as the app bar.
        if (dark) {
            window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
        } else {
            window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
        }
    }

    /**
     * color is a colour resource id, resolved for each view. Only the "more" sheet's texts and
     * icons are tinted.
     */
    fun applyTintColor(color: Int) {
        moreDialogBinding?.text1?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.text2?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.text4?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.text5?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.text6?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.text7?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.text8?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.supportTitle?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.text10?.setTextColor(ContextCompat.getColor(this, color))
        moreDialogBinding?.image1?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.image2?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.image4?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.image5?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.image6?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.image7?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.image8?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.image10?.setColorFilter(ContextCompat.getColor(this, color))
        moreDialogBinding?.supportIcon?.setColorFilter(ContextCompat.getColor(this, color))
    }

    /**
     * launchWhenResumed starts the work only once the activity is resumed, and suspends it while
     * the activity is paused.
     */
    fun launchDeferredWork() {
        lifecycleScope.launchWhenResumed(HomeHideLoaderCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Shows the loader through a coroutine that also waits for the resumed state, so a call while
     * paused is deferred, not dropped.
     */
    fun showLoader(loaderText: String, title: String, dismissible: Boolean) {
        lifecycleScope.launchWhenResumed(HomeLayoutCoroutine(this, loaderText, dismissible, title, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Asks the server about this device and stores the outcome. Stored referer, session id and ad
     * id are sent, with empty strings in place of missing values. On failure it waits 5 seconds
     * and calls itself once with retried set. For example, a first call fails, the retry after
     * 5000 ms fails too, and the method returns.
     */
    suspend fun checkSession(retried: Boolean) {
        val companion = App.appHelper
        companion.getAppConfig()
        val referer = App.prefs().prefs.getString("referer", "") ?: ""
        companion.getAppConfig()
        val sessionId = App.prefs().prefs.getString("session_id", null)
        companion.getAppConfig()
        val adId = App.prefs().prefs.getString("ad_id", null)
        val response: BaseResponse = try {
            val api = ApiClient.getApi()
            val cachedId = AppUtils.currentMessage
            // The device id is cached in AppUtils.currentMessage after the first read of the
            // Android id.
            val deviceId: String = if (cachedId.isNullOrEmpty()) {
                try {
                    val androidId: String? = Settings.Secure.getString(contentResolver, "android_id")
                    AppUtils.currentMessage = androidId!!
                    // A null Android id throws here and is caught, so the id sent is an empty
                    // string.
                    androidId!!
                } catch (e: Exception) {
                    ""
                }
            } else {
                cachedId
            }
            api.checkDevice(deviceId, App.appHelper.getSessionCountry(), sessionId ?: "", referer, adId ?: "")
        } catch (e: Exception) {
            LogDispatcher.warn()
            // Errors other than a certificate-path failure are sorted by message. Cancellations
            // become status 499 with no crash report. Anything else is reported as non-fatal and
            // becomes status 503.
            if (e !is CertPathValidatorException
                && e.message?.contains("java.security.cert.CertPathValidatorException") != true
            ) {
                if (e.message?.contains(" was cancelled", true) == true
                    || e.message?.contains("Coroutine was cancelled", true) == true
                    || e.message?.contains("was cancelled; job", true) == true
                ) {
                    // newInstance needs a public no-argument constructor on BaseResponse.
                    BaseResponse::class.java.newInstance().also { ResponseHelper.setError(it, 499, "", e) }
                } else {
                    // The non-fatal report goes to the crash reporter's worker, and the response
                    // it yields is then marked 503 with the error attached.
                    val controller = CrashReporter.getInstance().core.controller
                    val thread = Thread.currentThread()
                    val currentTimeMillis = System.currentTimeMillis()
                    val task = NonFatalTask(controller, currentTimeMillis, e, thread)
                    val worker = controller.worker
                    (ResponseHelper.submitAndCreate(worker, 12, worker, task, BaseResponse::class.java) as BaseResponse).also {
                        ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
                    }
                }
            } else if (!App.appHelper.isReadyAsync(true)) {
                BaseResponse::class.java.newInstance().also {
                    ResponseHelper.setError(it, 503, "Error connecting to server!", e)
                }
            } else {
                // The API client is rebuilt first, so the single in-place retry uses a fresh
                // client.
                ApiClient.resetClient(false)
                runCatching {
                    val api = ApiClient.getApi()
                    val cachedId = AppUtils.currentMessage
                    val deviceId: String = if (!cachedId.isNullOrEmpty()) {
                        cachedId
                    } else {
                        try {
                            val androidId: String? = Settings.Secure.getString(contentResolver, "android_id")
                            AppUtils.currentMessage = androidId!!
                            androidId!!
                        } catch (e4: Exception) {
                            ""
                        }
                    }
                    api.checkDevice(deviceId, App.appHelper.getSessionCountry(), sessionId ?: "", referer, adId ?: "")
                }.getOrNull() ?: BaseResponse::class.java.newInstance().also {
                    ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
                }
            }
        }
        // Success switches anime mode on and keeps a message longer than 10 characters as the
        // alternate session id.
        if (response.isSuccess()) {
            val wasAnime = companion.isAnimeMode()
            companion.getAppConfig()
            App.prefs().editor.putBoolean("is_anime", true).apply()
            val msg = response.msg
            if (!msg.isNullOrBlank() && msg.length > 10) {
                companion.getAppConfig()
                App.prefs().editor.putString("session_id_alt", msg).apply()
            }
            // Nothing else happens when anime mode was already on before this response.
            if (wasAnime) return
            // Otherwise the home screen restarts on the main thread so it picks up anime mode.
            withContext(Dispatchers.Main, RestartHomeCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        // Only the first failure schedules a retry.
        if (retried) return
        delay(5000L)
        checkSession(true)
    }

    /**
     * Moves a payment offer code from the intent into PaymentManager.apiKey, overwriting any
     * earlier value, even with null. The extra is then removed, so re-reading the same intent
     * gives null. A code present while isEnabled is false starts initSession.
     */
    fun readPaymentOfferCode() {
        val code = runCatching { intent.getStringExtra("paymentoffercode") }.getOrNull()
        PaymentManager.apiKey = code
        runCatching { intent.removeExtra("paymentoffercode") }
        if (!PaymentManager.apiKey.isNullOrBlank() && !App.appHelper.isEnabled()) {
            initSession()
        }
    }

    /**
     * Builds the home screen and starts background work. A second call returns at once.
     */
    fun startApp() {
        if (initialized) return
        initialized = true
        readPaymentOfferCode()

        // run_time records the first start's time only once. commit writes it synchronously.
        if (App.prefs().prefs.getLong("run_time", 0L) < 1L) {
            App.prefs().editor.putLong("run_time", Date().time).commit()
        }
        val companion = App.appHelper
        // Restrict mode opens RestrictedActivity, but the rest of startup still runs.
        if (AppHelper.getAppConfig().isRestrictMode) {
            startActivity(Intent(this, RestrictedActivity::class.java))
        }

        // Inflated without a parent, then set as content once the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // Like a generated view binding, a missing child view fails with its resource name
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val actionBarName = findRequired<ImageView>(R.id.actionBarName)
        val adContainer = findRequired<FrameLayout>(androidx.media3.cast.R.id.ad_container)
        // Looked up only to check the view is present. The binding does not keep it.
        findRequired<FrameLayout>(R.id.ad_wrapper)
        val appbar = findRequired<Toolbar>(R.id.appbar)
        val backButton = findRequired<ImageView>(R.id.backButton)
        val bottomNavigation = findRequired<BottomNavigationView>(R.id.bottomNavigation)
        val fragmentContainer = findRequired<FrameLayout>(R.id.fragmentContainer)
        val root = view as RelativeLayout
        findRequired<RelativeLayout>(R.id.message_relative_layout)
        val messenger = findRequired<ImageView>(R.id.messenger)
        val recyclerView = findRequired<RecyclerView>(R.id.recyclerView)
        val removeSearch = findRequired<ImageView>(R.id.removeSearch)
        val search = findRequired<ImageView>(R.id.search)
        val searchLayout = findRequired<RelativeLayout>(R.id.search_layout)
        val searchMain = findRequired<LinearLayout>(R.id.searchMain)
        val searchText = findRequired<EditText>(R.id.searchText)
        val shadow = findRequired<View>(R.id.shadow)
        val sliderColor = findRequired<RelativeLayout>(R.id.sliderColor)
        val typelayout = findRequired<RelativeLayout>(R.id.typelayout)
        // Arguments are positional and must follow the HomeActivityBinding constructor order. The
        // root is passed twice.
        binding = HomeActivityBinding(
            root, actionBarName, adContainer,
            appbar, backButton, bottomNavigation, fragmentContainer, root,
            messenger, recyclerView, removeSearch, search, searchLayout,
            searchMain, searchText, shadow, sliderColor, typelayout
        )
        setContentView(root)

        if (GraphRequestHelper.canShowAds()) {
            // The loader gets a weak reference, so a pending banner load does not keep the
            // activity alive.
            val weak = WeakReference<androidx.appcompat.app.AppCompatActivity>(this)
            val size = AdSize.BANNER
            val container = binding!!.adContainer
            GraphRequestHelper.loadBannerAd("home", weak, size, container)
        }

        // Runs on the IO dispatcher in the activity's scope, so it is cancelled with the activity.
        lifecycleScope.launch(Dispatchers.IO) { HomeStartupLoader(this, this@HomeActivity).load() }

        // Switch to anime mode when the config makes it the default
        if (AppHelper.getAppConfig().allowAnimeAppDefault) {
            companion.getAppConfig()
            App.prefs().editor.putBoolean("is_anime", true).apply()
        }

        // The pro prompt is only for anime mode, not restricted to YouTube, without pro, and not
        // on the first run.
        if (!isFinishing) {
            val paymentLoader = PaymentLoader.paymentLazy.value
            if (companion.isAnimeMode() && !AppHelper.getAppConfig().restrictedToYoutube && !companion.isEnabled()) {
                companion.getAppConfig()
                if (!App.prefs().prefs.getBoolean("is_first_run", true)) {
                    companion.getAppConfig()
                    val lastPromptTime = App.prefs().prefs.getLong("last_pro_prompt_time", 0L)
                    // The first eligible start only records the time. No prompt shows then.
                    if (lastPromptTime == 0L) {
                        companion.getAppConfig()
                        App.prefs().editor.putLong("last_pro_prompt_time", ResponseHelper.now()).apply()
                    } else if (Date().time - lastPromptTime >= 172800000L) {
                        // The pro prompt shows again at most every 48 hours
                        companion.getAppConfig()
                        App.prefs().editor.putLong("last_pro_prompt_time", ResponseHelper.now()).apply()
                        Date().before(SimpleDateFormat("yyyy-MM-dd").parse("2021-10-15"))
                        val promptView = layoutInflater.inflate(R.layout.pro_prompt_dialog, null)
                        val dialog: Dialog = AlertDialog.Builder(this).setView(promptView).create()
                        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before show.
                        dialog.requestWindowFeature(1)
                        dialog.setCanceledOnTouchOutside(false)
                        promptView.findViewById<View>(R.id.buy_button)
                            .setOnClickListener(MultiClickListener(dialog, this, 4, paymentLoader))
                        promptView.findViewById<View>(R.id.later_button)
                            .setOnClickListener { dialog.dismiss() }
                        // Mode 3 keeps the keyboard always hidden. The layout is full width and
                        // wraps its content in height.
                        dialog.window?.setSoftInputMode(3)
                        dialog.window?.setLayout(-1, -2)
                        dialog.show()
                        // Kept so onDestroy can dismiss the prompt if it is still showing.
                        proPromptDialog = dialog
                    }
                }
            }
        }

        // Leaves a breadcrumb in the crash reporter. A failure to log is swallowed.
        if (UiExtensionsKt.isNotBlankText("HomeActivity#startApp")) {
            try {
                CrashReporter.getInstance().log("HomeActivity#startApp")
            } catch (e: Exception) {
                LogDispatcher.clear()
            }
        }
        AppUtils.refreshToken(false)
        companion.getAppConfig()
        // Counts whole minutes since the last ad load, with 0 meaning never loaded. For example,
        // 90 minutes against an interval of 60 starts a load.
        val lastAdLoadTime = App.prefs().prefs.getLong("last_ad_load_time", 0L)
        if ((Date().time - lastAdLoadTime) / 1000 / 60 > AppHelper.getAppConfig().fleekAdLoadTimeInterval) {
            // Uses the process scope, so the load outlives this activity.
            ProcessLifecycleOwner.get().lifecycleScope.launch { adsLoadCoroutine() }
        }
        setTheme(com.tapjoy.sdk.R.style.AppTheme)
        lifecycleScope.launch(Dispatchers.IO, block = GenreCountCheck(this, null))
        // The focus listener is set before the text watcher is added further down.
        binding?.searchText?.onFocusChangeListener = FocusChangeListener(this, 0)

        // Anime mode opens on the home tab. Otherwise the YouTube home is shown, the movies item
        // is hidden, and currentLayout stays 0.
        if (companion.isAnimeMode()) {
            currentLayout = com.applovin.sdk.R.id.home
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, HomeFragment())
                .commitAllowingStateLoss()
            binding?.bottomNavigation?.menu?.findItem(R.id.movies)?.isVisible = true
            // The subscription item is renamed only in anime mode.
            binding?.bottomNavigation?.menu?.findItem(R.id.subscription)?.title = getString(R.string.subscriptions)
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, YoutubeHomeFragment())
                .commitAllowingStateLoss()
            binding?.bottomNavigation?.menu?.findItem(R.id.movies)?.isVisible = false
        }

        binding?.search?.setOnClickListener(this)
        binding?.messenger?.setOnClickListener(this)
        binding?.removeSearch?.setOnClickListener(this)
        binding?.searchText?.addTextChangedListener(this)
        applyThemeForUser()
        binding?.bottomNavigation?.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED)
        // Bottom-navigation picks go through this listener. It gets a new instance, not
        // homeCallbacks.
        binding?.bottomNavigation?.setOnNavigationItemSelectedListener(HomeDeepLinkListener(this))

        companion.getAppConfig()
        // The walkthrough flag is committed before the walkthrough is built, so it is attempted
        // once even if the walkthrough fails.
        if (App.prefs().prefs.getBoolean("new", true)) {
            companion.getAppConfig()
            val editor = App.prefs().editor
            editor.putBoolean("new", false)
            editor.commit()
            if (companion.isAnimeMode()) {
                // First-run walkthrough of the bottom navigation items
                val sequence = TargetSequence(this)
                val moreTarget = Target(
                    binding!!.bottomNavigation.findViewById<View>(R.id.more),
                    getString(R.string.more),
                    getString(R.string.login_intro)
                )
                moreTarget.highlightColorRes = R.color.colorOrange
                moreTarget.backgroundColorRes = R.color.colorBackground
                moreTarget.titleColorRes = R.color.colorThemeDarkRed
                moreTarget.drawShadow = true
                // Only the first target refuses to be dismissed.
                moreTarget.cancelable = false
                moreTarget.descriptionColorRes = R.color.colorThemeDarkRed
                moreTarget.textColorRes = R.color.colorThemeDarkRed
                val searchTarget = Target(
                    binding!!.bottomNavigation.findViewById<View>(R.id.search),
                    getString(R.string.search),
                    getString(R.string.search_intro)
                )
                searchTarget.highlightColorRes = R.color.colorOrange
                searchTarget.backgroundColorRes = R.color.colorBackground
                searchTarget.titleColorRes = R.color.colorThemeDarkRed
                searchTarget.drawShadow = true
                searchTarget.descriptionColorRes = R.color.colorThemeDarkRed
                searchTarget.textColorRes = R.color.colorThemeDarkRed
                val subscriptionTarget = Target(
                    binding!!.bottomNavigation.findViewById<View>(R.id.subscription),
                    getString(R.string.sub_video),
                    getString(R.string.sub_video_intro)
                )
                subscriptionTarget.highlightColorRes = R.color.colorOrange
                subscriptionTarget.backgroundColorRes = R.color.colorBackground
                subscriptionTarget.titleColorRes = R.color.colorThemeDarkRed
                subscriptionTarget.drawShadow = true
                subscriptionTarget.descriptionColorRes = R.color.colorThemeDarkRed
                subscriptionTarget.textColorRes = R.color.colorThemeDarkRed
                val moviesTarget = Target(
                    binding!!.bottomNavigation.findViewById<View>(R.id.movies),
                    getString(R.string.movies),
                    getString(R.string.movie_intro)
                )
                moviesTarget.highlightColorRes = R.color.colorOrange
                moviesTarget.backgroundColorRes = R.color.colorBackground
                moviesTarget.titleColorRes = R.color.colorThemeDarkRed
                moviesTarget.drawShadow = true
                moviesTarget.descriptionColorRes = R.color.colorThemeDarkRed
                moviesTarget.textColorRes = R.color.colorThemeDarkRed
                // The messenger icon sits in the app bar, so it is found through the activity, not
                // the navigation view.
                val messengerTarget = Target(
                    findViewById<View>(R.id.messenger),
                    getString(R.string.facebook_m),
                    getString(R.string.fb_intro)
                )
                messengerTarget.highlightColorRes = R.color.colorOrange
                messengerTarget.backgroundColorRes = R.color.colorBackground
                messengerTarget.titleColorRes = R.color.colorThemeDarkRed
                messengerTarget.drawShadow = true
                messengerTarget.descriptionColorRes = R.color.colorThemeDarkRed
                messengerTarget.textColorRes = R.color.colorThemeDarkRed
                val targets = arrayOf(moreTarget, searchTarget, subscriptionTarget, moviesTarget, messengerTarget)
                val queue = sequence.targets
                // Targets show in array order: more, search, subscription, movies, messenger.
                Collections.addAll(queue, *targets)
                sequence.listener = SequenceListener(0)
                // Starts the sequence only if it has targets and is not already running.
                if (!queue.isEmpty() && !sequence.isActive) {
                    sequence.isActive = true
                    sequence.showNext()
                }
            }
        }

        companion.getAppConfig()
        // is_first_run is cleared only at the end of this method, so the very first start never
        // loads the interstitial.
        if (!App.prefs().prefs.getBoolean("is_first_run", true) && GraphRequestHelper.canShowAds()) {
            GraphRequestHelper.loadInterstitialOnce(WeakReference(this))
        }
        // Runs on IO in the process scope, independent of this activity.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO, block = InitSuspendLambda(null) as suspend CoroutineScope.() -> Unit)
        companion.getAppConfig()
        val editor = App.prefs().editor
        // apply writes asynchronously. The in-memory preferences see the change at once.
        editor.putBoolean("is_first_run", false)
        editor.apply()
    }

    /**
     * setText(null) fires afterTextChanged with empty text, which resets search results on the
     * search and movies tabs.
     */
    fun clearSearchText() {
        binding?.searchText?.setText(null)
        binding?.searchLayout?.visibility = View.GONE
        setSearchIconVisible(true)
    }

    /**
     * Only afterTextChanged does work.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Searching applies only on the search and movies tabs, and it targets the fragment shown in
     * the container (the manager also holds Play services' lifecycle fragment, which may come first).
     */
    override fun afterTextChanged(s: Editable) {
        val currentFragment = currentLayout
        if (currentFragment != R.id.search && currentFragment != R.id.movies) return
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) ?: return
        // Two characters are the threshold: "a" resets the list, "ab" starts a search.
        if (s.toString().length >= 2) {
            searchQuery = s.toString()
            // The previous search is cancelled so a slower earlier query cannot land after a newer
            // one.
            searchJob?.cancel()
            searchJob = lifecycleScope.launch(block = SearchQueryCoroutine(fragment, s, null))
        } else {
            // A short or empty query resets the anime list's dub filter and query, or reloads the
            // full movie list.
            searchJob?.cancel()
            if (fragment is AnimeFragment) {
                fragment.isDubFilter = false
                fragment.searchQuery = null
                fragment.updateHeaderAndLoad()
            } else if (fragment is MoviesFragment) {
                fragment.fetchMovies(null)
            }
        }
    }

    /**
     * Slides the type bar out to the right. The listener handles the end of the animation, and
     * nothing happens if the bar is not visible.
     */
    fun hideSearchBar() {
        if (binding?.typelayout?.visibility == View.VISIBLE) {
            val anim = AnimationUtils.loadAnimation(this, R.anim.exit_to_right)
            anim.setAnimationListener(AnimationEndListener(this, 0))
            binding?.typelayout?.startAnimation(anim)
        }
    }

    /**
     * Hides the keyboard before pausing. A failure is sent to the crash reporter as non-fatal and
     * not rethrown.
     */
    override fun onPause() {
        binding?.searchText?.let { editText ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            try {
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            } catch (e: Exception) {
                val controller = CrashReporter.getInstance().core.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val task = NonFatalTask(controller, currentTimeMillis, e, thread)
                val worker = controller.worker
                worker.submit(TaskRunnable(12, worker, task))
            }
        }
        super.onPause()
    }

    /**
     * Does nothing for a signed-out user. Otherwise it closes the sheet and opens the profile.
     */
    fun openProfile() {
        if (App.appHelper.getAppInstance().user != null) {
            runCatching { moreDialog?.dismiss() }
            startActivity(Intent(this, ProfileActivity::class.java))
            moreDialog?.dismiss()
            // On the search tab, AnimeFragment is rebuilt so it reloads after the profile screen.
            if (currentLayout == R.id.search) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, AnimeFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Same as restoreFragment.
     */
    fun updateUserViews() = restoreFragment()

    /**
     * Rebuilds the fragment for currentLayout. Home uses HomeFragment in anime mode and
     * YoutubeHomeFragment otherwise. An unknown id or 0
     * does nothing.
     */
    fun restoreFragment() {
        when (currentLayout) {
            com.applovin.sdk.R.id.home -> supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, if (App.appHelper.isAnimeMode()) HomeFragment() else YoutubeHomeFragment())
                .commitAllowingStateLoss()
            R.id.movies -> showMovies()
            R.id.search -> supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, AnimeFragment())
                .commitAllowingStateLoss()
            R.id.subscription -> supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, SubscriberFragment())
                .commitAllowingStateLoss()
        }
    }

    /**
     * Resolves the activity's current intent as a deep link. The resolver singleton is obtained
     * under its class lock.
     */
    fun handleDeepLink() {
        val intent = intent
        val resolver = synchronized(LinkResolver::class.java) {
            LinkResolver.getInstance(DefaultApp.get())
        }
        val task = resolver.resolve(intent)
        val successHandler = LinkSuccessHandler(this, 9)
        // Listeners bound to the activity are removed when it stops. A failure is only logged.
        task.addOnSuccessListener(this, com.google.android.gms.tasks.OnSuccessListener(successHandler))
            .addOnFailureListener(this) { LogDispatcher.warn() }
    }

    /**
     * Returns the advertising id, or null when the config does not allow it or the lookup fails. A
     * value found is stored under "ad_id" for later calls.
     */
    fun fetchAdId(): String? {
        val companion = App.appHelper
        return if (AppHelper.getAppConfig().userUserAdId) {
            companion.getAppConfig()
            var adId = App.prefs().prefs.getString("ad_id", null)
            if (adId.isNullOrBlank()) {
                runCatching {
                    // The lookup blocks and throws on the main thread. runCatching turns that into
                    // null.
                    adId = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(this).id }.getOrNull()
                    if (!adId.isNullOrBlank()) {
                        App.appHelper.getAppConfig()
                        App.prefs().editor.putString("ad_id", adId).apply()
                    }
                }
            }
            adId
        } else null
    }

    /**
     * A second call is ignored while isFetchingConfig is true. Both coroutines run in the
     * activity's scope.
     */
    fun initSession() {
        if (isFetchingConfig) return
        isFetchingConfig = true
        lifecycleScope.launch(block = HideDialogContinuation(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch(block = HomeDelayResetCoroutine(this, null))
    }

    override fun onDestroy() {
        // Flags PaymentManager so payment callbacks can tell this activity is gone.
        PaymentManager.isActivityDestroyed = true
        // Closing dialogs that are still showing keeps their windows from outliving the activity.
        promptDialog?.let { if (it.isShowing) it.cancel() }
        moreDialog?.let { if (it.isShowing) it.dismiss() }
        proPromptDialog?.let { if (it.isShowing) it.dismiss() }
        backToast?.cancel()
        super.onDestroy()
    }

    /**
     * Reacts only while a payment is being confirmed. A null result intent is ignored, and so is a
     * missing payment session.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (PaymentManager.isConfirming) {
            val paymentManager = PaymentManagerProvider.get()
            data.toString()
            LogDispatcher.debug()
            if (data != null) {
                val paymentSession: PaymentSession = paymentManager.paymentSession ?: return
                // If the payment session accepts the data, progress is reported and verification
                // runs in the process scope, past this activity.
                if (paymentSession.handlePaymentData(requestCode, resultCode, data)) {
                    paymentManager.onSuccess?.invoke(StripeHelper.StripCallbackType.verifyPayment, "Please wait Processing Selected Payment Method!", "Processing")
                    ProcessLifecycleOwner.get().lifecycleScope.launch { verifyPaymentCoroutine(paymentManager) }
                } else {
                    val resultCallback = PaymentResultCallback(paymentManager)
                    // Otherwise the result goes to Stripe. If Stripe does not handle it either,
                    // the error callback fires.
                    if (!paymentManager.stripe.onPaymentResult(requestCode, data, resultCallback)) {
                        paymentManager.onError?.invoke(StripeHelper.StripCallbackType.verifyPayment, "Payment process error! or Payment method not selected!", null)
                    }
                }
            }
        }
    }

    /**
     * The force-new-session extra is added before setIntent, so the re-initialised session reads
     * it from the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        intent.putExtra("branch_force_new_session", true)
        setIntent(intent)
        super.onNewIntent(intent)
        // The new intent may carry its own offer code.
        readPaymentOfferCode()
        val sessionBuilder = SessionBuilder(this)
        sessionBuilder.callback = SessionCallbackAdapter(homeCallbacks, 2)
        sessionBuilder.reInit = true
        sessionBuilder.init()
        handleDeepLink()
    }

    override fun onCreate(bundle: Bundle?) {
        com.google.android.gms.common.api.internal.zz1.api(this)
        super.onCreate(bundle)
        // Notification permission is asked at runtime only on Android 13 (TIRAMISU) and later,
        // with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val perm = "android.permission.POST_NOTIFICATIONS"
            if (ContextCompat.checkSelfPermission(
                    this,
                    perm
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                androidx.core.app.ActivityCompat.requestPermissions(this, arrayOf(perm), 0)
            }
        }

        val expiryFormat = SimpleDateFormat("yyyy-MM-dd")
        val expiryDate = expiryFormat.parse("2022-03-20")
        Date().before(expiryDate)

        // The Facebook SDK is initialised only for users without pro. Any failure is ignored.
        if (!App.appHelper.isEnabled()) {
            LogDispatcher.debug()
            runCatching { com.facebook.FacebookSdk.fullyInitialize() }
        } else {
            println("User paid!")
        }
        val companion = App.appHelper
        if (!companion.isEnabled()) {
            val weak = WeakReference(this)
        }

        val user: UserModel? = companion.getAppConfig().user
        if (user != null) run {
            // Attach the user id to crash reports, skipping the write when it is unchanged
            val reporter = CrashReporter.getInstance()
            // The user id is prefixed with "user" and cut by KeyLimiter to 1024 before storage.
            val userKey = "user" + user.userId
            val userKeys = reporter.core.controller.userKeys
            val trimmedKey = KeyLimiter.trim(1024, userKey)
            @Suppress("UNCHECKED_CAST")
            val keyReference = userKeys.reference as AtomicMarkableReference<String?>
            synchronized(keyReference) {
                if (trimmedKey == keyReference.reference) return@run
                // The mark flags the new key so the worker task below persists it.
                keyReference.set(trimmedKey, true)
            }
            (userKeys.worker as BackgroundWorker).submit(androidx.media3.datasource.c_2(userKeys, 2))
        }

        // One AppUpdateManager is created and kept statically for later activities.
        if (AppUpdater.appUpdateManager == null) {
            AppUpdater.appUpdateManager = AppUpdateManagerFactory.create(this)
        }
        val updateManager: AppUpdateManager? = AppUpdater.appUpdateManager

        // The update check result goes to AppUpdateListener when the info request succeeds.
        updateManager?.appUpdateInfo?.let { updateInfo ->
            val updateListener = AppUpdateListener(this)
            updateInfo.addOnSuccessListener(com.google.android.gms.tasks.OnSuccessListener(updateListener))
        }

        // startApp runs here only when it is not the first run, a user exists in the session or
        // preferences, and the app is not restricted to YouTube.
        if (!App.prefs().prefs.getBoolean("is_first_run", true)
            && (UserSession.currentUser != null || App.prefs().getUser() != null)
            && !AppHelper.getAppConfig().restrictedToYoutube
        ) {
            startApp()
        }
        // Runs in the activity's scope on every create, whether or not startApp ran.
        lifecycleScope.launch(block = HomeStartupTask(this, null))
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO, block = ActionCodesRefresher(null))
    }

    /**
     * On every start, the session is set up with the intent's data and the deep link is resolved.
     */
    override fun onStart() {
        super.onStart()
        val sessionBuilder = SessionBuilder(this)
        sessionBuilder.callback = SessionCallbackAdapter(homeCallbacks, 2)
        sessionBuilder.uri = intent.data
        sessionBuilder.init()
        handleDeepLink()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current tab under "fragment" for onRestoreInstanceState.
        outState.putInt("fragment", currentLayout)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restores only when binding exists, that is, when startApp already ran in onCreate.
        if (binding != null && savedInstanceState.containsKey("fragment")) {
            val frag = savedInstanceState.getInt("fragment")
            currentLayout = frag
            if (frag != 0 && frag != -1) {
                // currentLayout is set to 0 first because navigateTo ignores the tab already
                // current. For example, a saved search id becomes 0, and navigateTo then rebuilds
                // the search tab.
                currentLayout = 0
                navigateTo(frag)
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The first press arms exit and shows a toast. With the type bar visible, that press closes
     * the bar instead. Once armed, the next press leaves.
     */
    override fun onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed()
        } else if (binding?.typelayout?.visibility == View.VISIBLE) {
            hideSearchBar()
        } else {
            backPressedOnce = true
            backToast = Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT)
            backToast?.show()
        }
    }

    /**
     * Opens MoviesFragment with the "home" argument set to true, shows the search bar and marks
     * movies as current.
     */
    fun showMovies() {
        val fragment = MoviesFragment()
        val args = Bundle()
        args.putBoolean("home", true)
        fragment.arguments = args
        binding?.searchMain?.visibility = View.VISIBLE
        currentLayout = R.id.movies
        binding?.shadow?.visibility = View.VISIBLE
        // Hides the type bar only if it is on screen.
        if (binding?.typelayout?.isShown == true) hideSearchBar()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Shows the title and hides both search bars. clearSearchText also empties the field and
     * brings the messenger icon back.
     */
    fun resetSearchViews() {
        binding?.actionBarName?.visibility = View.VISIBLE
        binding?.searchMain?.visibility = View.GONE
        binding?.searchLayout?.visibility = View.GONE
        clearSearchText()
    }

    /**
     * instance and companion refer to the same AppHelper object.
     */
    companion object {
        @JvmField
        val instance = AppHelper(6, 0)
        @JvmField val companion = instance
    }
}
