/*
 * Bundles many unrelated services into one class: type-system queries and empty stubs, no-op
 * bitmap and disk caches, media data sources, DNS lookup, ByteBuffer file encoding, video
 * preloading, ad event logging, ad loading and a signed-in profile refresh. The companion object
 * holds a batched Graph API pipeline: executeBatch calls openBatchConnection, which opens the
 * connection with openGraphConnection and writes the body with serializeRequests, then reads it
 * through parseResponses and createResponse and hands results to runCallbacks in request order.
 * Ad-log commands travel as getType calls on URIs built from a base URI plus a command path.
 * Shared companion state is the cached user agent, the adLoading flag and a per-process multipart
 * boundary.
 */
package app.net.graph

import app.data.AnimeDao
import com.facebook.internal.Logger as SdkLogger
import a6.FallbackAction
import ah.SupertypeProvider
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.internal.Utility as SdkUtils
import app.logging.LogDispatcher
import com.Techie_Gamer
import com.calbetor.animapp.App
import com.calbetor.animapp.helper.ad.AdCallback
import com.calbetor.animapp.helper.ad.retryAdLoad
import com.calbetor.animapp.helper.ad.AdLoadAction
import com.calbetor.animapp.helper.ad.bannerAdCoroutine
import com.calbetor.animapp.helper.ad.loadBannerAd as loadInMobiBannerAd
import com.calbetor.animapp.helper.ad.InMobiInterstitialListener
import com.calbetor.animapp.helper.ad.adPreloadCoroutine
import com.calbetor.animapp.helper.ad.SwitchAdCallback
import com.calbetor.animapp.helper.ad.WeakBannerCallback
import com.calbetor.animapp.model.AdIds
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.ad.AdSize
import com.calbetor.animapp.response.DataResponse
import com.calbetor.animapp.response.ProfileResponse
import com.calbetor.animapp.response.isSuccess
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest.ParcelableResourceWithMimeType as `GraphRequest$ParcelableResourceWithMimeType`
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.inmobi.ads.InMobiInterstitial
import helper.ResponseHelper
import e1.AdLogManager
import e1.EventDispatchRunnable
import com.calbetor.animapp.helper.ad.loadInmobiInterstitial
import eh.TypeMapper
import ei.n_2 as ResponseConverter
import com.bumptech.glide.load.Key as CacheKey
import encoder.DataEncoder
import com.bumptech.glide.load.Options as EncodeOptions
import okhttp3.Dns as HostResolver
import okhttp3.ResponseBody as HttpBody
import gi.ClassInfo
import com.bumptech.glide.load.engine.cache.DiskCache.Writer as CacheWriter
import i3.FileCache
import types.BaseKotlinType
import types.SimpleKotlinType
import types.TypeArgument
import types.UnwrappedKotlinType
import adapters.ViewItem
import adapters.OnItemClickListener
import j3.BitmapCache
import j9.Provider
import ji.ClassicTypeContext
import app.network.ApiClient
import kh.FlexibleTypeFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l1.EventProviderHelper
import java.net.URLEncoder as UrlEncoder
import li.CapturedTypeRef
import li.FlexibleTypeRef
import li.KotlinTypeRef
import li.SimpleTypeRef
import types.TypeConstructorRef
import mh.TypeProto
import n0.AdLogResolver
import o1.AdLogEvent
import media.MediaSourceInitializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import p.VideoInfoModel
import app.analytics.AdEvent
import pi.ClassPartsProvider
import r.PreloadClient
import r.PreloadListener
import r8.VarianceMapper
import rh.Identifier
import t8.LogUtils
import tg.ClassifierRef
import tg.NeighborProvider
import tg.TypeParamDescriptor
import app.sort.VideoCacheManager
import vg.TypeParameterResolver
import vh.CapturedType
import w.VideoFileManager
import w.VideoPreloadTask
import app.util.PrefsStore
import app.util.showToastMessage
import app.core.helper.AppHelper
import app.helpers.AppHelpers
import com.bumptech.glide.util.ByteBufferUtil as BufferUtils
import yn.Delegate
import zg.JavaTypeParam
import java.io.BufferedOutputStream
import java.io.File
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.security.cert.CertPathValidatorException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.GZIPOutputStream

/**
 * Holds no instance fields, so every instance behaves alike; most interface members return empty
 * or null results, do nothing, or combine other type-context calls.
 */
