/*
 * Runs one of many unrelated background jobs, chosen by the integer taskType and carried out in
 * run(). Each constructor sets taskType and packs its arguments into the untyped target, context
 * and payload fields, and run() casts them back to the types its branch expects, so the objects
 * supplied must match that branch or a ClassCastException is thrown. The jobs include requesting a
 * token on a worker thread and retrying it, writing cached bytes, stepping a scroll animation,
 * sending a crash report with backoff, binding in-app message listeners and loading the message
 * image, reporting collected signals, starting ad loaders and parsing a placement config file.
 * Task 0 replaces payload with the worker thread it creates, and task 1 reads that thread back
 * from payload.
 */
package tasks

import adplacement.AdPlacement
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import animators.FragmentOwnerProvider
import behavior.PaymentSelection
import bitmapdecode.BitmapDownsampler
import com.animejojo.animjojoapp.R
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.inappmessaging.model.MessageType
import containers.ContainerViewBinder
import crashreport.SessionReport
import app.crypto.FirebearCryptoHelper
import decodeformat.BitmapDecodeFormat
import delayed.DelayedPost
import dismiss.DismissClickListener
import gifdecode.GifDecodeOptions
import imageheaders.HeaderMap
import imageheaders.HeaderMapBuilder
import imageheaders.HeaderUrl
import imageheaders.StringHeaderValue
import imagerequest.CrashExecutor
import inappbinding.InAppBindingWrapper
import inappdisplay.ActionClickListener
import inappdisplay.ImageLoadCallback
import inappdisplay.InAppDisplay
import inappmodel.ActionModel
import inappmodel.BannerMessageModel
import inappmodel.CardMessageModel
import inappmodel.ImageModel
import inappmodel.ModalMessageModel
import inappmodel.ViewModelSupplier
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject
import placementconfig.PlacementConfigParser
import region.SdkRegion
import reportqueue.CrashReportQueue
import scarshow.ScarInterstitialShow
import scarshow.ScarRewardedShow
import session.Session
import signals.SignalsResult
import signalslistener.SignalsListener
import storage.CacheEntry
import storage.StorageWriter
import tokencallback.TaskCallback

/**
 * Runnable whose work is chosen by [taskType]; the other fields hold the objects that task needs.
 */
class BackgroundTask : Runnable {
    /**
     * Selects the branch of run(): 0 through 16 have their own branches, and every other value,
     * including the 17 set by the path constructor, reads a config file.
     */
    @JvmField
    var taskType: Int = 0
    /**
     * Main object the chosen task acts on; its runtime type depends on taskType and it cannot be
     * reassigned after construction.
     */
    @JvmField
    val target: Any?
    @JvmField
    var context: Any? = null
    /**
     * Task 0 overwrites this with the WorkerThread it starts, so anything reading payload
     * afterwards sees that thread rather than the constructor argument.
     */
    @JvmField
    var payload: Any? = null

    /**
     * General form for taskType values that have no dedicated constructor here (4, 5 and 7 through
     * 16); the caller must supply objects whose types match the casts in that branch of run().
     */
    constructor(payload: Any?, target: Any?, taskType: Int, context: Any?) {
        this.taskType = taskType
        this.target = target
        this.context = context
        this.payload = payload
    }

    /**
     * Task 1: the bytes are passed to the meta call with 302, and the worker thread is kept in
     * payload so run() can quit it or schedule a retry.
     */
    constructor(bytes: ByteArray?, context: Context, workerThread: WorkerThread) {
        taskType = 1
        target = bytes
        this.context = context
        payload = workerThread
    }

    /**
     * The value 17 has no branch of its own, so run() falls through to the else branch, which
     * reads the file at path and applies its JSON to placement.
     */
    constructor(path: String?, placement: AdPlacement, context: Context) {
        taskType = 17
        target = path
        this.context = context
        payload = placement
    }

    /**
     * Task 0: payload stays null until run() creates the worker thread, and the callback is
     * invoked with the result at the end of that branch.
     */
    constructor(context: Context, callback: TaskCallback?) {
        taskType = 0
        target = callback
        this.context = context
    }

