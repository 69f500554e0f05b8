/*
 * Gathers unrelated helpers behind one class that implements many single-method interfaces, with
 * the shared pieces kept in the companion. These include intent builders for the detail and video
 * player screens, Facebook app-event, token and login-logger helpers, builders and equality checks
 * for Kotlin type-system descriptors, a blocking HTTP GET client, DER encoding and parsing of a
 * pair of integers, a GIF-to-bytes transcoder and an InMobi start-up poller. The companion holds
 * the InMobi flags and the cached login logger, which all instances share. Twelve stateless
 * companion instances let callers pass a ready-made object wherever one of the implemented
 * interfaces is expected.
 */
package app.helpers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.activities.VideoPlayerActivity
import com.calbetor.animapp.helper.ad.AdInitListener
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.RenneZoModel
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.facebook.f0_2
import com.facebook.h0_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.inmobi.sdk.InMobiSdk
import app.ui.n0_2
import types.g0_2
import types.h1_2
import types.i0_2
import types.l0_2
import types.m0_2
import types.u0_2
import types.z_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.Buffer
import java.util.Arrays
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ng.d1_2
import org.json.JSONException
import org.json.JSONObject
import tg.s0_2
import tg.w0_2
import tg.x_2
import wg.d0_2
import xj.c1

/**
 * The class declares no instance fields, so every instance behaves the same and the companion
 * instances differ only by identity; each override serves whichever interface declares it.
 */