class GraphRequestHelper() : PreloadClient, BitmapCache, DataEncoder, MediaSourceInitializer, SupertypeProvider,
    TypeMapper, ResponseConverter, Provider, HostResolver, FileCache, ClassicTypeContext, FlexibleTypeFactory,
    OnItemClickListener, ClassPartsProvider, NeighborProvider, TypeParameterResolver,
    kotlinx.coroutines.selects.e_2, Delegate {

    /**
     * Accepts a ResponseHelper but ignores it, producing an ordinary instance.
     */
    constructor(helper: ResponseHelper) : this()

    /**
     * Logs, then, only when the activity is still alive, creates an InMobiInterstitial for
     * placementId with a listener holding the same weak reference and callback; the object is only
     * checked for null before Techie_Gamer.Techie_Null() is called.
     */
    constructor(activity: WeakReference<AppCompatActivity>, callback: AdCallback, placementId: Long) : this() {
        LogDispatcher.debug(*arrayOf<Any>())
        val hostActivity = activity.get()
        if ((if (hostActivity != null) InMobiInterstitial(hostActivity, placementId, InMobiInterstitialListener(activity, callback)) else null) != null) {
            Techie_Gamer.Techie_Null()
        }
    }

    /**
     * Attaches listener to a preload task for videoInfo, creating and storing the task under
     * videoInfo.key on first use, so repeated calls for one key share a single task and just add
     * listeners to it.
     */
    fun preloadVideo(context: Context, videoInfo: VideoInfoModel?, listener: PreloadListener?) {
        // Locking on the VideoFileManager class makes the lookup-then-insert on the shared
        // preloaders map atomic, so two threads can't create two tasks for the same key.
        synchronized(VideoFileManager::class.java) {
            // A null videoInfo only produces a debug log; the cache clear after the lock still
            // runs.
            if (videoInfo == null) {
                if (LogUtils.enabled) {
                    LogUtils.debug("Logger", " url\u3001dir and hash is must property   in VideoInfoModel")
                }
            } else {
                // Below Android 6.0 (API 23) no task is created or looked up, so the listener is
                // never attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val preloaders = VideoFileManager.preloaders
                    var task = preloaders.get(videoInfo.key) as VideoPreloadTask?
                    if (task == null) {
                        task = VideoPreloadTask(context, videoInfo)
                        preloaders.put(videoInfo.key, task)
                        LogUtils.info("VideoFileManager", "preloadVideo:  cache size = ", videoInfo.cacheSize, videoInfo.key)
                    }
                    task.addListener(listener)
                }
                LogUtils.info("VideoFileManager", "preloadVideo:  cache size = ", videoInfo.cacheSize, videoInfo.key)
            }
        }
        if (LogUtils.enabled) {
            LogUtils.debug("Logger", "Exec clear video cache-- Pre")
        }
        // Runs after the lock is released and on every call, clearing the cache whenever a
        // VideoCacheManager instance exists, including when videoInfo was null.
        val cacheCleaner = VideoCacheManager.instance
        if (cacheCleaner != null) {
            (cacheCleaner as VideoCacheManager).clearCache()
        }
    }

    /**
     * These four lookups return empty lists for any input, so callers see a class with no
     * supertypes, constructors, function names or functions.
     */
    override fun getSupertypes(classDescriptor: ClassInfo): Collection<*> {
        return emptyList<Any>()
    }

    override fun getConstructors(classDescriptor: ClassInfo): Collection<*> {
        return emptyList<Any>()
    }

    override fun getFunctionNames(classDescriptor: ClassInfo): Collection<*> {
        return emptyList<Any>()
    }

    override fun getFunctions(name: Identifier, classDescriptor: ClassInfo): Collection<*> {
        return emptyList<Any>()
    }

    /**
     * Disk cache without storage: put drops the writer without invoking it and get always returns
     * null, so every lookup misses.
     */
    override fun put(key: CacheKey, writer: CacheWriter) {}

    override fun get(key: CacheKey): File? {
        return null
    }

    /**
     * True only when receiver converts to a simple type and that simple type converts to a
     * definitely-not-null form; a receiver that isn't simple yields false without the second
     * check.
     */
    override fun isDefinitelyNotNullType(receiver: KotlinTypeRef): Boolean {
        val simpleType = asSimpleType(receiver)
        return (if (simpleType == null) null else asDefinitelyNotNull(simpleType)) != null
    }

    /**
     * Same two-step check as isDefinitelyNotNullType, but the second step asks for a captured
     * type.
     */
    override fun isCapturedType(receiver: SimpleTypeRef): Boolean {
        val simpleType = asSimpleType(receiver)
        return (if (simpleType == null) null else asCapturedType(simpleType)) != null
    }

    /**
     * Both this and isClassType go through the receiver's type constructor, so two simple types
     * sharing a constructor always get the same answer.
     */
    override fun isIntersectionType(receiver: SimpleTypeRef): Boolean {
        return isIntersection(typeConstructor(receiver))
    }

    override fun isClassType(receiver: SimpleTypeRef): Boolean {
        return isClassTypeConstructor(typeConstructor(receiver))
    }

    /**
     * Only flexible types have their bounds visited; any other receiver is ignored without error.
     */
    override fun visitFlexibleType(receiver: KotlinTypeRef) {
        val flexibleType = asFlexibleType(receiver)
        if (flexibleType != null) {
            visitFlexibleBounds(flexibleType)
        }
    }

    /**
     * A simple type answers with its own constructor; otherwise the lower bound of a flexible type
     * is used, so a flexible type reports its lower bound's constructor.
     */
    override fun typeConstructorOf(receiver: KotlinTypeRef): TypeConstructorRef {
        val simpleType: SimpleTypeRef? = asSimpleType(receiver)
        return typeConstructor(simpleType ?: lowerBoundIfFlexible(receiver))
    }

    override fun isStarProjection(receiver: TypeArgument): Boolean {
        return receiver.isStarProjection()
    }

    /**
     * Only instances of CapturedType count; any other CapturedTypeRef implementation returns
     * false.
     */
    override fun isOldCapturedType(receiver: CapturedTypeRef): Boolean {
        return receiver is CapturedType
    }

    override fun getProjectionType(receiver: TypeArgument): UnwrappedKotlinType {
        return receiver.type.unwrap()
    }

    override fun getVariance(receiver: TypeArgument): Int {
        return VarianceMapper.map(receiver.projectionKind)
    }

    /**
     * Does nothing, so no constructor is recorded for the type.
     */
    override fun markTypeConstructor(type: SimpleTypeRef, constructor: TypeConstructorRef) {}

    /**
     * Anything that isn't a SimpleTypeRef returns false without its nullability being checked.
     */
    fun isNullableSimpleType(receiver: KotlinTypeRef): Boolean {
        return receiver is SimpleTypeRef && isMarkedNullable(receiver)
    }

    /**
     * Only simple types are made nullable; any other type is returned unchanged.
     */
    fun makeNullable(type: KotlinTypeRef): KotlinTypeRef {
        val simpleType = asSimpleType(type)
        return if (simpleType != null) withNullability(simpleType, true) else type
    }

    /**
     * Routes an ad event to AdLogManager either directly or through a cross-process dispatch,
     * depending on the process mode and the current thread.
     */
    fun dispatchEvent(event: AdEvent) {
        val config = AdLogManager.getInstance().config
        // The event is dropped when the config, the context or config.a() is missing.
        if (config != null && AdLogManager.getInstance().context != null && config.a() != null) {
            // With multiProcess off the event goes straight to AdLogManager; with it on, only the
            // main process dispatches directly.
            if (AdLogManager.getInstance().multiProcess) {
                val mainProcess = isMainProcess(AdLogManager.getInstance().context, config)
                com.bumptech.glide.c_2.e("dispatchEvent mainProcess:$mainProcess")
                if (mainProcess) {
                    AdLogManager.dispatch(event)
                } else {
                    com.bumptech.glide.c_2.e("sub thread dispatch:" + isMainThread())
                    // On the main thread the dispatch is handed to config.a().execute as an
                    // EventDispatchRunnable instead of running inline; on other threads
                    // dispatchAdEvent runs here with config.d() as its type.
                    if (isMainThread()) {
                        config.a().execute(EventDispatchRunnable(this, event, config, 0))
                    } else {
                        dispatchAdEvent(event, config.d())
                    }
                }
            } else {
                AdLogManager.dispatch(event)
            }
        }
    }

    /**
     * Uses Android's numeric log levels: INFO (4) and above always pass, lower levels pass only
     * when the FirebaseCrashlytics tag is loggable, so canLog(3) is false under the default INFO
     * threshold.
     */
    fun canLog(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    /**
     * Memory callbacks are no-ops because this pool keeps no bitmaps.
     */
    override fun trimMemory(level: Int) {}

    /**
     * Always throws; flexible types can't be built through this factory.
     */
    override fun create(proto: TypeProto, flexibleId: String, lowerBound: SimpleKotlinType, upperBound: SimpleKotlinType): BaseKotlinType {
        throw IllegalArgumentException("This method should not be used.")
    }

    /**
     * Expects data to be a ByteBuffer (anything else throws ClassCastException) and reports the
     * write as true; an IOException returns false instead of propagating.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val buffer = data as ByteBuffer
        return try {
            BufferUtils.toFile(buffer, file)
            true
        } catch (e: IOException) {
            // The failure is logged only when DEBUG (3) is enabled for the ByteBufferEncoder tag.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun clearMemory() {}

    fun debug(message: String) {
        if (canLog(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * Walks a classifier's direct supertypes; node must be a ClassifierRef or the cast throws.
     */
    override fun getNeighbors(node: Any): Iterable<*> {
        return (node as ClassifierRef).typeConstructor.supertypes as Iterable<*>
    }

    /**
     * Creates the shared f0_2 lazily in its static field e on the first call, from the application
     * context's LocalBroadcastManager and a new e0_2, and returns the stored value on every later
     * call.
     */
    @Synchronized
    fun getManager(): com.facebook.f0_2 {
        if (com.facebook.f0_2.e == null) {
            val broadcastManager = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
            com.facebook.f0_2.e = com.facebook.f0_2(broadcastManager, com.facebook.e0_2())
        }
        return com.facebook.f0_2.e
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    /**
     * Pool that never reuses: put recycles the bitmap at once, so callers must not touch it
     * afterwards, and obtain and obtainDirty always allocate a fresh bitmap of the requested size
     * and config.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * No Java type parameter is ever resolved; callers always receive null.
     */
    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParam): TypeParamDescriptor? {
        return null
    }

    /**
     * The body is closed unread and Unit returned, so the response content is discarded; value
     * must be an HttpBody.
     */
    override fun convert(value: Any): Any {
        (value as HttpBody).close()
        return Unit
    }

    /**
     * Opens the player for the clicked episode with the view's context; item must be an
     * EpisodeModel or the cast throws.
     */
    override fun onItemClicked(view: View, item: ViewItem) {
        val episode = item as EpisodeModel
        val context = view.context
        AppHelpers.startVideoPlayer(context, episode)
    }

    /**
     * Turns the NullPointerException that InetAddress.getAllByName can throw into an
     * UnknownHostException carrying it as the cause, so callers handle one failure type; other
     * exceptions pass through unchanged.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val error = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            error.initCause(e)
            throw error
        }
    }

    override fun obtainDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Reads only the asset's byte range via startOffset and length, because an AssetFileDescriptor
     * can describe a section of a larger file.
     */
    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor, source: Any) {
        val descriptor = source as AssetFileDescriptor
        extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Same range-limited source as setDataSource, applied to metadata retrieval.
     */
    override fun setMetadataSource(retriever: MediaMetadataRetriever, source: Any) {
        val descriptor = source as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    /**
     * Reloads the signed-in user's profile and stores it, retrying once without the secure
     * connection when the certificate path cannot be validated.
     */
    suspend fun syncProfile(showSessionExpired: Boolean) {
        // Without a signed-in user nothing is fetched and no toast can appear.
        if (App.appHelper.getAppInstance().user == null) {
            return
        }
        // Every failure is turned into a DataResponse carrying an error code, so the code after
        // this block always has a response to inspect.
        val response: DataResponse<*> = try {
            ApiClient.getApi().getProfile(App.appHelper.getAppInstance().user!!.userId)
        } catch (e: Exception) {
            LogDispatcher.clear(*arrayOf<Any>())
            val message = e.message
            // Certificate-path failures are recognised either by exception type or, when wrapped
            // in another exception, by the class name inside the message.
            if (e is CertPathValidatorException ||
                (message != null && message.contains("java.security.cert.CertPathValidatorException"))
            ) {
                // When isReadyAsync(true) reports false the retry is skipped and a 503 response is
                // built; otherwise the client is rebuilt with resetClient(false) and the profile
                // request is sent once more.
                if (!App.appHelper.isReadyAsync(true)) {
                    DataResponse::class.java.newInstance().also {
                        ResponseHelper.setError(it, 503, "Error connecting to server!", e)
                    }
                } else {
                    ApiClient.resetClient(false)
                    runCatching {
                        ApiClient.getApi().getProfile(App.appHelper.getAppInstance().user!!.userId)
                    }.getOrNull() ?: DataResponse::class.java.newInstance().also {
                        ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
                    }
                }
            } else if (e.message?.contains(" was cancelled", true) == true ||
                e.message?.contains("Coroutine was cancelled", true) == true ||
                e.message?.contains("was cancelled; job", true) == true
            ) {
                // Cancellation, detected by any of three message fragments compared ignoring case,
                // becomes a 499 with an empty message and is not reported to Crashlytics.
                DataResponse::class.java.newInstance().also { ResponseHelper.setError(it, 499, "", e) }
            } else {
                // Only failures that match neither case above are recorded to Crashlytics before
                // becoming a 503.
                FirebaseCrashlytics.getInstance().recordException(e)
                DataResponse::class.java.newInstance().also {
                    ResponseHelper.setError(it, 503, "Some thing went wrong please try again later!", e)
                }
            }
        }
        // Data is stored only when the response names the same userId as the signed-in user; a
        // response for another user is ignored and control falls through to the session-expired
        // check.
        if (response.isSuccess()) {
            val data = response.data as ProfileResponse?
            if (data?.user != null) {
                val currentUserId = App.appHelper.getAppInstance().user?.userId
                val responseUserId = (response.data as ProfileResponse?)?.user?.userId
                if (currentUserId == responseUserId) {
                    // The user is saved to preferences and to App.instance, then any returned
                    // anime ids are inserted; returning here skips the toast check.
                    getUserPreferences().setUser((response.data as ProfileResponse?)?.user)
                    App.instance.user = (response.data as ProfileResponse?)?.user
                    val animeIds = (response.data as ProfileResponse?)?.animeIds
                    if (!animeIds.isNullOrEmpty()) {
                        val animeDao: AnimeDao = AppHelper.getDatabase().animeDao()
                        animeDao.insertAll((response.data as ProfileResponse?)?.animeIds ?: emptyList<Int>())
                    }
                    return
                }
            }
        }
        // The toast appears only when requested and the message contains the expiry phrase in any
        // letter case; the locally built 503 and 499 messages never match it.
        if (showSessionExpired) {
            val msg = response.msg
            if (msg != null && msg.contains("Your session has been expired", true)) {
                val applicationContext = App.appHelper.getAppInstance().applicationContext
                showToastMessage(applicationContext, 0, msg)
            }
        }
    }

    fun verbose(message: String) {
        if (canLog(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String, e: Exception?) {
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", message, e)
        }
    }

    companion object {
        @Volatile
        private var userAgent: String? = null
        /**
         * Random per process, so every multipart body written by this process uses the same
         * boundary text in its Content-Type header.
         */
        private val MIME_BOUNDARY = java.util.UUID.randomUUID().toString()
        /**
         * Matches a leading version segment such as v2.3/ or /v2.3/ and captures the rest of the
         * path in group 1.
         */
        private val versionPattern = java.util.regex.Pattern.compile("^/?v\\d+\\.\\d+/(.*)")

        @Volatile
        @JvmField
        var instance: GraphRequestHelper? = null

        // Set once the first interstitial request has been started.
        @JvmField
        var adLoading = false

        /**
         * The thirteen shared instances below are all made with the no-argument constructor; with
         * no per-instance state they differ only by identity.
         */
        @JvmField
        val INSTANCE = GraphRequestHelper()

        @JvmField
        val DEFAULT = GraphRequestHelper()

        @JvmField
        val SHARED = GraphRequestHelper()

        @JvmField
        val GLOBAL = GraphRequestHelper()

        @JvmField
        val MAIN = GraphRequestHelper()

        @JvmField
        val COMMON = GraphRequestHelper()

        @JvmField
        val STANDARD = GraphRequestHelper()

        @JvmField
        val PRIMARY = GraphRequestHelper()

        @JvmField
        val SECONDARY = GraphRequestHelper()

        @JvmField
        val BASIC = GraphRequestHelper()

        @JvmField
        val SIMPLE = GraphRequestHelper()

        @JvmField
        val PLAIN = GraphRequestHelper()

        @JvmField
        val GENERAL = GraphRequestHelper()

        /**
         * Sends a start command by calling getType on the base URI plus adLogStart: type 0 goes
         * through AdLogResolver, type 1 through EventProviderHelper, any other type does nothing.
         * Both branches need a context in AdLogManager, and every Throwable is swallowed, so a
         * missing resolver or provider just means no command is sent.
         */
        @JvmStatic
        fun dispatchAdLogStart(type: Int) {
            if (type == 0) {
                com.bumptech.glide.c_2.e("start()")
                if (AdLogManager.getInstance().context != null) {
                    try {
                        val resolver = AdLogResolver.getResolver()
                        resolver?.getType(Uri.parse(AdLogResolver.getBaseUri() + "adLogStart"))
                    } catch (ignored: Throwable) {
                    }
                }
            } else if (type == 1) {
                com.bumptech.glide.c_2.e("EventProviderImpl#start")
                if (AdLogManager.getInstance().context != null) {
                    try {
                        AdLogManager.getInstance().context
                        val provider = EventProviderHelper.getProvider()
                        if (provider != null) {
                            val uri = Uri.parse(EventProviderHelper.getBaseUri() + "adLogStart")
                            com.bumptech.glide.c_2.e("EventProviderImpl#gettype")
                            provider.getType(uri)
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }

        /**
         * Each URL is encoded, joined with a comma after every entry, and the joined text is
         * encoded again, e.g. ["a b", "c"] becomes a+b,c, and then a%2Bb%2Cc%2C in the track
         * parameter. Type 0 also needs a non-empty did; type 1 only needs a non-empty url list.
         * Errors are swallowed.
         */
        @JvmStatic
        fun trackAdUrls(type: Int, did: String?, urls: List<*>?, replace: Boolean) {
            if (type == 0) {
                if (!TextUtils.isEmpty(did) && urls != null && !urls.isEmpty()) {
                    try {
                        val builder = StringBuilder()
                        for (url in urls as List<String>) {
                            builder.append(UrlEncoder.encode(url))
                            builder.append(",")
                        }
                        val track = UrlEncoder.encode(builder.toString())
                        val query = "?did=" + did + "&track=" + track + "&replace=" + replace.toString()
                        val resolver = AdLogResolver.getResolver()
                        resolver?.getType(Uri.parse(AdLogResolver.getBaseUri() + "trackAdUrl" + query))
                    } catch (ignored: Throwable) {
                    }
                }
            } else if (type == 1 && urls != null && !urls.isEmpty()) {
                try {
                    val builder = StringBuilder()
                    for (url in urls as List<String>) {
                        builder.append(UrlEncoder.encode(url))
                        builder.append(",")
                    }
                    val track = UrlEncoder.encode(builder.toString())
                    val query = "?did=" + did + "&track=" + track + "&replace=" + replace.toString()
                    AdLogManager.getInstance().context
                    val provider = EventProviderHelper.getProvider()
                    provider?.getType(Uri.parse(EventProviderHelper.getBaseUri() + "trackAdUrl" + query))
                } catch (ignored: Throwable) {
                }
            }
        }

        /**
         * Type 0 needs a non-empty did; type 1 also proceeds with an empty did when config.d() is
         * non-zero. Errors are swallowed.
         */
        @JvmStatic
        fun trackAdFailed(did: String?, type: Int) {
            if (type == 0) {
                if (!TextUtils.isEmpty(did)) {
                    try {
                        val resolver = AdLogResolver.getResolver()
                        resolver?.getType(Uri.parse(AdLogResolver.getBaseUri() + "trackAdFailed?did=" + did))
                    } catch (ignored: Throwable) {
                    }
                }
            } else if (type == 1 && (AdLogManager.getInstance().config.d() != 0 || !TextUtils.isEmpty(did))) {
                try {
                    AdLogManager.getInstance().context
                    val provider = EventProviderHelper.getProvider()
                    provider?.getType(Uri.parse(EventProviderHelper.getBaseUri() + "trackAdFailed?did=" + did))
                } catch (ignored: Throwable) {
                }
            }
        }

        /**
         * Serialises the event, URL-encodes it into the event query parameter and calls getType on
         * adLogDispatch; a null event or an unknown type does nothing, and a failure is only
         * passed as text to c_2.i.
         */
        @JvmStatic
        fun dispatchAdEvent(event: AdLogEvent?, type: Int) {
            if (type == 0) {
                if (event != null) {
                    try {
                        val resolver = AdLogResolver.getResolver()
                        if (resolver != null) {
                            val encodedEvent = UrlEncoder.encode(event.serialize())
                            resolver.getType(Uri.parse(AdLogResolver.getBaseUri() + "adLogDispatch?event=" + encodedEvent))
                            com.bumptech.glide.c_2.e("dispatch event getType end ")
                        }
                    } catch (e: Throwable) {
                        com.bumptech.glide.c_2.i("dispatch event Throwable:" + e.toString())
                    }
                }
            } else if (type == 1 && event != null) {
                try {
                    com.bumptech.glide.c_2.e("dispatch event getResolver before")
                    AdLogManager.getInstance().context
                    val provider = EventProviderHelper.getProvider()
                    com.bumptech.glide.c_2.e("dispatch event getResolver end")
                    if (provider != null) {
                        val encodedEvent = UrlEncoder.encode(event.serialize())
                        val uri = Uri.parse(EventProviderHelper.getBaseUri() + "adLogDispatch?event=" + encodedEvent)
                        com.bumptech.glide.c_2.e("dispatch event getType:")
                        provider.getType(uri)
                        com.bumptech.glide.c_2.e("dispatch event getType end ")
                    }
                } catch (e: Throwable) {
                    com.bumptech.glide.c_2.i("dispatch event Throwable:" + e.toString())
                }
            }
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            return Thread.currentThread() === Looper.getMainLooper().thread
        }

        /**
         * A null context always answers false. Otherwise config.d() decides: 2 returns true, 1
         * returns config.n(), and any other value asks r_2.c(context), treating a thrown error as
         * true.
         */
        @JvmStatic
        fun isMainProcess(context: Context?, config: com.bytedance.sdk.openadsdk.d.p.k_2): Boolean {
            if (context != null) {
                if (config.d() == 2) {
                    return true
                }
                if (config.d() == 1) {
                    return config.n()
                }
                return try {
                    com.bytedance.sdk.component.utils.r_2.c(context)
                } catch (e: Throwable) {
                    com.bumptech.glide.c_2.i(e.message)
                    true
                }
            }
            return false
        }

        /**
         * Strings pass through, booleans and numbers use toString, dates are formatted in US
         * locale as yyyy-MM-dd'T'HH:mm:ssZ with a numeric zone offset; null and every other type
         * throw IllegalArgumentException.
         */
        @JvmStatic
        fun parameterValueToString(value: Any?): String {
            return if (value is String) {
                value
            } else if (value !is Boolean && value !is Number) {
                if (value !is Date) {
                    throw IllegalArgumentException("Unsupported parameter type.")
                }
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(value)
            } else {
                value.toString()
            }
        }

        /**
         * Mirror of dispatchAdLogStart that sends the adLogStop command, with the same context
         * check and swallowed errors.
         */
        @JvmStatic
        fun dispatchAdLogStop(type: Int) {
            if (type == 0) {
                if (AdLogManager.getInstance().context != null) {
                    try {
                        val resolver = AdLogResolver.getResolver()
                        resolver?.getType(Uri.parse(AdLogResolver.getBaseUri() + "adLogStop"))
                    } catch (ignored: Throwable) {
                    }
                }
            } else if (type == 1 && AdLogManager.getInstance().context != null) {
                try {
                    AdLogManager.getInstance().context
                    val provider = EventProviderHelper.getProvider()
                    provider?.getType(Uri.parse(EventProviderHelper.getBaseUri() + "adLogStop"))
                } catch (ignored: Throwable) {
                }
            }
        }

        /**
         * Checks in order: missing ad ids, a releaseMode config while not in debug mode, or
         * restricted ads each block ads; otherwise ads are allowed only when isEnabled() is false.
         */
        @JvmStatic
        fun canShowAds(): Boolean {
            val app = App.appHelper
            if (AppHelper.getAppConfig().adIds == null) return false
            if (!app.isDebugMode() && AppHelper.getAppConfig().releaseMode) return false
            if (AppHelper.getAppConfig().isAdRestricted) return false
            return !app.isEnabled()
        }

        /**
         * Elapsed whole minutes since ad_timer must exceed adInterval strictly: with adInterval 2,
         * a gap of 150000 ms gives 2 minutes and returns false, 180000 ms gives 3 and returns
         * true. A missing ad_timer reads as 0, so the gap becomes the whole time since the epoch.
         */
        @JvmStatic
        fun shouldRefreshAd(): Boolean {
            if (canShowAds()) {
                App.appHelper.getAppInstance()
                val lastAdTime = App.prefs().prefs.getLong("ad_timer", 0L)
                if ((Date().time - lastAdTime) / 1000 / 60 > AppHelper.getAppConfig().adInterval) {
                    return true
                }
            }
            return false
        }

        /**
         * Gives every request the same error, one b0_2 per request in input order, so runCallbacks
         * can pair them by index; an empty list yields an empty result.
         */
        @JvmStatic
        fun buildErrorResponses(
            requests: List<com.facebook.x_2>,
            connection: HttpURLConnection?,
            error: FacebookException?
        ): ArrayList<com.facebook.b0_2> {
            val responses = ArrayList<com.facebook.b0_2>(requests.size)
            for (request in requests) {
                responses.add(com.facebook.b0_2(request, connection, FacebookRequestError(connection, error)))
            }
            return responses
        }

        /**
         * Only opens and configures the connection; nothing is sent until a caller writes to or
         * reads from it.
         */
        @JvmStatic
        fun openGraphConnection(url: URL): HttpURLConnection {
            val connection = url.openConnection() as HttpURLConnection
            // The user agent is composed once from the two literal parts and cached for all later
            // connections.
            if (userAgent == null) {
                userAgent = String.format("%s.%s", "FBAndroidSDK", "16.2.0")
                if (!SdkUtils.isNullOrEmpty(null as String?)) {
                    userAgent = String.format(Locale.ROOT, "%s/%s", userAgent, null)
                }
            }
            connection.setRequestProperty("User-Agent", userAgent)
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString())
            // A chunk length of 0 makes HttpURLConnection use its default chunk size, so the body
            // is streamed instead of buffered whole before sending.
            connection.setChunkedStreamingMode(0)
            return connection
        }

        /**
         * Accepts serialization version 1 or lower; a higher version throws FacebookException.
         * Missing required fields raise JSONException, while expired_permissions defaults to an
         * empty list, data_access_expiration_time to 0 (the epoch) and graph_domain to null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createAccessTokenFromJson(jsonObject: JSONObject): AccessToken {
            if (jsonObject.getInt("version") > 1) {
                throw FacebookException("Unknown AccessToken serialization format.")
            }
            val token = jsonObject.getString("token")
            val expiresAt = Date(jsonObject.getLong("expires_at"))
            val permissionsArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
            val lastRefresh = Date(jsonObject.getLong("last_refresh"))
            val source = com.facebook.i_2.valueOf(jsonObject.getString("source"))
            val applicationId = jsonObject.getString("application_id")
            val userId = jsonObject.getString("user_id")
            val dataAccessExpirationTime = Date(jsonObject.optLong("data_access_expiration_time", 0L))
            val graphDomain = jsonObject.optString("graph_domain", null)
            val permissions = SdkUtils.jsonArrayToStringList(permissionsArray)
            val declinedPermissions = SdkUtils.jsonArrayToStringList(declinedPermissionsArray)
            val expiredPermissions =
                if (expiredPermissionsArray == null) ArrayList() else SdkUtils.jsonArrayToStringList(expiredPermissionsArray)
            return AccessToken(
                token, applicationId, userId, permissions, declinedPermissions, expiredPermissions,
                source, expiresAt, lastRefresh, dataAccessExpirationTime, graphDomain
            )
        }

        /**
         * Turns one batch item into a b0_2. A JSONObject item is expected to hold code and body:
         * an error in the body or a non-2xx code makes an error response, and a JSON object or
         * array body makes a success response. JSONObject.NULL gives a response with no JSON body,
         * and any other item type throws FacebookException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun createResponse(
            request: com.facebook.x_2,
            connection: HttpURLConnection?,
            result: Any,
            originalResult: Any?
        ): com.facebook.b0_2 {
            var value = result
            if (result is JSONObject) {
                var error: FacebookRequestError? = null
                try {
                    if (result.has("code")) {
                        val responseCode = result.getInt("code")
                        val body = SdkUtils.getStringPropertyAsJSON(result, "body", "FACEBOOK_NON_JSON_RESULT")
                        if (body != null && body is JSONObject) {
                            var errorType: String? = null
                            var errorMessage: String? = null
                            var userTitle: String? = null
                            var userMessage: String? = null
                            var errorCode = -1
                            var subErrorCode = -1
                            var isTransient = false
                            var hasError = false
                            // Errors come either nested under an error object or as flat
                            // error_code, error_msg and error_reason fields; only the code, type
                            // and message reach FacebookRequestError.
                            if (body.has("error")) {
                                val errorObject = SdkUtils.getStringPropertyAsJSON(body, "error", null) as JSONObject?
                                errorType = errorObject?.optString("type", null)
                                errorMessage = errorObject?.optString("message", null)
                                errorCode = errorObject?.optInt("code", -1) ?: -1
                                subErrorCode = errorObject?.optInt("error_subcode", -1) ?: -1
                                userMessage = errorObject?.optString("error_user_msg", null)
                                userTitle = errorObject?.optString("error_user_title", null)
                                isTransient = errorObject?.optBoolean("is_transient", false) ?: false
                                hasError = true
                            } else if (body.has("error_code") || body.has("error_msg") || body.has("error_reason")) {
                                errorType = body.optString("error_reason", null)
                                errorMessage = body.optString("error_msg", null)
                                errorCode = body.optInt("error_code", -1)
                                subErrorCode = body.optInt("error_subcode", -1)
                                hasError = true
                            }
                            if (hasError) {
                                error = FacebookRequestError(errorCode, errorType, errorMessage)
                            }
                        }
                        // A status outside 200..299 with no parsed error still fails with code -1,
                        // e.g. code 500 with a body that has no error fields.
                        if (error == null && responseCode !in 200..299) {
                            if (result.has("body")) {
                                SdkUtils.getStringPropertyAsJSON(result, "body", "FACEBOOK_NON_JSON_RESULT") as JSONObject?
                            }
                            error = FacebookRequestError(-1, null, null)
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON while reading the error fields is not treated as an error;
                    // the item falls through to body handling.
                    error = null
                }
                if (error != null) {
                    Log.e("com.facebook.b0", error.toString())
                    // Code 190 only touches the stored token when the request used the current
                    // token: any subcode other than 493 clears it, while 493 replaces a
                    // not-yet-expired current token with a fresh copy.
                    if (error.errorCode == 190) {
                        val requestToken = request.accessToken
                        if (requestToken != null && requestToken == currentAccessToken()) {
                            if (error.subErrorCode != 493) {
                                AccessTokenManager.getInstance().currentAccessToken = null
                            } else {
                                val current = currentAccessToken()
                                if ((if (current == null) null else Date().after(current.expires)) == false) {
                                    val active = AccessTokenManager.getInstance().currentAccessToken
                                    if (active != null) {
                                        // The copy keeps token, ids, permissions, source and
                                        // data-access expiry but sets both expiresAt and
                                        // lastRefresh to now, so isLoggedIn turns false right
                                        // afterwards.
                                        val refreshed = AccessToken(
                                            active.token, active.applicationId, active.userId, active.permissions, active.declinedPermissions,
                                            active.expiredPermissions, active.source, Date(), Date(), active.dataAccessExpirationTime
                                        )
                                        AccessTokenManager.getInstance().currentAccessToken = refreshed
                                    }
                                }
                            }
                        }
                    }
                    return com.facebook.b0_2(request, connection, error)
                }
                // A body that is neither a JSON object nor a JSON array becomes JSONObject.NULL
                // and yields a response whose text is null.
                val body = SdkUtils.getStringPropertyAsJSON(result, "body", "FACEBOOK_NON_JSON_RESULT")
                if (body is JSONObject) {
                    return com.facebook.b0_2(request, connection, body.toString(), body)
                }
                if (body is JSONArray) {
                    return com.facebook.b0_2(request, connection, body.toString(), body)
                }
                value = JSONObject.NULL
            }
            // Items other than a JSONObject or JSONObject.NULL, e.g. a bare string, are rejected
            // here.
            if (value !== JSONObject.NULL) {
                throw FacebookException("Got unexpected object type in response, class: " + value.javaClass.simpleName)
            }
            return com.facebook.b0_2(request, connection, value.toString(), null)
        }

        /**
         * Reads the whole stream as text and parses one JSON value. A single request gets that
         * value wrapped as [{"body": value, "code": status}] so it has the same shape as a batch
         * result; a batch needs a JSON array with exactly one item per request, otherwise
         * FacebookException is thrown.
         */
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parseResponses(
            stream: InputStream?,
            connection: HttpURLConnection,
            requests: com.facebook.a0_2
        ): ArrayList<com.facebook.b0_2> {
            val responseString = SdkUtils.readStreamToString(stream)
            FacebookSdk.isLoggingBehaviorEnabled(com.facebook.d0_2.INCLUDE_RAW_RESPONSES)
            val resultObject = JSONTokener(responseString).nextValue()
            val numRequests = requests.size
            val responses = ArrayList<com.facebook.b0_2>(numRequests)
            var result: Any = resultObject
            if (numRequests == 1) {
                val request = requests[0]
                // If wrapping fails, an error response is recorded for the request and the raw
                // parsed value is used instead.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("body", resultObject)
                    jsonObject.put("code", connection.responseCode)
                    val jsonArray = JSONArray()
                    result = jsonArray
                    jsonArray.put(jsonObject)
                } catch (e: JSONException) {
                    responses.add(com.facebook.b0_2(request, connection, FacebookRequestError(connection, e)))
                    result = resultObject
                } catch (e: IOException) {
                    responses.add(com.facebook.b0_2(request, connection, FacebookRequestError(connection, e)))
                    result = resultObject
                }
            }
            if (result is JSONArray && result.length() == numRequests) {
                for (i in 0 until result.length()) {
                    val request = requests[i]
                    // A failure on one item becomes an error response for that request only; the
                    // remaining items are still parsed.
                    try {
                        val item = result.get(i)
                        responses.add(createResponse(request, connection, item, resultObject))
                    } catch (e: JSONException) {
                        responses.add(com.facebook.b0_2(request, connection, FacebookRequestError(connection, e)))
                    } catch (e: FacebookException) {
                        responses.add(com.facebook.b0_2(request, connection, FacebookRequestError(connection, e)))
                    }
                }
                FacebookSdk.isLoggingBehaviorEnabled(com.facebook.d0_2.REQUESTS)
                return responses
            }
            throw FacebookException("Unexpected number of results")
        }

        /**
         * Runs the whole batch synchronously on the calling thread: connect and write, read and
         * parse, disconnect, run callbacks, then possibly extend the token. Failures while reading
         * or parsing become per-request error responses instead of being thrown.
         */
        @JvmStatic
        fun executeBatch(requests: com.facebook.a0_2): ArrayList<com.facebook.b0_2> {
            com.facebook.internal.Validate.notEmptyAndContainsNoNulls(requests, "requests")
            var stream: InputStream? = null
            var connection: HttpURLConnection? = null
            var error: Exception? = null
            try {
                // An Exception while connecting is kept and later reported as an error response
                // for every request; any other Throwable disconnects and propagates.
                connection = openBatchConnection(requests)
            } catch (e: Exception) {
                error = e
            } catch (e: Throwable) {
                SdkUtils.disconnectQuietly(connection)
                throw e
            }
            val responses: ArrayList<com.facebook.b0_2> = try {
                if (connection != null) {
                    val result = try {
                        try {
                            // The SDK must be fully initialized; otherwise every request receives
                            // this error through the catch below.
                            if (!FacebookSdk.isFullyInitialized()) {
                                Log.e("com.facebook.b0", "GraphRequest can't be used when Facebook SDK isn't fully initialized")
                                throw FacebookException("GraphRequest can't be used when Facebook SDK isn't fully initialized")
                            }
                            // Status 400 and above is read from the error stream, so Graph error
                            // bodies still reach parseResponses.
                            stream = if (connection.responseCode >= 400) connection.errorStream else connection.inputStream
                            parseResponses(stream, connection, requests)
                        } catch (e: FacebookException) {
                            FacebookSdk.isLoggingBehaviorEnabled(com.facebook.d0_2.REQUESTS)
                            buildErrorResponses(requests, connection, e)
                        } catch (e: Exception) {
                            FacebookSdk.isLoggingBehaviorEnabled(com.facebook.d0_2.REQUESTS)
                            buildErrorResponses(requests, connection, FacebookException(e))
                        }
                    } finally {
                        SdkUtils.closeQuietly(stream)
                    }
                    SdkUtils.disconnectQuietly(connection)
                    val numRequests = requests.size
                    // Callbacks depend on one response per request, so a count mismatch is thrown
                    // instead of delivered.
                    if (numRequests != result.size) {
                        throw FacebookException(
                            String.format(Locale.US, "Received %d responses while expecting %d", result.size, numRequests)
                        )
                    }
                    runCallbacks(requests, result)
                    // Extend the current token when it is older than a day and was not extended within the last hour.
                    val tokenManager = AccessTokenManager.getInstance()
                    val token = tokenManager.currentAccessToken
                    var shouldExtend = false
                    // Only a token whose source canExtendToken and whose lastRefresh is more than
                    // 86400000 ms in the past qualifies.
                    if (token != null) {
                        val now = Date().time
                        if (token.source.canExtendToken() && now - token.lastRefresh.time > 86400000L) {
                            shouldExtend = true
                        }
                    }
                    if (shouldExtend) {
                        // The extension always runs on the main looper, being posted there when
                        // executeBatch is running on a background thread.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            tokenManager.extendAccessTokenIfNeeded()
                        } else {
                            Handler(Looper.getMainLooper()).post(Runnable { tokenManager.extendAccessTokenIfNeeded() })
                        }
                    }
                    result
                } else {
                    // Connection failure: nothing is sent, but callbacks still receive one error
                    // response per request.
                    val result = buildErrorResponses(requests.requests, null, FacebookException(error))
                    runCallbacks(requests, result)
                    result
                }
            } catch (e: Throwable) {
                SdkUtils.disconnectQuietly(connection)
                throw e
            }
            SdkUtils.disconnectQuietly(connection)
            return responses
        }

        @JvmStatic
        fun currentAccessToken(): AccessToken? {
            return AccessTokenManager.getInstance().currentAccessToken
        }

        @JvmStatic
        fun getUserPreferences(): PrefsStore {
            return App.prefs()
        }

        /**
         * A token expiring exactly now still counts as logged in, since only a strictly later
         * current time fails.
         */
        @JvmStatic
        fun isLoggedIn(): Boolean {
            val token = AccessTokenManager.getInstance().currentAccessToken
            return token != null && !Date().after(token.expires)
        }

        /**
         * These types make serializeRequests switch to a multipart body and are the parameters
         * sent as attachments.
         */
        @JvmStatic
        fun isAttachable(value: Any?): Boolean {
            return value is Bitmap || value is ByteArray || value is Uri || value is ParcelFileDescriptor ||
                value is com.facebook.GraphRequest.ParcelableResourceWithMimeType<*>
        }

        /**
         * In a single request only these parameter types are written as plain fields; other values
         * are skipped unless attachable.
         */
        @JvmStatic
        fun isPrimitiveValue(value: Any?): Boolean {
            return value is String || value is Boolean || value is Number || value is Date
        }

        @JvmStatic
        fun newGetRequest(accessToken: AccessToken?, graphPath: String?, callback: com.facebook.t?): com.facebook.x_2 {
            return com.facebook.x_2(accessToken, graphPath, null, null, callback)
        }

        /**
         * The graph object is set after construction and later written by serializeRequests
         * through addParametersToJson.
         */
        @JvmStatic
        fun newPostRequest(
            accessToken: AccessToken?,
            graphPath: String?,
            graphObject: JSONObject?,
            callback: com.facebook.t?
        ): com.facebook.x_2 {
            val request = com.facebook.x_2(accessToken, graphPath, null, com.facebook.c0_2.POST, callback)
            request.graphObject = graphObject
            return request
        }

        /**
         * Carries no access token; the Bundle parameters are sent with POST.
         */
        @JvmStatic
        fun newLoginRequest(
            graphPath: String?,
            parameters: Bundle?,
            callback: com.facebook.t?
        ): com.facebook.x_2 {
            return com.facebook.x_2(null, graphPath, parameters, com.facebook.c0_2.POST, callback)
        }

        /**
         * Writes each top-level field of graphObject through addParameter after deciding whether
         * the path is an Open Graph action; path may carry a version prefix, e.g. /v2.3/me/feed is
         * checked as me/feed.
         */
        @JvmStatic
        fun addParametersToJson(graphObject: JSONObject, path: String, serializer: com.facebook.u_2) {
            val matcher = versionPattern.matcher(path)
            val graphPath = if (matcher.matches()) matcher.group(1) else path
            // Open Graph actions posted to "me/namespace:action" send image properties by value.
            val isOpenGraphAction = if (graphPath.startsWith("me/") || graphPath.startsWith("/me/")) {
                // Colon and question-mark positions are taken on the full path: me/news:like has
                // its colon at 7 > 3 and no ?, so it is an action; me/feed?x=a:b has ? at 7 before
                // the colon at 11, so it isn't.
                val colonLocation = path.indexOf(":")
                val questionLocation = path.indexOf("?")
                colonLocation > 3 && (questionLocation == -1 || colonLocation < questionLocation)
            } else {
                false
            }
            val keys = graphObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = graphObject.opt(key)
                // Only keys ending in image, in any case, on an action path are expanded field by
                // field.
                val passByValue = isOpenGraphAction && key.endsWith("image", true)
                addParameter(key, value, serializer, passByValue)
            }
        }

        /**
         * Flattens a value into serializer.a calls: objects expand as key[prop] when passByValue
         * is set, otherwise reduce to their id, then url, then the full JSON text when
         * fbsdk:create_object is present; strings, numbers and booleans use toString; dates use
         * the same format as parameterValueToString. Any other value, including a JSONObject
         * without those keys, writes nothing.
         */
        @JvmStatic
        fun addParameter(key: String, value: Any, serializer: com.facebook.u_2, passByValue: Boolean) {
            val valueClass = value.javaClass
            if (JSONObject::class.java.isAssignableFrom(valueClass)) {
                val jsonObject = value as JSONObject
                if (passByValue) {
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val propertyName = keys.next()
                        val subKey = String.format("%s[%s]", key, propertyName)
                        addParameter(subKey, jsonObject.opt(propertyName), serializer, passByValue)
                    }
                } else if (jsonObject.has("id")) {
                    addParameter(key, jsonObject.optString("id"), serializer, passByValue)
                } else if (jsonObject.has("url")) {
                    addParameter(key, jsonObject.optString("url"), serializer, passByValue)
                } else if (jsonObject.has("fbsdk:create_object")) {
                    addParameter(key, jsonObject.toString(), serializer, passByValue)
                }
            } else if (JSONArray::class.java.isAssignableFrom(valueClass)) {
                val jsonArray = value as JSONArray
                // Arrays expand by index, e.g. key tags with ["a","b"] writes tags[0]=a and
                // tags[1]=b, each element recursing with the same passByValue.
                for (i in 0 until jsonArray.length()) {
                    val subKey = String.format(Locale.ROOT, "%s[%d]", key, i)
                    addParameter(subKey, jsonArray.opt(i), serializer, passByValue)
                }
            } else if (!String::class.java.isAssignableFrom(valueClass) &&
                !Number::class.java.isAssignableFrom(valueClass) &&
                !Boolean::class.javaObjectType.isAssignableFrom(valueClass)
            ) {
                if (Date::class.java.isAssignableFrom(valueClass)) {
                    val date = value as Date
                    serializer.a(key, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(date))
                }
            } else {
                serializer.a(key, value.toString())
            }
        }

        /**
         * Pairs each request's callback with the response at the same index, skipping requests
         * without one, and runs them all in one Runnable in request order. The Runnable is posted
         * to callbackHandler when one is set, otherwise run immediately on the calling thread.
         */
        @JvmStatic
        fun runCallbacks(requests: com.facebook.a0_2, responses: ArrayList<com.facebook.b0_2>) {
            val numRequests = requests.size
            val callbacks = ArrayList<Pair<Any?, Any?>>()
            for (i in 0 until numRequests) {
                val request = requests.requests[i]
                if (request.callback != null) {
                    callbacks.add(Pair(request.callback, responses[i]))
                }
            }
            if (callbacks.size > 0) {
                val runnable = Runnable { for (p in callbacks) (p.first as com.facebook.t).onCompleted(p.second as com.facebook.b0_2) }
                val handler = requests.callbackHandler
                if ((if (handler == null) null else handler.post(runnable)) == null) {
                    runnable.run()
                }
            }
        }

        /**
         * Forwards each entry whose b is attachable to serializer.g under its key; other entries
         * are skipped.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun addAttachments(attachments: HashMap<String, com.facebook.s_2>, serializer: com.facebook.v_2) {
            for ((key, attachment) in attachments) {
                if (isAttachable(attachment.b)) {
                    serializer.g(key, attachment.b, attachment.a)
                }
            }
        }

        /**
         * Sets method, headers and timeouts on the connection and writes the request body; it must
         * finish before the response is read.
         */
        @JvmStatic
        fun serializeRequests(requests: com.facebook.a0_2, connection: HttpURLConnection) {
            val logger = SdkLogger(com.facebook.d0_2.REQUESTS, "Request")
            val numRequests = requests.size
            var shouldUseUrlEncode = true
            // One attachable parameter in any request switches the whole body to multipart,
            // because a form-encoded body can't carry binary parts.
            outer@ for (request in requests) {
                for (key in request.parameters.keySet()) {
                    if (isAttachable(request.parameters.get(key))) {
                        shouldUseUrlEncode = false
                        break@outer
                    }
                }
            }
            // A batch always uses POST; a single request uses its own method, defaulting to POST
            // when it has none.
            var httpMethod: com.facebook.c0_2? = if (numRequests == 1) requests.requests[0].httpMethod else null
            if (httpMethod == null) {
                httpMethod = com.facebook.c0_2.POST
            }
            connection.requestMethod = httpMethod.name
            // Form-encoded bodies are gzip-compressed by the GZIPOutputStream below; multipart
            // bodies are sent uncompressed.
            if (shouldUseUrlEncode) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Content-Encoding", "gzip")
            } else {
                val contentType = String.format("multipart/form-data; boundary=%s", MIME_BOUNDARY)
                connection.setRequestProperty("Content-Type", contentType)
            }
            val url = connection.url
            logger.append("\n")
            logger.appendKeyValue("Id", requests.id)
            logger.appendKeyValue("URL", url)
            logger.appendKeyValue("Method", connection.requestMethod)
            logger.appendKeyValue("User-Agent", connection.getRequestProperty("User-Agent"))
            logger.appendKeyValue("Content-Type", connection.getRequestProperty("Content-Type"))
            // Zero timeouts make connect and read wait indefinitely.
            connection.connectTimeout = 0
            connection.readTimeout = 0
            // Non-POST requests are logged and returned without writing any body.
            if (httpMethod != com.facebook.c0_2.POST) {
                logger.log()
                return
            }
            connection.doOutput = true
            val bufferedStream = BufferedOutputStream(connection.outputStream)
            // If wrapping in GZIP fails, the buffered stream is closed before rethrowing so the
            // connection's output stream is not left open.
            val outputStream: FilterOutputStream = try {
                if (shouldUseUrlEncode) GZIPOutputStream(bufferedStream) else bufferedStream
            } catch (e: Throwable) {
                bufferedStream.close()
                throw e
            }
            try {
                for (callback in requests.callbacks) {
                }
                for (request in requests) {
                    request.callback
                }
                val serializer = com.facebook.v_2(outputStream, logger, shouldUseUrlEncode)
                if (numRequests != 1) {
                    // batch_app_id comes from the first request that has a token, falling back to
                    // the SDK application id; an empty id aborts the write.
                    var batchAppId: String? = null
                    for (request in requests) {
                        val token = request.accessToken
                        if (token != null) {
                            batchAppId = token.applicationId
                            break
                        }
                    }
                    if (batchAppId == null) {
                        batchAppId = FacebookSdk.getApplicationId()
                    }
                    if (batchAppId.isEmpty()) {
                        throw FacebookException("App ID was not specified at the request or Settings.")
                    }
                    serializer.a("batch_app_id", batchAppId)
                    val attachments = HashMap<String, com.facebook.s_2>()
                    val batch = JSONArray()
                    for (request in requests) {
                        val batchEntry = JSONObject()
                        val baseUrl = String.format("https://graph.%s", FacebookSdk.getGraphDomain())
                        val relativeUrl = request.relativeUrlForBatchedRequest
                        batchEntry.put("relative_url", relativeUrl)
                        batchEntry.put("method", request.httpMethod)
                        val token = request.accessToken
                        if (token != null) {
                            val sdkLogger = SdkLogger.Companion
                            val accessToken = token.token
                            synchronized(sdkLogger) {
                                FacebookSdk.isLoggingBehaviorEnabled(com.facebook.d0_2.INCLUDE_ACCESS_TOKENS)
                                sdkLogger.registerAccessToken(accessToken)
                            }
                        }
                        // Attachments are named by count across the whole batch, so the first is
                        // file0 and the next file1, and each entry's attached_files lists its own
                        // names joined with commas, e.g. file0,file1.
                        val attachmentNames = ArrayList<String>()
                        for (key in request.parameters.keySet()) {
                            val value = request.parameters.get(key)
                            if (isAttachable(value)) {
                                val name = String.format(Locale.ROOT, "%s%d", "file", attachments.size)
                                attachmentNames.add(name)
                                attachments[name] = com.facebook.s_2(request, value)
                            }
                        }
                        if (!attachmentNames.isEmpty()) {
                            batchEntry.put("attached_files", TextUtils.join(",", attachmentNames))
                        }
                        // The graph object is flattened through w_2 into strings joined with & as
                        // the entry's body, using relativeUrl for the action check.
                        val graphObject = request.graphObject
                        if (graphObject != null) {
                            val keysAndValues = ArrayList<String>()
                            addParametersToJson(graphObject, relativeUrl, com.facebook.w_2(keysAndValues))
                            batchEntry.put("body", TextUtils.join("&", keysAndValues))
                        }
                        batch.put(batchEntry)
                    }
                    // The batch description is written before the attachments it refers to.
                    serializer.a("batch", batch.toString())
                    logger.append("\n")
                    addAttachments(attachments, serializer)
                } else {
                    // Single request: attachable parameters are collected first, primitive ones
                    // are written as fields, then the attachments, then the graph object checked
                    // against url.path.
                    val request = requests.requests[0]
                    val attachments = HashMap<String, com.facebook.s_2>()
                    for (key in request.parameters.keySet()) {
                        val value = request.parameters.get(key)
                        if (isAttachable(value)) {
                            attachments[key] = com.facebook.s_2(request, value)
                        }
                    }
                    logger.append("\n")
                    val parameters: BaseBundle = request.parameters
                    for (key in parameters.keySet()) {
                        val value = parameters.get(key)
                        if (isPrimitiveValue(value)) {
                            serializer.g(key, value, request)
                        }
                    }
                    logger.append("\n")
                    addAttachments(attachments, serializer)
                    val graphObject = request.graphObject
                    if (graphObject != null) {
                        addParametersToJson(graphObject, url.path, serializer)
                    }
                }
            } catch (e: Throwable) {
                // The stream is closed on failure too, then the error is rethrown.
                outputStream.close()
                throw e
            }
            outputStream.close()
            logger.log()
        }

        /**
         * Direct mode loads an InMobi banner at once; any other mode launches bannerAdCoroutine on
         * the activity's lifecycle scope with the Main dispatcher, passing an empty unit id when
         * adUnit is null. Nothing loads if the activity is gone.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun loadBannerAd(
            adUnit: String?,
            reference: WeakReference<AppCompatActivity>,
            bannerSize: AdSize,
            layout: FrameLayout
        ) {
            val adIds: AdIds? = AppHelper.getAppConfig().adIds
            if (adIds?.adMode == "direct") {
                loadDirectBannerAd(reference, bannerSize, layout)
            } else {
                val callback = WeakBannerCallback(reference, bannerSize, layout)
                val activity = reference.get()
                if (activity != null) {
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = { bannerAdCoroutine(callback, adUnit ?: "", reference, bannerSize, layout) }
                    )
                }
            }
        }

        /**
         * Loads only when inmobiBannerIds is present and non-empty and the activity is still
         * alive, on its lifecycle scope so the load is cancelled with the activity.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun loadDirectBannerAd(
            activity: WeakReference<AppCompatActivity>,
            bannerSize: AdSize,
            adContainer: FrameLayout
        ) {
            val adIds: AdIds? = AppHelper.getAppConfig().adIds
            if (adIds?.inmobiBannerIds != null) {
                val inmobiBannerIds = AppHelper.getAppConfig().adIds!!.inmobiBannerIds!!
                if (!inmobiBannerIds.isEmpty()) {
                    val hostActivity = activity.get()
                    if (hostActivity != null) {
                        hostActivity.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = { loadInMobiBannerAd(activity, bannerSize, adContainer, null) }
                        )
                    }
                }
            }
        }

        /**
         * Later calls only log while adLoading is true; nothing in this class clears the flag, so
         * here it allows one load attempt per process.
         */
        @JvmStatic
        fun loadInterstitialOnce(reference: WeakReference<AppCompatActivity>) {
            LogDispatcher.debug(*arrayOf<Any>())
            if (adLoading) {
                LogDispatcher.debug()
            } else {
                adLoading = true
                loadInterstitialAd(reference, AdLoadAction(reference, null, 0))
            }
        }

        /**
         * The caller's callback is reached through a lambda calling its onSuccess inside
         * SwitchAdCallback; direct mode loads an InMobi interstitial immediately, other modes run
         * adPreloadCoroutine on the activity's lifecycle scope and skip the load when the activity
         * is gone.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun loadInterstitialAd(reference: WeakReference<AppCompatActivity>, callback: AdCallback) {
            val switchCallback = SwitchAdCallback(reference, { callback.onSuccess() }, 0)
            val adIds: AdIds? = AppHelper.getAppConfig().adIds
            if (adIds?.adMode == "direct") {
                loadInmobiInterstitial(reference, switchCallback)
            } else {
                val activity = reference.get()
                if (activity != null) {
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = { adPreloadCoroutine(switchCallback, reference) }
                    )
                }
            }
        }

        /**
         * Direct mode runs the InMobi load at once with a RetryAdCallback; otherwise retryAdLoad
         * runs on the activity's lifecycle scope with a SwitchAdCallback wrapping a FallbackAction
         * around that same direct load, and nothing runs if the activity is gone.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun loadAdWithFallback(reference: WeakReference<AppCompatActivity>) {
            val directLoad = { loadInmobiInterstitial(reference, com.calbetor.animapp.helper.ad.RetryAdCallback(reference, 0)) }
            val adIds: AdIds? = AppHelper.getAppConfig().adIds
            if (adIds?.adMode == "direct") {
                directLoad.invoke()
            } else {
                val fallback = FallbackAction(directLoad, 1)
                val activity = reference.get()
                if (activity != null) {
                    activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = { retryAdLoad(SwitchAdCallback(null, fallback, 1), reference) }
                    )
                }
            }
        }

        /**
         * GET requests without a fields parameter get a developer-errors log entry but are still
         * sent.
         */
        @JvmStatic
        fun openBatchConnection(requests: com.facebook.a0_2): HttpURLConnection {
            for (request in requests) {
                if (com.facebook.c0_2.GET == request.httpMethod && SdkUtils.isNullOrEmpty(request.parameters.getString("fields"))) {
                    val builder = StringBuilder("GET requests for /")
                    val graphPath = request.graphPath ?: ""
                    SdkLogger.log(
                        com.facebook.d0_2.DEVELOPER_ERRORS, "Request",
                        builder.append(graphPath).append(" should contain an explicit \"fields\" parameter.").toString()
                    )
                }
            }
            // A single request goes to its own URL; a batch posts to the graph host of the
            // configured domain.
            val url: URL = try {
                if (requests.size == 1) {
                    URL(requests.requests[0].urlForSingleRequest)
                } else {
                    URL(String.format("https://graph.%s", FacebookSdk.getGraphDomain()))
                }
            } catch (e: MalformedURLException) {
                throw FacebookException("could not construct URL for request", e)
            }
            var connection: HttpURLConnection? = null
            // IO or JSON failures while writing disconnect the connection and surface as
            // FacebookException, which executeBatch turns into error responses.
            try {
                connection = openGraphConnection(url)
                serializeRequests(requests, connection)
                return connection
            } catch (e: IOException) {
                SdkUtils.disconnectQuietly(connection)
                throw FacebookException("could not construct request body", e)
            } catch (e: JSONException) {
                SdkUtils.disconnectQuietly(connection)
                throw FacebookException("could not construct request body", e)
            }
        }
    }
}
