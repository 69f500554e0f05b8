/*
 * Runs one of many start-up and background jobs, chosen by the integer fixed at construction, so a
 * single Runnable type can be handed to an executor for each job. The jobs include persisting and
 * flushing app events, loading restricted event rules, logging purchases from the billing service,
 * restoring a saved session from shared preferences, loading prediction model tasks, setting up
 * suggested events and calling several ad SDK entry points. Jobs share state through singletons
 * such as ModelRegistry.tasks, SessionState and EventSuggestions, and task 13 chains to task 15 on
 * the SDK executor. Any id outside 0 to 25 falls through to the last branch.
 */
package app.ui

import android.app.ActivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import anr.AnrChecker
import com.calbetor.animapp.App
import com.facebook.FacebookSdk
import com.inmobi.media.nb_2
import com.inmobi.media.sc_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.unifiedId.InMobiUnifiedIdService
import eventlog.FlushSettings
import iap.BillingReflection
import iap.PurchaseLogger
import iap.PurchaseTracking
import ml.ModelRegistry
import ml.ModelTaskType
import rules.ModelTaskParser
import rules.RestrictedEvents
import rules.RestrictionParser
import rules.RestrictionSettings
import session.LaunchSource
import session.SessionState
import session.StoredSession
import suggestedevents.EventSuggestions
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance carries one fixed task id, so calling run() again repeats the same job.
 */
class SdkInitTask : Runnable {
    val taskId: Int
    constructor(taskId: Int) { this.taskId = taskId }