class AppHelpers : u0.b_2, z3.c_2, k3.b_2, l3.q_2, r3.a_2, com.bumptech.glide.manager.n_2, ei.n_2, fj.b_2,
    l8.e_2, kh.b0_2, kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>, mj.b0_2, ol.a_2, vg.c_2, yn.l_2 {

    companion object {
        /**
         * initInMobi only reads this flag and keeps polling until it becomes true; nothing in this
         * class sets it.
         */
        @JvmField var isInMobiInitialized = false
        /**
         * Set before InMobiSdk.init is called, so retries and concurrent callers never start the
         * SDK a second time.
         */
        @JvmField var isInMobiInitStarted = false
        /**
         * Filled lazily by getLoginLogger and shared by all instances; once set it is never
         * replaced.
         */
        @JvmField var loginLogger: com.facebook.login.q_2? = null
        @JvmField val FIRST_INSTANCE = AppHelpers()
        @JvmField val SECOND_INSTANCE = AppHelpers()
        @JvmField val THIRD_INSTANCE = AppHelpers()
        @JvmField val FOURTH_INSTANCE = AppHelpers()
        @JvmField val FIFTH_INSTANCE = AppHelpers()
        @JvmField val SIXTH_INSTANCE = AppHelpers()
        @JvmField val SEVENTH_INSTANCE = AppHelpers()
        @JvmField val EIGHTH_INSTANCE = AppHelpers()
        @JvmField val NINTH_INSTANCE = AppHelpers()
        @JvmField val TENTH_INSTANCE = AppHelpers()
        @JvmField val ELEVENTH_INSTANCE = AppHelpers()
        @JvmField val TWELFTH_INSTANCE = AppHelpers()

        /**
         * The episode travels as Gson JSON under "episode", so the receiving activity must decode
         * it into the same model type.
         */
        @JvmStatic fun startVideoPlayer(context: Context, episode: EpisodeModel) {
            val intent = Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("episode", com.google.gson.Gson().toJson(episode))
            }
            context.startActivity(intent)
        }

        /**
         * Passes a null dub flag and false for fromHomeScreen, so the intent carries only
         * "video_id".
         */
        @JvmStatic fun startVideoPlayerById(context: Context, videoId: Int) {
            context.startActivity(
                createVideoIntent(context, videoId, null, false)
            )
        }

        /**
         * Removes every key present when the method runs, then commits asynchronously with apply;
         * on empty preferences it applies an empty edit.
         */
        @JvmStatic fun clearPreferences(preferences: SharedPreferences) {
            val editor = preferences.edit()
            for (key in preferences.all.keys) {
                editor.remove(key)
            }
            editor.apply()
        }

        /**
         * Each uuid gets its own preferences file, and mode 0 is Context.MODE_PRIVATE.
         */
        @JvmStatic fun getBrowserSignInPrefs(context: Context, uuid: String): SharedPreferences {
            return context.getSharedPreferences(
                String.format("com.google.firebase.auth.internal.browserSignInSessionStore.%s", uuid), 0
            )
        }

        /**
         * Keeps only the first value of each header and skips headers with an empty value list.
         * The map allows null keys because HttpURLConnection reports the status line under a null
         * key.
         */
        @JvmStatic fun flattenHeaders(connection: HttpURLConnection): HashMap<String?, String?> {
            val headers = HashMap<String?, String?>()
            val headerFields = connection.headerFields
            for (key in headerFields.keys) {
                val values = headerFields[key]
                if (values != null && values.size > 0) {
                    headers[key] = values[0]
                }
            }
            return headers
        }

        /**
         * The event is queued on the app-events executor first, whatever the later checks decide.
         */
        @JvmStatic fun logAppEventInternal(appEvent: com.facebook.appevents.e_2, accessTokenAppId: com.facebook.appevents.b_2) {
            com.facebook.appevents.h_2.b.execute(h0_2(1, accessTokenAppId, appEvent))
            val onDeviceProcessingEnabled =
                com.facebook.internal.FeatureManager.isEnabled(com.facebook.internal.FeatureManager.Feature.OnDevicePostInstallEventProcessing)
            val eventName = appEvent.name
            val isImplicitEvent = appEvent.isImplicit
            if (onDeviceProcessingEnabled && j4.b_2.a()) {
                val applicationId = accessTokenAppId.applicationId
                // Implicit events go to on-device processing only when their name is in the
                // j4.b_2.a set, while explicit events always go.
                val shouldAccessDisabledEvent = isImplicitEvent && j4.b_2.a.contains(eventName)
                if (!isImplicitEvent || shouldAccessDisabledEvent) {
                    com.facebook.FacebookSdk.getExecutor().execute(h0_2(10, applicationId, appEvent))
                }
            }
            // The first explicit "fb_mobile_activate_app" event sets the flag and silences the
            // warning for good; any other explicit event logged before that prints the warning.
            if (!isImplicitEvent && !com.facebook.appevents.k_2.f) {
                if (eventName == "fb_mobile_activate_app") {
                    com.facebook.appevents.k_2.f = true
                } else {
                    com.facebook.internal.Logger.log(com.facebook.d0_2.APP_EVENTS, "AppEvents", "Warning: Please call AppEventsLogger.activateApp(...)from the long-lived activity's onResume() methodbefore logging other app events.")
                }
            }
        }

        /**
         * With no current token nothing changes. An active token refreshes the profile, and an
         * inactive one clears it.
         */
        @JvmStatic fun checkAccessToken() {
            val accessToken = com.facebook.AccessToken.getCurrentAccessToken() ?: return

            if (com.facebook.AccessToken.isCurrentAccessTokenActive()) {
                com.facebook.Profile.fetchProfileForCurrentAccessToken()
            } else {
                com.facebook.Profile.setCurrentProfile(null)
            }
        }

        /**
         * Equal bounds collapse to the lower bound itself rather than a two-bound wrapper.
         */
        @JvmStatic fun createFlexibleType(lowerBound: l0_2, upperBound: l0_2): h1_2 {
            val isSameBound = lowerBound == upperBound
            return if (isSameBound) lowerBound else ii.b0_2(lowerBound, upperBound)
        }

        /**
         * Takes the lock and releases it at once, so it returns only after any thread holding the
         * app-events lock has left its block.
         */
        @JvmStatic fun syncAppEventsLock() {
            synchronized(com.facebook.appevents.k_2.d) {}
        }

        /**
         * The null check and the assignment share the lock, so only the first caller creates the
         * executor. Scheduling happens outside the lock and runs the task at once, then every
         * 86400 seconds, which is once a day.
         */
        @JvmStatic fun scheduleFlushTimer() {
            val executor: ScheduledThreadPoolExecutor
            synchronized(com.facebook.appevents.k_2.d) {
                if (com.facebook.appevents.k_2.c != null) {
                    return
                }
                executor = ScheduledThreadPoolExecutor(1)
                com.facebook.appevents.k_2.c = executor
            }
            executor.scheduleAtFixedRate(n0_2(5), 0L, 86400L, TimeUnit.SECONDS)
        }

        /**
         * An integer literal type has no arguments, uses k9.d_2.l as annotations and gets a
         * freshly built named scope.
         */
        @JvmStatic fun createIntegerLiteralType(constructor: wh.n_2): l0_2 {
            return createTypeWithMemberScope(emptyList<Any?>(), k9.d_2.l, z_2.c("Scope for integer literal type", true), constructor, false)
        }

        @JvmStatic fun mapModality(modalityToken: mh.a0_2?): tg.y_2 {
            // The switch map turns the token's ordinal into a case number, and a null token
            // becomes -1. Only cases 2, 3 and 4 map to OPEN, ABSTRACT and SEALED, while -1 and
            // every other case fall to FINAL.
            val index = if (modalityToken == null) -1 else ei.e0_2.`$SwitchMap$mh$a0_2`[modalityToken.ordinal]
            return when (index) {
                2 -> tg.y_2.OPEN
                3 -> tg.y_2.ABSTRACT
                4 -> tg.y_2.SEALED
                else -> tg.y_2.FINAL
            }
        }

        /**
         * If putExtra throws, the error is reported through bo.a_2.b and the intent is still
         * returned, just without "anime_id".
         */
        @JvmStatic fun createDetailIntent(id: Int, context: Context): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            try {
                intent.putExtra("anime_id", id)
            } catch (e: Exception) {
                bo.a_2.b(arrayOfNulls<Any>(0))
            }
            return intent
        }

        @JvmStatic fun createVideoIntent(context: Context, videoId: Int, isDubPlayback: Boolean?, fromHomeScreen: Boolean): Intent {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("video_id", videoId)
            // "playDub" is added only when a flag is given, so the player can tell "not specified"
            // from false.
            if (isDubPlayback != null) {
                intent.putExtra("playDub", isDubPlayback)
            }
            if (fromHomeScreen) {
                intent.putExtra("back_to_home", "back")
            }
            return intent
        }

        /**
         * Unlike createVideoIntent, this always sets "playDub" and sends the whole episode as JSON
         * instead of an id.
         */
        @JvmStatic fun createVideoIntentForWall(context: FragmentActivity, episode: RenneZoModel, isDubPlayback: Boolean): Intent {
            return Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("episode", com.google.gson.Gson().toJson(episode))
                putExtra("playDub", isDubPlayback)
            }
        }

        /**
         * Uses the descriptor's own type constructor, with no ultra-type flag and no refiner.
         */
        @JvmStatic fun createTypeFromDescriptor(annotations: ug.h_2, descriptor: tg.g, arguments: List<*>): l0_2 {
            val constructor = descriptor.b()
            return createTypeWithScope(annotations, constructor, arguments, false, null)
        }

        @JvmStatic fun createTypeWithScope(
            annotations: ug.h_2,
            constructor: u0_2,
            arguments: List<*>,
            fromUltraType: Boolean,
            refiner: ji.j_2?
        ): l0_2 {
            // Fast path: with no annotations, no arguments, no ultra-type flag and a known
            // declaration, the declaration's default type is reused instead of building a new one.
            if (annotations.isEmpty() && arguments.isEmpty() && !fromUltraType && constructor.d() != null) {
                return constructor.d()!!.g()
            }

            // The member scope depends on the kind of classifier behind the constructor.
            val memberScope: bi.o_2 = when (val declaration = constructor.d()) {
                is w0_2 -> {
                    declaration.g().z()
                }
                is tg.g -> {
                    // Without an explicit refiner the module lookup still runs, then the default refiner is used.
                    val typeRefiner: ji.j_2 = refiner ?: run {
                        yh.c_2.i(yh.c_2.j(declaration))
                        ji.i_2.a
                    }
                    // `?:` also falls back when M or o returns null, not only when the descriptor
                    // lacks d0_2.
                    val moduleAware = declaration as? d0_2
                    if (arguments.isEmpty()) {
                        moduleAware?.M(typeRefiner) ?: declaration.J()
                    } else {
                        // With arguments, a substitution from the constructor's parameters to
                        // those arguments picks the scope.
                        val substitution = ii.w0_2.b.k(constructor, arguments)
                        moduleAware?.o(substitution, typeRefiner) ?: declaration.u(substitution)
                    }
                }
                is wg.h_2 -> {
                    z_2.c("Scope for abbreviation: ${declaration.name}", true)
                }
                else -> {
                    // Only g0_2 constructors are accepted here. Anything else throws, naming both
                    // the declaration and the constructor.
                    if (constructor !is g0_2) {
                        throw IllegalStateException("Unsupported classifier: $declaration for constructor: $constructor")
                    }
                    bi.t.r("member scope for intersection type", constructor.b)
                }
            }

            // The d1_2 function, built from the same inputs, serves as the refiner callback of the
            // resulting type.
            return createTypeWithFunction(annotations, constructor, arguments, fromUltraType, memberScope,
                d1_2(arguments, annotations, constructor, fromUltraType))
        }

        @JvmStatic fun createTypeWithMemberScope(
            arguments: List<*>,
            annotations: ug.h_2,
            scope: bi.o_2,
            constructor: u0_2,
            fromUltraType: Boolean
        ): l0_2 {
            // The i0_2 function captures the same arguments so the type can be rebuilt with the
            // same scope.
            val simpleType: l0_2 = m0_2(constructor, arguments, fromUltraType, scope,
                i0_2(arguments, annotations, scope, constructor, fromUltraType))
            // Non-empty annotations wrap the simple type, and empty ones return it unwrapped.
            return if (annotations.isEmpty()) simpleType else ii.m_2(simpleType, annotations)
        }

        @JvmStatic fun createTypeWithFunction(
            annotations: ug.h_2,
            constructor: u0_2,
            arguments: List<*>,
            fromUltraType: Boolean,
            scope: bi.o_2,
            refinerFunction: Function1<*, *>
        ): l0_2 {
            val simpleType: l0_2 = m0_2(constructor, arguments, fromUltraType, scope, refinerFunction)
            return if (annotations.isEmpty()) simpleType else ii.m_2(simpleType, annotations)
        }

        /**
         * Walks down through FAKE_OVERRIDE members, each time following the only overridden
         * member. It returns null when a step has zero or several, and otherwise returns the
         * source of the first member that is not a fake override.
         */
        @JvmStatic fun getOriginalSource(b: tg.b_2): s0_2? {
            var current: tg.b_2 = b
            while (current is tg.d_2) {
                if (current.kind != tg.c_2.FAKE_OVERRIDE) break
                current = current.e().singleOrNull() as tg.d_2? ?: return null
            }
            return current.source
        }
    }

    /**
     * Reports InputStream as the data class this loader produces.
     */
    override fun a(): Class<*> {
        return InputStream::class.java
    }

    /**
     * Issues a GET with 5-second connect and read timeouts and returns body, code, headers and
     * message. On failure the body stays null and the code stays 0.
     */
    override fun a(request: u0.c_2): u0.d_2 {
        var headers: HashMap<String?, String?>? = null
        var output: ByteArrayOutputStream? = null
        var input: InputStream? = null
        var code = 0
        var body: ByteArray? = null
        var message: String?
        try {
            // The request is cast to w0.a_2 and its e field is used as the URL string.
            val connection = URL((request as w0.a_2).e as String).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()
            input = connection.inputStream
            val buffer = ByteArray(1024)
            output = ByteArrayOutputStream()
            // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte body
            // arrives as 1024, 1024 and 452 bytes.
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // The code is set to 200 after a complete read, not from the response status. Error
            // statuses make getInputStream throw, so they land in the IOException branch.
            code = 200
            body = output.toByteArray()
            if (request.c) {
                headers = flattenHeaders(connection)
            }
            message = "success"
        } catch (e: MalformedURLException) {
            Log.w("InternalHttpClient", "MalformedURLException:" + e.message)
            message = e.message
        } catch (e: IOException) {
            Log.w("InternalHttpClient", "IOException:" + e.message)
            message = e.message
        } finally {
            com.bumptech.glide.d_2.e(input)
            com.bumptech.glide.d_2.e(output)
        }
        return w0.b_2(body, code, headers, message)
    }

    override fun c(container: b.b.a.a.e.o_2): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Any object other than an InputStream fails the cast.
     */
    @Throws(IOException::class)
    override fun close(o: Any?) {
        (o as InputStream).close()
    }

    /**
     * Returns the input unchanged.
     */
    override fun convert(o: Any?): Any? {
        return o
    }

    /**
     * Each call builds a new h3.f0_2.
     */
    override fun create(): Any {
        return h3.f0_2()
    }

    /**
     * Parses a DER sequence of exactly two integers, each non-negative and, when a limit is given,
     * below it. With limit 100, 99 passes while 100 and -1 throw "Value out of range".
     */
    override fun d(limit: BigInteger?, encoding: ByteArray): Array<BigInteger> {
        val sequence = org.bouncycastle.asn1.ASN1Primitive.fromByteArray(encoding) as xj.u_2
        if (sequence.size() == 2) {
            val first = (sequence.getObjectAt(0) as xj.k_2).value
            if (first.signum() < 0 || limit != null && first.compareTo(limit) >= 0) {
                throw IllegalArgumentException("Value out of range")
            }
            val second = (sequence.getObjectAt(1) as xj.k_2).value
            if (second.signum() < 0 || limit != null && second.compareTo(limit) >= 0) {
                throw IllegalArgumentException("Value out of range")
            }
            // Only the canonical re-encoding of the two values is accepted.
            if (Arrays.equals(l(limit, first, second), encoding)) {
                return arrayOf(first, second)
            }
        }
        // A sequence of any other size, or a mismatched re-encoding, ends here.
        throw IllegalArgumentException("Malformed signature")
    }

    /**
     * Returns true unless the function's annotations contain vg.d_2.a.
     */
    override fun e(classDescriptor: gi.j_2, functionDescriptor: gi.s_2): Boolean {
        return !functionDescriptor.annotations.k(vg.d_2.a)
    }

    @Throws(FileNotFoundException::class)
    override fun f(file: File): Any {
        return FileInputStream(file)
    }

    /**
     * Turns a GIF drawable's backing buffer into a byte resource.
     */
    override fun g(resource: Resource<*>, options: Options): Resource<*> {
        val buffer = (resource.get() as GifDrawable).buffer.asReadOnlyBuffer()
        val bufferArray: y3.b_2? = if (!buffer.isReadOnly && buffer.hasArray()) {
            y3.b_2(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        val bytes: ByteArray
        if (bufferArray != null && bufferArray.b == 0 && bufferArray.c == (bufferArray.d as ByteArray).size) {
            bytes = buffer.array()
        } else {
            // Copies from position 0 up to the limit on a separate view, so the whole payload is
            // taken whatever the buffer's position was, and the original position is left alone.
            val readOnlyBuffer = buffer.asReadOnlyBuffer()
            bytes = ByteArray(readOnlyBuffer.limit())
            (readOnlyBuffer as Buffer).position(0)
            readOnlyBuffer.get(bytes)
        }
        return BytesResource(bytes)
    }

    /**
     * Compares two descriptors by kind. Classes compare constructors, w0_2 values go through
     * areEqualCallables, callables get a structural check, d0_2 values compare g_3, and everything
     * else uses plain equality.
     */
    fun areEqualTypes(l: tg.l_2?, otherL: tg.l_2?, allowEqualParameterNames: Boolean, isTypeParameter: Boolean): Boolean {
        when {
            l is tg.g && otherL is tg.g -> {
                return l.b() == otherL.b()
            }
            l is w0_2 && otherL is w0_2 -> {
                return areEqualCallables(l, otherL, allowEqualParameterNames, uh.c_2.d)
            }
            l is tg.b_2 && otherL is tg.b_2 -> {
                val defaultRefiner = ji.i_2.a
                if (l != otherL) {
                    // Returns false for any of these: different names; type parameters whose V()
                    // differs; the same owner when parameter names may not match or original
                    // sources differ; or either side flagged by uh.e_2.o.
                    if ((l as wg.q_2).name != (otherL as wg.q_2).name ||
                        isTypeParameter && l is x_2 && otherL is x_2 && l.V() != otherL.V() ||
                        l.d_5() == otherL.d_5() && (!allowEqualParameterNames || getOriginalSource(l) != getOriginalSource(otherL)) ||
                        uh.e_2.o(l) || uh.e_2.o(otherL)
                    ) {
                        return false
                    }

                    val owner1 = l.d_5()
                    val owner2 = otherL.d_5()
                    // Owners are compared recursively as type parameters, and a tg.d_2 owner on
                    // either side fails the check.
                    if (owner1 is tg.d_2 || owner2 is tg.d_2 ||
                        !areEqualTypes(owner1, owner2, allowEqualParameterNames, true)
                    ) {
                        return false
                    }

                    val substitutionMap = uh.b_2(l, otherL, allowEqualParameterNames)
                    val substitutor = uh.l_2(substitutionMap, defaultRefiner)
                    // The override check runs in both directions and must give result 1 each time,
                    // so one-way compatibility is not enough.
                    if (substitutor.m(l, otherL, null, true).c() != 1 ||
                        substitutor.m(otherL, l, null, true).c() != 1
                    ) {
                        return false
                    }
                }
                return true
            }
            l is tg.d0_2 && otherL is tg.d0_2 -> {
                return (l as wg.i0_2).g_3 == (otherL as wg.i0_2).g_3
            }
            else -> {
                return l == otherL
            }
        }
    }

    /**
     * Identical objects are equal. Distinct ones with the same owner are not, and otherwise the
     * owners must match and the indices be equal.
     */
    fun areEqualCallables(
        a: w0_2,
        b: w0_2,
        allowEqualParameterNames: Boolean,
        equivalentCallables: (tg.l_2?, tg.l_2?) -> Boolean
    ): Boolean = when {
        a == b -> true
        a.d_5() == b.d_5() -> false
        !areEqualParameters(a, b, equivalentCallables, allowEqualParameterNames) -> false
        else -> a.index == b.index
    }

    /**
     * Logs only when the tag is loggable at level 6, which is Log.ERROR.
     */
    override fun k(throwable: Throwable) {
        if (Log.isLoggable("GlideExecutor", 6)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", throwable)
        }
    }

    /**
     * Encodes two integers as a DER SEQUENCE of two INTEGERs, using the same range rule as d. The
     * check on each value runs before it is added.
     */
    override fun l(limit: BigInteger?, first: BigInteger, second: BigInteger): ByteArray {
        val vector = xj.f()
        if (first.signum() < 0 || limit != null && first.compareTo(limit) >= 0) {
            throw IllegalArgumentException("Value out of range")
        }
        vector.add(xj.k_2(first))
        if (second.signum() < 0 || limit != null && second.compareTo(limit) >= 0) {
            throw IllegalArgumentException("Value out of range")
        }
        vector.add(xj.k_2(second))
        return c1(vector).getEncoded("DER")
    }

    /**
     * Returns a constant factor of 1 whatever the inputs.
     */
    fun getFactor(first: Float, second: Float): Float {
        return 1.0f
    }

    /**
     * A null context falls back to the SDK's application context. The logger is created once and
     * reused, so later contexts are ignored.
     */
    @Synchronized
    fun getLoginLogger(context: Context?): com.facebook.login.q_2 {
        var loggerContext = context
        if (loggerContext == null) {
            loggerContext = com.facebook.FacebookSdk.getApplicationContext()
        }
        var logger = loginLogger
        if (logger == null) {
            logger = com.facebook.login.q_2(loggerContext, com.facebook.FacebookSdk.getApplicationId())
            loginLogger = logger
        }
        return logger
    }

    /**
     * Receivers of kind tg.d_2 are judged by the given callable equivalence, and all others by
     * areEqualTypes as type parameters.
     */
    fun areEqualParameters(
        l: tg.l_2,
        otherL: tg.l_2,
        equivalentCallables: (tg.l_2?, tg.l_2?) -> Boolean,
        allowEqualParameterNames: Boolean
    ): Boolean {
        val receiver1 = l.d_5()
        val receiver2 = otherL.d_5()

        return if (receiver1 is tg.d_2 || receiver2 is tg.d_2) {
            equivalentCallables(receiver1, receiver2)
        } else {
            areEqualTypes(receiver1, receiver2, allowEqualParameterNames, true)
        }
    }

    // Starts the InMobi SDK once, then checks again every two seconds until it is ready; after attempt 4 the listener is notified instead.
    suspend fun initInMobi(listener: AdInitListener, attempt: Int, onInitialized: () -> Unit): Any? {
        // The SDK is started only by the first call; later calls only poll the flag.
        if (!isInMobiInitialized && !isInMobiInitStarted) {
            isInMobiInitStarted = true
            val consent = JSONObject()
            try {
                consent.put("gdpr", "0")
            } catch (e: JSONException) {
                bo.a_2.c()
            }
            val applicationContext = App.instance.applicationContext
            InMobiSdk.init(applicationContext, "YOUR_INMOBI_ACCOUNT_ID", consent, k9.d_2())
        }
        // The success callback runs on the main dispatcher.
        if (isInMobiInitialized) {
            withContext(Dispatchers.Main) { onInitialized() }
            return Unit
        }
        // Starting at attempt 1, attempts 1 to 4 each wait 2 seconds, so attempt 5 reports failure
        // after about 8 seconds of waiting.
        if (attempt > 4) {
            return withContext(Dispatchers.Main) { listener.onInitFailed() }
        }
        // delay suspends the coroutine without blocking a thread.
        delay(2000L)
        // The recursive call's result is not passed up, so only a call that fails on its own
        // attempt returns the listener's result, and others return Unit.
        initInMobi(listener, attempt + 1, onInitialized)
        return Unit
    }
}