    /**
     * Task 3: writer goes into context and bytes into payload, matching the casts the write branch
     * performs.
     */
    constructor(entry: CacheEntry?, writer: StorageWriter, bytes: ByteArray?) {
        taskType = 3
        target = entry
        context = writer
        payload = bytes
    }

    /**
     * Task 2: context is left null, so the future-removal step in that branch does nothing unless
     * context is later set to a ScheduledFuture.
     */
    constructor(provider: FragmentOwnerProvider, animator: ObjectAnimator?) {
        taskType = 2
        target = animator
        payload = provider
    }

    /**
     * Task 6: the completion source is handed to sendReport together with the report.
     */
    constructor(queue: CrashReportQueue?, report: SessionReport?, completionSource: TaskCompletionSource<Void?>?) {
        taskType = 6
        target = report
        context = completionSource
        payload = queue
    }

    /**
     * The generic casts of the untyped fields in the branches below would otherwise raise
     * unchecked-cast warnings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskType) {
            // Builds a request URL for the current region, obtains data from the meta call with
            // 301 and starts a worker thread that sends it.
            0 -> {
                // The string is built and then discarded, so this statement has no visible effect.
                System.currentTimeMillis().toString()
                // A region value other than 0 or 1 leaves the base empty, and the query at 168 is
                // then appended to an empty string.
                var url = ""
                when (SdkRegion.region) {
                    0 -> url = "https://ssdk-sg.pangle.io"
                    1 -> url = "https://ssdk-va.pangle.io"
                }

                try {
                    // If the meta call returns null or an empty array, the branch stores 501 and
                    // returns before the callback at the end, so the callback is not called on
                    // this path.
                    val metaObject =
                        com.pgl.ssdk.ces.a_2.meta(301, context as Context, null) as ByteArray?
                    if (metaObject == null || metaObject.isEmpty()) {
                        com.bumptech.glide.d_2.a = 501
                        return
                    }

                    // After the query is built, a WorkerThread is created with the URL and data
                    // and started before its looper is read, because the Handler is bound to that
                    // looper; the empty message 1 then queues the first attempt.
                    url = url + "/ssdk/sd/token?os=android&app_id=" + com.bumptech.glide.d_2.b +
                        "&did=" + com.pgl.ssdk.ces.d_2.b() +
                        "&app_ver=" + com.pgl.ssdk.ces.e.a_2.a(context as Context) +
                        "&platform=android&ver=1.0.0.1-rc.1&mode=1"

                    //创建任务线程并启动
                    payload = WorkerThread(context as Context, url, metaObject)
                    (payload as WorkerThread).start()
                    (payload as WorkerThread).handler =
                        Handler((payload as WorkerThread).looper, (payload as WorkerThread).callback)
                    (payload as WorkerThread).handler.sendEmptyMessage(1)
                } catch (e: Throwable) {
                    // Unlike the empty-data return above, a thrown error falls through, so the
                    // callback still receives the current value.
                    com.bumptech.glide.d_2.a = 501
                }

                (target as TaskCallback?)?.onResult(com.bumptech.glide.d_2.b())
            }
            // Handles one attempt's outcome from the meta call with 302: Int 0 or a String ends
            // the worker, while any other Int or any other type schedules a retry.
            1 -> {
                val resultCodeObject =
                    com.pgl.ssdk.ces.a_2.meta(302, context as Context, target as ByteArray?)

                when (resultCodeObject) {
                    is Int -> {
                        // For example, a result of 3 increments retryCount and posts message 1
                        // again after 10000 ms, which runs another attempt on the worker's
                        // handler.
                        if (resultCodeObject == 0) {
                            (payload as WorkerThread).retryCount = 0
                            (payload as WorkerThread).quit()
                        } else {
                            (payload as WorkerThread).retryCount++
                            (payload as WorkerThread).handler.sendEmptyMessageDelayed(1, 10000L)
                            // Returning here skips the assignment of 200 at the end of the branch,
                            // so only finished attempts reach it.
                            return
                        }
                    }
                    is String -> {
                        (payload as WorkerThread).retryCount = 0
                        (payload as WorkerThread).quit()
                        // A String result is kept in the shared field after the worker thread is
                        // told to quit.
                        com.bumptech.glide.d_2.c = resultCodeObject
                    }
                    else -> {
                        (payload as WorkerThread).retryCount++
                        (payload as WorkerThread).handler.sendEmptyMessageDelayed(1, 10000L)

                        // A result that is neither Int nor String is retried the same way as a
                        // non-zero Int.
                        return
                    }
                }
                // Reached only for Int 0 or a String result.
                com.bumptech.glide.d_2.a = 200
            }
            // If the session has a component, posts a DelayedPost of this task with 4 to its main
            // handler, then drops this task's future from the provider's pending list.
            2 -> {
                // Despite its name this holds the Session singleton, not a thread.
                val _currentThread = Session.instance

                if (_currentThread.component != null) {
                    // Nothing is posted and no future is removed when the component is null.
                    _currentThread.component.mainHandler().post(DelayedPost(this, 4))
                    (context as ScheduledFuture<*>?)?.let {
                        (payload as FragmentOwnerProvider).pendingFutures.remove(
                            it
                        )
                    }
                }
            }
            // Writes the payload bytes under the entry's key to the primary store, the secondary
            // store, both or neither, as the entry's policy flags decide.
            3 -> {
                val view = target as CacheEntry?
                val cwKey: String = view!!.key

                // Each store is looked up from the writer using the same policy, and both writes
                // use the same key and bytes.
                if (view.policy.primaryEnabled) {
                    (context as StorageWriter?)!!.primaryStore(view.policy).write(
                        cwKey, payload as ByteArray?
                    )
                }

                if (view.policy.secondaryEnabled) {
                    (context as StorageWriter?)!!.secondaryStore(view.policy).write(
                        cwKey, payload as ByteArray?
                    )
                }
            }
            // Advances a fling-style scroll by one frame; context must be both a View and an
            // AppBarLayout, and payload both a PaymentSelection and an AppBarLayout.BaseBehavior.
            4 -> {
                val relatedView = context as View?
                if (relatedView != null) {
                    // With no scroller the branch does nothing and the animation stops.
                    val overScroller: OverScroller? = (payload as PaymentSelection).scroller
                    if (overScroller != null) {
                        // computeScrollOffset advances the scroller, and returns true while it has
                        // not finished.
                        if (overScroller.computeScrollOffset()) {
                            (payload as PaymentSelection).setTopBottomOffset(
                                target as CoordinatorLayout,
                                context as View,
                                (payload as PaymentSelection).scroller.currY
                            )
                            // Reposting this same runnable for the next animation frame repeats
                            // the branch until the scroller reports it has finished.
                            ViewCompat.postOnAnimation(context as View, this)
                        } else {
                            // Once the scroller has finished, nothing is reposted, so the frame
                            // loop ends here after these calls on the behavior and layout.
                            val behavior = payload as AppBarLayout.BaseBehavior<AppBarLayout>
                            val appBarLayout = context as AppBarLayout
                            behavior.k(target as CoordinatorLayout, appBarLayout)
                            if (appBarLayout.n) {
                                appBarLayout.e(
                                    appBarLayout.f(AppBarLayout.BaseBehavior.h(target as CoordinatorLayout))
                                )
                            }
                        }
                    }
                }
            }
            // Hands the target view and the FrameLayout in context to the binder.
            5 -> {
                (payload as ContainerViewBinder).bind(target as View?, context as FrameLayout?)
            }
            // Sends one crash report, clears the dropped on-demand counter, then sleeps the
            // calling thread for a backoff delay before returning.
            6 -> {
                val queue = payload as CrashReportQueue
                val report = target as SessionReport
                queue.sendReport(report, context as TaskCompletionSource<*>?)
                (queue.onDemandCounter.droppedOnDemandExceptions as AtomicInteger).set(0)
                // Base delay in milliseconds is 60000 divided by the rate; a rate of 10 gives 6000
                // ms.
                val baseDelay = 60000.0 / queue.ratePerMinute
                val step = queue.calcStep()
                // The delay grows as base to the power of step times the base delay, capped at
                // 3600000 ms; base 2, step 3 and a 6000 ms base delay give 48000 ms, logged as
                // 48.00 s.
                val delay = Math.min(3600000.0, Math.pow(queue.base, step) * baseDelay)
                val s = "Delay for: " + String.format(
                    Locale.US,
                    "%.2f",
                    delay / 1000.0
                ) + " s for report: " + report.sessionId
                // The message is built on every run but written only when debug logging (level 3)
                // is enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", s, null)
                }
                // The sleep blocks whichever thread runs this task; an interrupt ends it early,
                // and the exception is caught, so the branch just returns.
                try {
                    Thread.sleep(delay.toLong())
                } catch (e: InterruptedException) {
                }
            }
            // Wires click listeners for the displayed in-app message, then loads its image into
            // the bound view or reports success at once when there is no image URL.
            7 -> {
                val _context = payload as InAppDisplay?
                val activity = target as Activity
                val bindingWrapper = context as InAppBindingWrapper?
                val listeners: MutableMap<ActionModel?, Any?> =
                    HashMap()
                // Without a current message nothing is bound or loaded.
                if (_context!!.inAppMessage == null) {
                    return
                } else {
                    val dialogDismissListener = DismissClickListener(_context, activity)
                    val actionsToAdd: MutableList<ActionModel?> = ArrayList()
                    // Card messages contribute their primary and secondary actions, the other
                    // listed types contribute one action each, and unknown types contribute the
                    // object built at 325.
                    when (_context.inAppMessage.messageType) {
                        MessageType.MODAL -> {
                            val modal =
                                _context.inAppMessage as ModalMessageModel
                            actionsToAdd.add(modal.action)
                        }
                        MessageType.BANNER -> {
                            val banner =
                                _context.inAppMessage as BannerMessageModel
                            actionsToAdd.add(banner.action)
                        }
                        MessageType.IMAGE_ONLY -> {
                            val imageOnly = _context.inAppMessage as ViewModelSupplier
                            actionsToAdd.add(imageOnly.action)
                        }
                        MessageType.CARD -> {
                            val card =
                                _context.inAppMessage as CardMessageModel

                            actionsToAdd.add(card.primaryAction)
                            actionsToAdd.add(card.secondaryAction)
                        }
                        else -> {
                            val blankAction: ActionModel? =
                                FirebearCryptoHelper(17, null).build()
                            actionsToAdd.add(blankAction)
                        }
                    }
                    for (action in actionsToAdd) {
                        val onClickListener: Any
                        // A null action or one with an empty URL gets the shared dismiss listener
                        // instead of an action listener.
                        if (action == null || TextUtils.isEmpty(
                                action.actionUrl
                            )
                        ) {
                            com.bumptech.glide.d_2.B(
                                "No action url found for action. Treating as dismiss."
                            )
                            onClickListener = dialogDismissListener
                        } else {
                            onClickListener = ActionClickListener(
                                _context,
                                action,
                                activity
                            )
                        }
                        // The map is keyed by action, so a card whose two actions are both null
                        // ends up with a single entry.
                        listeners[action] = onClickListener
                    }

                    // setupListeners may return a layout listener; when it does, it is attached to
                    // the image view's tree observer and also given to the image callback.
                    val dialogLayoutListener =
                        bindingWrapper!!.setupListeners(listeners, dialogDismissListener)
                    if (dialogLayoutListener != null) {
                        bindingWrapper.imageView().viewTreeObserver.addOnGlobalLayoutListener(dialogLayoutListener)
                    }
                    val imageData: ImageModel?
                    if (_context.inAppMessage.messageType == MessageType.CARD) {
                        val card =
                            _context.inAppMessage as CardMessageModel
                        val orientation: Int =
                            _context.application.resources.configuration.orientation
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            val imageData1: ImageModel? = card.portraitImage
                            imageData = if (imageData1 != null && !TextUtils.isEmpty(imageData1.imageUrl)) {
                                card.portraitImage
                            } else {
                                card.landscapeImage
                            }
                        } else {
                            val imageData1: ImageModel? = card.landscapeImage
                            imageData = if (imageData1 != null && !TextUtils.isEmpty(imageData1.imageUrl)) {
                                card.landscapeImage
                            } else {
                                card.portraitImage
                            }
                        }
                    } else {
                        imageData = _context.inAppMessage.imageData()
                    }

                    val bindImageListener = ImageLoadCallback(
                        _context,
                        bindingWrapper,
                        activity,
                        dialogLayoutListener
                    )
                    // Only a non-null image with a non-empty URL is downloaded; otherwise the
                    // callback's onSuccess runs at once with no request.
                    if (imageData != null && !TextUtils.isEmpty(imageData.imageUrl)) {
                        val imageUrl: String = imageData.imageUrl
                        val imageLoader = _context.imageLoader
                        com.bumptech.glide.d_2.w("Starting Downloading Image : " + imageUrl)

                        // Build the request headers with an "Accept: image/*" entry
                        val headersBuilder = HeaderMapBuilder()
                        val acceptHeader = StringHeaderValue("image/*")
                        // When copyOnModify is set, each header list is copied before being
                        // changed, so header maps built earlier from the old lists are not
                        // altered.
                        if (headersBuilder.copyOnModify) {
                            headersBuilder.copyOnModify = false
                            val copiedHeaders = HashMap<Any?, Any?>(headersBuilder.headers.size)
                            for (entry in headersBuilder.headers.entries) {
                                copiedHeaders[entry.key] = ArrayList(entry.value as Collection<*>)
                            }
                            headersBuilder.headers = copiedHeaders
                        }
                        var acceptFactories = headersBuilder.headers["Accept"] as MutableList<Any?>?
                        if (acceptFactories == null) {
                            acceptFactories = ArrayList()
                            headersBuilder.headers["Accept"] = acceptFactories
                        }
                        acceptFactories.add(acceptHeader)
                        // Setting the flag again makes the next change copy the lists, since the
                        // HeaderMap built next receives the current map.
                        headersBuilder.copyOnModify = true
                        val glideUrl = HeaderUrl(imageUrl, HeaderMap(headersBuilder.headers))

                        val requestManager = imageLoader.requestManager
                        // Builds a Drawable request for the header-bearing URL with both the
                        // bitmap and GIF decode-format options set to PREFER_ARGB_8888.
                        val requestBuilder = RequestBuilder<Drawable>(
                            requestManager.c,
                            requestManager,
                            Drawable::class.java,
                            requestManager.d
                        ).D(glideUrl)
                            .p(BitmapDownsampler.DECODE_FORMAT, BitmapDecodeFormat.PREFER_ARGB_8888)
                            .p(GifDecodeOptions.DECODE_FORMAT, BitmapDecodeFormat.PREFER_ARGB_8888) as RequestBuilder<Drawable>

                        // The request is tagged with the activity's simple class name; checkAndTag
                        // runs before and after the callback is set, once for each state of the
                        // request.
                        val imageRequest = CrashExecutor(imageLoader, requestBuilder)
                        imageRequest.tag = activity.javaClass.simpleName
                        imageRequest.checkAndTag()
                        (imageRequest.requestBuilder as RequestBuilder<Drawable>).k(R.drawable.image_placeholder)
                        com.bumptech.glide.d_2.w("Downloading Image Placeholder : 2131231473")
                        val imageView = bindingWrapper.imageView()
                        com.bumptech.glide.d_2.w("Downloading Image Callback : " + bindImageListener)
                        // The callback gets the target image view before it is registered with the
                        // request builder.
                        bindImageListener.imageView = imageView
                        val builder = imageRequest.requestBuilder as RequestBuilder<Drawable>
                        builder.B(bindImageListener, null, builder, kotlin.jvm.internal.g0_2.k)
                        imageRequest.callback = bindImageListener
                        imageRequest.checkAndTag()
                    } else {
                        bindImageListener.onSuccess()
                    }
                }
            }
            // Reports collected signals: a non-empty map is sent as a JSON object string, while an
            // empty map sends the error message to the failure callback, or an empty result string
            // to the success callback when there is no error.
            8 -> {
                val signals =
                    (context as SignalsResult?)!!.signals as Map<*, *>
                if (signals.size > 0) {
                    val json =
                        JSONObject(signals)
                    (target as SignalsListener?)!!.onSignalsCollected(json.toString())
                } else {
                    val error = (context as SignalsResult?)!!.errorMessage as String?
                    if (error == null) {
                        (target as SignalsListener?)!!.onSignalsCollected("")
                    } else {
                        (target as SignalsListener?)!!.onSignalsCollectionFailed(error)
                    }
                }
            }
            // Tasks 9 through 14 start the loader in target, passing this task wrapped in a
            // callback object so the loader's callback can refer back to it.
            9 -> {
                (target as scarv1.InterstitialAdLoader?)!!.start(signalcallback.Callback(this, 27))
            }
            10 -> {
                (target as scarv1.RewardedAdLoader?)!!.start(adcallback.Callback(this, 24))
            }
            11 -> {
                (target as scarv2.InterstitialAdLoader?)!!.start(app.branch.BranchClient(this))
            }
            12 -> {
                (target as scarv2.RewardedAdLoader?)!!.start(signalcallback.Callback(this, 28))
            }
            13 -> {
                (target as scarv3.InterstitialAdLoader?)!!.start(adcallback.Callback(this, 25))
            }
            14 -> {
                (target as scarv3.RewardedAdLoader).start(app.branch.BranchClient(this))
            }
            // Tasks 15 and 16 build an AdRequest from the placement id in the show object's ad
            // info and load it through that object.
            15 -> {
                val scarInterstitialShow = target as ScarInterstitialShow?
                val placementId: String =
                    scarInterstitialShow!!.adInfo.placementId
                val adRequest: AdRequest =
                    scarInterstitialShow.requestFactory.buildAdRequest(placementId)
                scarInterstitialShow.loadAd(adRequest)
            }
            16 -> {
                val scarRewardedShow = target as ScarRewardedShow?
                val placementId: String =
                    scarRewardedShow!!.adInfo.placementId
                val adRequest: AdRequest =
                    scarRewardedShow.requestFactory.buildAdRequest(placementId)
                scarRewardedShow.loadAd(adRequest)
            }
            else -> try {
                // Reads the file at target line by line, joins the lines with no separators, trims
                // the result, parses it as a JSON object and passes it to the placement parser
                // with payload and context.
                val stringBuilder = StringBuilder()
                val file = File(target as String?)
                val fileReader = FileReader(file)
                val bufferedReader = BufferedReader(fileReader)
                var line: String? = ""
                // Line breaks are dropped, so lines "{" and "}" become "{}"; a value split across
                // two lines is joined with no space.
                while (bufferedReader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
                bufferedReader.close()
                line = stringBuilder.toString().trim { it <= ' ' }
                val json = JSONObject(line!!)
                if (TextUtils.isEmpty(json.toString())) {
                    throw FileNotFoundException()
                }
                PlacementConfigParser.parse(
                    json, payload as AdPlacement?, context as Context?
                )
            } catch (e: FileNotFoundException) {
                // File, I/O and JSON errors are only logged by their message; other exceptions,
                // such as a NullPointerException from a null path, are not caught here.
                com.facebook.appevents.i_2.c(e.message)
            } catch (e: IOException) {
                com.facebook.appevents.i_2.c(e.message)
            } catch (e: JSONException) {
                com.facebook.appevents.i_2.c(e.message)
            }
        }
    }
}