    override fun run() {
        when (taskId) {
            0 -> {
                App.showToast("This name not allowed.", 0)
            }
            1 -> {
                com.applovin.impl.sdk.utils.w_2.k()
            }
            2 -> {
                com.facebook.appevents.c_2.a()
            }
            3 -> {
                com.facebook.appevents.h_2.c = null
                FlushSettings.getFlushBehavior()
                com.facebook.appevents.h_2.a(com.facebook.appevents.n_2.TIMER)
            }
            4 -> {
                // Writes each key's value into the store under the i_2 class lock and saves the
                // store. It then replaces h_2.a with a new object.
                val eventsToPersist = com.facebook.appevents.h_2.a
                synchronized(com.facebook.appevents.i_2::class.java) {
                    val store = com.facebook.appevents.g.m()
                    for (key in eventsToPersist.d() as Set<com.facebook.appevents.b_2>) {
                        // A null value or null c() result throws and ends the whole block, so the
                        // store is not saved and h_2.a is not replaced.
                        store.a(key, eventsToPersist.a(key)?.c()
                            ?: throw IllegalStateException("Required value was null.".toString()))
                    }
                    com.facebook.appevents.g.p(store)
                }
                com.facebook.appevents.h_2.a = com.bumptech.glide.load.data.i_2(0)
            }
            5 -> {
                // The set collapses duplicate ids, so three keys sharing one id lead to a single
                // call.
                val appIds = HashSet<String>()
                for (key in com.facebook.appevents.h_2.a.d() as Set<com.facebook.appevents.b_2>) {
                    appIds.add(key.c)
                }
                for (appId in appIds)
                    com.facebook.internal.y_2.f(appId, true)
            }
            6 -> {
                val context = FacebookSdk.getApplicationContext()
                val identifiers = com.facebook.internal.a_2.a(context)
                // Rules are loaded only when no identifiers were returned or their e flag is
                // false.
                if (!(identifiers != null && identifiers.e)) {
                    val settings = com.facebook.internal.y_2.f(FacebookSdk.getApplicationId(), false)
                    if (settings != null) {
                        val restrictionRules = settings.m
                        if (restrictionRules != null) {
                            try {
                                // Existing restricted events are cleared before parsing, so only
                                // the latest rules remain. Malformed JSON is swallowed after the
                                // clear has already happened.
                                RestrictedEvents.events.clear()
                                RestrictionParser.parse(JSONObject(restrictionRules))
                            } catch (e: JSONException) {
                            }
                        }
                    }
                    // The flag is set whenever this branch runs, even when settings or rules were
                    // missing.
                    RestrictionSettings.enabled = true
                }
            }
            7 -> {
                val context = FacebookSdk.getApplicationContext()
                // In-app purchases and subscriptions go through the same filter; only the last
                // argument tells them apart.
                PurchaseLogger.logPurchases(context,
                    BillingReflection.filterPurchases(BillingReflection.getPurchases(context, "inapp", PurchaseLogger.billingService)),
                    false)
                PurchaseLogger.logPurchases(context,
                    BillingReflection.filterPurchases(BillingReflection.getPurchases(context, "subs", PurchaseLogger.billingService)),
                    true)
            }
            8 -> {
                val context = FacebookSdk.getApplicationContext()
                var purchases = BillingReflection.filterPurchases(
                    BillingReflection.getPurchases(context, "inapp", PurchaseLogger.billingService))
                // Purchase history is consulted only when the current in-app list is empty after
                // filtering.
                if (purchases.isEmpty()) {
                    val billingService = PurchaseLogger.billingService
                    // Starting from an empty list means an empty list is logged if the billing
                    // service, class or history method is missing.
                    purchases = ArrayList()
                    if (billingService != null) {
                        val serviceClass = BillingReflection.findClass(context,
                            "ModderX_com.android.vending.billing.IInAppBillingService")
                        if (serviceClass != null && BillingReflection.findMethod(serviceClass, "getPurchaseHistory") != null) {
                            val history = ArrayList<String>()
                            if (BillingReflection.isBillingSupported(context, "inapp", billingService)) {
                                var continuationToken: Any? = null
                                var reachedOldPurchase = false
                                var recentCount = 0
                                // Pages through the history, passing the previous continuation
                                // token on each call. The loop stops after 30 recent entries, when
                                // no token comes back, or once an older purchase is seen.
                                do {
                                    val result = BillingReflection.invokeMethod(context,
                                        "ModderX_com.android.vending.billing.IInAppBillingService",
                                        "getPurchaseHistory", billingService,
                                        arrayOf<Any?>(6, BillingReflection.packageName, "inapp", continuationToken, Bundle()))
                                    if (result != null) {
                                        // purchaseTime is divided by 1000 to compare in seconds. A
                                        // purchase 600 s old passes the 1200 s limit and is kept,
                                        // while one 1500 s old stops the scan.
                                        val nowSeconds = System.currentTimeMillis() / 1000L
                                        val bundle = result as Bundle
                                        if (bundle.getInt("RESPONSE_CODE") == 0) {
                                            val purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                                            if (purchaseDataList != null) {
                                                for (purchaseData in purchaseDataList) {
                                                    try {
                                                        // only purchases from the last 20 minutes are collected
                                                        if (nowSeconds - JSONObject(purchaseData).getLong("purchaseTime") / 1000L
                                                            <= 1200L) {
                                                            history.add(purchaseData)
                                                            recentCount++
                                                            continue
                                                        }
                                                        // The break below leaves the inner loop, so entries
                                                        // after the first older purchase on this page are
                                                        // ignored.
                                                        reachedOldPurchase = true
                                                    } catch (e: JSONException) {
                                                        // Entries that fail to parse are skipped without
                                                        // ending the scan.
                                                        continue
                                                    }
                                                    break
                                                }
                                                continuationToken = bundle.getString("INAPP_CONTINUATION_TOKEN")
                                                // In a do-while, continue jumps straight to the
                                                // condition, which skips the token reset below.
                                                continue
                                            }
                                        }
                                    }
                                    // This point is reached on a null result, a non-zero response
                                    // code or a missing data list, and clearing the token ends the
                                    // loop.
                                    continuationToken = null
                                } while (recentCount < 30 && continuationToken != null && !reachedOldPurchase)
                            }
                            purchases = BillingReflection.filterPurchases(history)
                        }
                    }
                }
                // Logged with the same false flag that task 7 uses for in-app purchases.
                PurchaseLogger.logPurchases(context, purchases, false)
            }
            9 -> {
                // Tasks 9 and 10 do the same work.
                PurchaseTracking.start()
            }
            10 -> {
                PurchaseTracking.start()
            }
            11 -> {
                // A session is restored only when none is current, so a live session is never
                // replaced.
                if (SessionState.currentSession == null) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                    val startTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                    val endTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                    val sessionId = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    var storedSession: StoredSession? = null
                    // All three saved values must be present; a zero time or a missing id leaves
                    // currentSession null.
                    if (startTime != 0L && endTime != 0L && sessionId != null) {
                        val restored = StoredSession(startTime, endTime)
                        restored.interruptionCount = preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sourcePreferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                        var launchSource: LaunchSource? = null
                        // A launch source is attached only when a calling package was saved;
                        // otherwise sourceInfo stays null.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingPackage = sourcePreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                            val openedByAppLink = sourcePreferences.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                            launchSource = LaunchSource(callingPackage, openedByAppLink)
                        }
                        restored.sourceInfo = launchSource
                        restored.diskRestoreTime = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException on a malformed stored
                        // id, and this branch does not catch it.
                        restored.sessionId = UUID.fromString(sessionId)
                        storedSession = restored
                    }
                    SessionState.currentSession = storedSession
                }
            }
            12 -> {
                try {
                    val sharedPreferences = FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                    val storedModels = sharedPreferences.getString("models", null)
                    // A missing or empty stored string yields an empty object, which forces the
                    // fetch below.
                    var models = if (storedModels != null && storedModels.length != 0) {
                        JSONObject(storedModels)
                    } else {
                        JSONObject()
                    }
                    val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                    // stored models are refetched once they are three days old
                    if (!com.facebook.internal.u_2.c(com.facebook.internal.s_2.ModelRequest) || models.length() == 0
                        || requestTimestamp == 0L || System.currentTimeMillis() - requestTimestamp >= 259200000L) {
                        // If the fetch returns null, the whole task returns without registering or
                        // enabling any tasks.
                        models = ModelRegistry.fetchModels() ?: return
                        // The models and the current time are saved together so the next run can
                        // judge their age.
                        sharedPreferences.edit().putString("models", models.toString())
                            .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                    }
                    val keys = models.keys()
                    // A JSONException stops registering the remaining keys, but enableTasks still
                    // runs afterwards. Keys whose build returns null are skipped.
                    try {
                        while (keys.hasNext()) {
                            val task = ModelTaskParser.build(models.getJSONObject(keys.next())) ?: continue
                            // Tasks are keyed by use case, so a later model with the same use case
                            // replaces an earlier one.
                            ModelRegistry.tasks.put(task.useCase, task)
                        }
                    } catch (e: JSONException) {
                    }
                    // Any other exception in this task abandons it silently.
                    ModelRegistry.enableTasks()
                } catch (e: Exception) {
                }
            }
            13 -> {
                scheduleCheck()
            }
            14 -> {
                com.facebook.appevents.i_2.a = true
                com.facebook.appevents.i_2.b = com.facebook.internal.v_2.b("FBSDKFeatureIntegritySample",
                    FacebookSdk.getApplicationId(), false)
            }
            15 -> {
                val initialized = EventSuggestions.initialized
                // The flag is set before loading, so later runs skip this work even if loading
                // throws.
                if (!initialized.get()) {
                    initialized.set(true)
                    try {
                        val settings = com.facebook.internal.y_2.f(FacebookSdk.getApplicationId(), false)
                        if (settings != null) {
                            val suggestedEvents = settings.n
                            if (suggestedEvents != null) {
                                EventSuggestions.loadFromJson(suggestedEvents)
                                // Work continues only when loading produced production or eligible
                                // events.
                                if (!EventSuggestions.productionEvents.isEmpty() || !EventSuggestions.eligibleEvents.isEmpty()) {
                                    val task = ModelRegistry.tasks.get(ModelTaskType.MTML_APP_EVENT_PREDICTION.toKey())
                                    val ruleFile = task?.ruleFile
                                    // This step needs the prediction task's rule file, which
                                    // exists only if task 12 has already registered that task in
                                    // ModelRegistry.tasks.
                                    if (ruleFile != null) {
                                        kotlinx.coroutines.e0_2.C0(ruleFile)
                                        // Tracking starts only when a current activity is still
                                        // available.
                                        val activity = SessionState.currentActivity?.get()
                                        if (activity != null) {
                                            EventSuggestions.trackActivity(activity)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            16 -> {
                val running = com.facebook.internal.h0_2.b
                try {
                    val iterator = com.facebook.internal.h0_2.a.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as com.facebook.internal.f0_2).a(true)
                    }
                } finally {
                    // The flag is reset in finally, so it is cleared even if a callback throws.
                    running.set(false)
                }
            }
            17 -> {
                try {
                    // Failures while checking process errors are swallowed.
                    AnrChecker.checkProcessError(
                        FacebookSdk.getApplicationContext().getSystemService("activity") as ActivityManager)
                } catch (e: Exception) {
                }
            }
            18 -> {
                // nothing to do for this task
            }
            19 -> {
                com.inmobi.media.l3_2.u()
            }
            20 -> {
                com.inmobi.media.l3_2.w()
            }
            21 -> {
                com.inmobi.media.l3_2.y()
            }
            22 -> {
                com.inmobi.media.l3_2.s()
            }
            23 -> {
                nb_2.g()
            }
            24 -> {
                sc_2.b()
            }
            25 -> {
                InMobiSdk.b()
            }
            else -> InMobiUnifiedIdService.a()
        }
    }

    // Runs task 15 on the SDK executor while holding the suggested events lock.
    private fun scheduleCheck(): Unit {
        // The lock covers only the hand-off to the executor; task 15 itself runs later on an
        // executor thread without holding it.
        synchronized(EventSuggestions::class.java) {
            FacebookSdk.getExecutor().execute(SdkInitTask(15))
        }
    }
}
