/*
 * Groups unrelated helpers behind one class whose `kind` value picks the branch taken in
 * queryFrom, construct and getLaunchIntent, while the interface overrides open file descriptors,
 * feed ByteBuffers to media extractors and write GIF bytes to files. The companion object holds
 * process-wide state: two id-keyed caches that only the no-arg constructor creates, a volatile
 * singleton, and accessors for the database, cached app config, stored host and payment expiry.
 * buildHttpClient draws on that state, reading preferences, a certificate and getHost to configure
 * an OkHttp builder. setCurrentToken keeps the Facebook authentication token in memory and in
 * preferences, and broadcasts when it changes.
 */
package app.core.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.network.ApiClient
import app.logging.LogDispatcher
import app.net.graph.GraphRequestHelper
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import org.threeten.bp.chrono.Chronology
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.HomeActivity
import com.calbetor.animapp.activities.SettingsActivity
import com.calbetor.animapp.model.AppConfigModel
import com.calbetor.animapp.room.AppDatabase
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenManager.CurrentAuthenticationTokenChangedBroadcastReceiver
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.j_2
import com.facebook.k_2
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import builders.CoroutineBuilders
import security.CryptoConfig
import encoder.DataEncoder
import fileio.FileHandleOpener
import flags.FlagSet
import handlers.ErrorHandler
import com.bumptech.glide.load.engine.Resource
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import media.ByteBufferDataSource
import media.MediaSourceInitializer
import network.NetworkComponent
import network.ReadyStateTask
import network.RequestInterceptor
import com.bumptech.glide.load.Options
import options.StrategyEncoder
import tasks.DeferredAwaitTask
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalQuery
import org.threeten.bp.temporal.TemporalQueries
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject

/**
 * The value of kind selects branches elsewhere: kind 1 makes queryFrom return a chronology and
 * construct a LinkedHashMap, and kind 6 makes getLaunchIntent target HomeActivity.
 */
open class AppHelper(var kind: Int)
	: DataEncoder,
	FileHandleOpener, MediaSourceInitializer, StrategyEncoder, com.bumptech.glide.manager.g, ErrorHandler, TemporalQuery<Any?> {

	/**
	 * Each no-arg construction, including the first getInstance2 call, replaces both caches with
	 * empty maps and drops earlier entries. Until one has run, getOrCreate and
	 * getOrCreateWithContext throw UninitializedPropertyAccessException.
	 */
	constructor() : this(0) {
		instances = HashMap()
		contextInstances = HashMap()
	}

	// Kinds outside the known ranges fall back to 3.
	constructor(kind: Int, variant: Int) : this(
		when (kind) {
			in 4..13, in 21..29 -> kind
			else -> 3
		}
	)

	/**
	 * Sets kind 2, which falls into the default branch of queryFrom, construct and
	 * getLaunchIntent.
	 */
	constructor(flagSet: FlagSet) : this(2) {
		val enabled = flagSet.enabled
	}

	companion object {
		/**
		 * Maps an id to the TncHostState that getOrCreate built for it; entries are cast back on
		 * read.
		 */
		lateinit var instances: HashMap<Int, Any>

		/**
		 * Cache of sync tasks keyed by id.
		 */
		lateinit var contextInstances: HashMap<Int, Any>

		/**
		 * Volatile so that a thread passing the unlocked null check in getInstance2 sees a fully
		 * built object.
		 */
		@JvmField
		@Volatile
		var instance: AppHelper? = null

		@JvmStatic
		@Synchronized
		fun getInstance2(): AppHelper {
			// Double-checked creation: once the field is set, later calls return it without
			// entering the inner lock on the class object.
			if (instance == null) {
				synchronized(AppHelper::class.java) {
					if (instance == null) {
						instance = AppHelper()
					}
				}
			}
			return instance!!
		}

		@JvmStatic
		fun getOrCreate(param: Int): TncHostState {
			// The first call for id 5 finds null, builds TncHostState(5) and stores it; later
			// calls for 5 return that same object.
			var instance = instances[param] as TncHostState?
			if (instance == null) {
				instance = TncHostState(param)
				instances[param] = instance
			}

			return instance
		}

		@JvmStatic
		fun getOrCreateWithContext(param: Int, context: Context): TncSyncTask {
			var providerInfo: TncSyncTask?
			providerInfo = contextInstances[param] as TncSyncTask?

			if (providerInfo == null) {
				// The context is used only when the entry is first built, so later calls with
				// another context get the task made with the first.
				providerInfo = TncSyncTask(context, param)
				contextInstances[param] = providerInfo
			}
			return providerInfo
		}


		@JvmStatic
		fun getRoomDatabase(): AppDatabase {
			return getDatabase()
		}

		@JvmStatic
		fun getDatabase(): AppDatabase {
			// The lazy value is created on first access and then shared by every caller, including
			// getRoomDatabase.
			return AppDatabase.lazyInstance.value
		}


		@JvmStatic
		fun getAppConfig(): AppConfigModel {
			// Loads the config from preferences once and keeps it in CryptoConfig; if preferences
			// also yield null, a fresh default model is returned on every call without being
			// cached.
			if (CryptoConfig.appConfig == null) {
				CryptoConfig.appConfig = App.prefs().getAppConfig()
			}
			return CryptoConfig.appConfig ?: AppConfigModel()
		}

		@JvmStatic
		fun getHost(): String {

			val host = App.prefs().prefs.getString("host2", null)

			return (host ?: "")
				.replace("http://", "")
				.replace("https://", "")
				.replace("www.", "")
				.split(":").first()
				.split("/").first()

		}

		@JvmStatic
		fun getProExpiry(): String? {
			val info = App.payModel
			// Prefers proExpire, then tubeExpireDate, then expireDate; null when the pay model is
			// absent or all three are null.
			return info?.proExpire ?: (App.payModel?.tubeExpireDate ?: App.payModel?.expireDate)
		}

		@JvmStatic
		fun setCurrentToken(
			currentAuthenticationToken: AuthenticationToken?
		) {
			// Builds the shared k_2 object under a lock on k_2.d only while k_2.e is still null,
			// using the application's LocalBroadcastManager and a new j_2.
			val lazyReceiver = k_2.d
			var manager = k_2.e
			if (manager == null) {
				synchronized(lazyReceiver) {
					manager = k_2.e
					if (manager == null) {
						manager = k_2(
							LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()),
							j_2()
						)
						k_2.e = manager
					}
				}
			}
			val tokenManager = manager!!
			val oldAuthenticationToken = tokenManager.c
			tokenManager.c = currentAuthenticationToken
			val sharedPreferences = tokenManager.b
			// A non-null token is stored as JSON holding its token string and expected nonce; a
			// JSONException is swallowed, so the in-memory token changes while the stored copy
			// stays as before.
			if (currentAuthenticationToken != null) {
				try {
					sharedPreferences.a.edit()
						.putString(
							"com.facebook.AuthenticationManager.CachedAuthenticationToken",
							JSONObject().put("token_string", currentAuthenticationToken.token)
								.put("expected_nonce", currentAuthenticationToken.expectedNonce).toString()
						).apply()
				} catch (e: JSONException) {
				}
			} else {
				// Clearing the token removes the stored copy and also the Facebook cookies.
				sharedPreferences.a.edit().remove("com.facebook.AuthenticationManager.CachedAuthenticationToken")
					.apply()
				Utility.clearFacebookCookies(FacebookSdk.getApplicationContext())
			}
			// Broadcasts only on a real change, so setting an equal token twice sends just one
			// intent carrying both old and new values.
			if (!Utility.areObjectsEqual(oldAuthenticationToken, currentAuthenticationToken)) {
				val intent = Intent(
					FacebookSdk.getApplicationContext(),
					CurrentAuthenticationTokenChangedBroadcastReceiver::class.java
				)
				intent.action = "com.facebook.sdk.ACTION_CURRENT_AUTHENTICATION_TOKEN_CHANGED"
				intent.putExtra("com.facebook.sdk.EXTRA_OLD_AUTHENTICATION_TOKEN", oldAuthenticationToken)
				intent.putExtra("com.facebook.sdk.EXTRA_NEW_AUTHENTICATION_TOKEN", currentAuthenticationToken)
				tokenManager.a.sendBroadcast(intent)
			}
		}
	}

	override fun b(activity: Activity) {}

	override fun onError(e: Throwable) {

	}

	/**
	 * Kind 1 returns the temporal's chronology. Other kinds return a LocalDate from EPOCH_DAY, or
	 * null for a value that lacks that field, such as a time of day.
	 */
	override fun queryFrom(temporal: TemporalAccessor): Any? {
		when (this.kind) {
			1 -> return temporal.query(TemporalQueries.chronology())
			else -> return if (temporal.isSupported(ChronoField.EPOCH_DAY))
				LocalDate.ofEpochDay(temporal.getLong(ChronoField.EPOCH_DAY))
			else null
		}
	}

	fun getAppInstance(): App {
		return synchronized(this) {
			App.instance
		}
	}

	fun getSessionCountry(): String {
		getAppInstance()
		val prefs = App.prefs().prefs
		// A stored country is lowercased; a missing or empty one falls back to the default locale,
		// so en_US gives "us" and a locale with no country gives "".
		val country: String? = prefs.getString("session_country", "")

		val countryName =
			if (country.isNullOrEmpty()) {
				(Locale.getDefault().country ?: "").lowercase()
			} else country.lowercase()

		return countryName
	}

	fun isAnimeMode(): Boolean {
		// Restricted-to-YouTube config forces false; otherwise the preference decides, and it
		// counts as true when unset.
		return if (getAppConfig().restrictedToYoutube) {
			false
		} else {
			getAppInstance()
			App.prefs().prefs.getBoolean("is_anime", true)
		}
	}

	fun construct(): Any {
		// Kind 0 gives a sorted concurrent map, kind 1 an insertion-ordered map, and any other
		// kind a LinkedHashSet.
		when (this.kind) {
			0 -> return ConcurrentSkipListMap<Any, Any>()
			1 -> return LinkedHashMap<Any, Any>()
			else -> return LinkedHashSet<Any>()
		}
	}


	@Throws(FileNotFoundException::class)
	override fun openFileDescriptor(file: File): Any {
		// Opens read-only and throws FileNotFoundException when the file is missing; close expects
		// this same descriptor type.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
	}

	@Throws(IOException::class)
	override fun setDataSource(extractor: MediaExtractor, data: Any) {
		// Data must be a ByteBuffer, otherwise the cast throws ClassCastException.
		val buffer = data as ByteBuffer
		extractor.setDataSource(ByteBufferDataSource(buffer))
	}

	override fun setMetadataSource(
		retriever: MediaMetadataRetriever,
		data: Any
	) {
		val buffer = data as ByteBuffer
		retriever.setDataSource(ByteBufferDataSource(buffer))
	}

	@Throws(IOException::class)
	override fun close(data: Any) {
		(data as ParcelFileDescriptor).close()
	}


	// Starts the shared readiness job if it is not running and waits for its result.
	suspend fun isReadyAsync(useFallback: Boolean): Boolean {
		LogDispatcher.verbose(*arrayOf<Any>())

		val instance = App.readyJob

		// A new job starts only when none exists or the last one has finished or was cancelled, so
		// useFallback matters only then; a call made while a job is active awaits that job
		// whatever flag it passed.
		if (instance == null || !instance.isActive) {
			App.readyJob = CoroutineBuilders.startAsync(
				GlobalScope,
				null,
				ReadyStateTask(useFallback, null),
				3
			)
		}

		val injector = App.readyJob

		val result =
			if (injector == null) {
				false
			} else {
				// Awaits the job on the IO dispatcher, and a null result counts as false.
				CoroutineBuilders.runWithContext(
					Dispatchers.IO,
					DeferredAwaitTask(injector, null)
				) as Boolean? ?: false
			}

		LogDispatcher.verbose(*arrayOf<Any>())

		return result
	}

	override fun getEncodeStrategy(options: Options): Int {
		// Returns the same strategy whatever the options.
		return 1
	}

	override fun getResourceClass(): Class<*> {
		return ParcelFileDescriptor::class.java
	}

	override fun encode(data: Any, file: File, options: Options): Boolean {

		// The data must be a Resource holding a GifDrawable. asReadOnlyBuffer gives the write its
		// own position, so the drawable's buffer is not moved.
		val drawable: GifDrawable = ((data as Resource<*>).get() as GifDrawable)

		try {
			ByteBufferUtil.toFile(drawable.buffer.asReadOnlyBuffer(), file)
		} catch (e: IOException) {
			// Level 5 equals Log.WARN, so the warning is written only when that tag allows
			// warnings.
			if (Log.isLoggable("GifEncoder", 5)) {
				Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
			}

			return false
		}

		return true
	}

	/** Episodes and videos may be shown: not in restricted mode, unless the config still allows video there. */
	fun isContentEnabled(): Boolean {
		val config = getAppConfig()
		return !config.isRestrictMode || config.restrictAllowVideo
	}

	fun isEnabled(): Boolean {
		val expiry = getProExpiry() ?: return false
		// The expiry is parsed as yyyy-MM-dd at local midnight and counts only if that instant is
		// still in the future; text that cannot be parsed gives false.
		return runCatching { java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expiry)!!.time > System.currentTimeMillis() }.getOrDefault(false)
	}

	@Synchronized
	fun getFacebookSettings(): FacebookRequestErrorClassification {
		// Falls back to the default classification while no app settings have been fetched for
		// this application id.
		val fetchedAppSettings = com.facebook.internal.FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())
			?: return FacebookRequestErrorClassification.defaultErrorClassification
		return fetchedAppSettings.errorClassification
	}


	fun getLaunchIntent(context: Context): Intent {
		return when (kind) {
			// CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already on the stack and closes the
			// activities above it.
			6 -> {
				Intent(context, HomeActivity::class.java).apply {
					flags =
						Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
				}
			}
			else -> {
				Intent(context, SettingsActivity::class.java)
			}
		}
	}


	fun buildHttpClient(useBundledCertificate: Boolean): OkHttpClient.Builder {
		try {
			getAppInstance()
			// Writes 92 whenever another value, or none (read as 0), is stored; commit saves
			// synchronously before the client is built.
			if (App.prefs().prefs.getInt("app_version", 0) != 92) {
				getAppInstance()
				App.prefs().editor.apply {
					putInt("app_version", 92)
					commit()
				}
			}

			// Supplied bytes are used only when useBundledCertificate is false and cerBytes holds
			// at least one byte. Otherwise the bundled raw certificate is loaded.
			val input =
				if (!useBundledCertificate && getAppInstance().cerBytes != null && getAppInstance().cerBytes!!.size != 0) {
					ByteArrayInputStream(getAppInstance().cerBytes)
				} else {
					getAppInstance().resources.openRawResource(R.raw.animefanz)
				}


			// Loading CAs from an InputStream
			val cf: CertificateFactory = CertificateFactory.getInstance("X.509")

			// use closes the stream after one certificate is read; unreadable bytes throw, and the
			// catch below handles it.
			val ca: Certificate = input.use { cf.generateCertificate(it) }

			// Creating a KeyStore containing our trusted CAs
			val keyStoreType = KeyStore.getDefaultType()
			val keyStore = KeyStore.getInstance(keyStoreType).apply {
				// Loading with nulls creates an empty key store, which must happen before
				// setCertificateEntry can add the single trusted certificate.
				load(null, null)
				setCertificateEntry("ca", ca)
			}

			// Creating a TrustManager that trusts the CAs in our KeyStore
			val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
			val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
			tmf.init(keyStore)

			// Creating an SSLSocketFactory that uses our TrustManager
			val trustManager: X509TrustManager =
				tmf.trustManagers[0] as X509TrustManager
			val sslContext = SSLContext.getInstance("TLS").apply {
				init(null, arrayOf(
					trustManager
				), SecureRandom())
			}

			val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

			val builder = OkHttpClient.Builder()
			// Modern TLS is listed first, then the compatible TLS set, then cleartext.
			builder.connectionSpecs(arrayListOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))

			// Pin the configured host to the loaded certificate when a pin can be derived
			val pin: String? = ApiClient.pinFor(ca)
			// With no pin derived from the certificate, the client keeps only the custom trust
			// manager and no host pin.
			if (pin != null) {
				val pins = ArrayList<CertificatePinner.Pin>()
				val hostName: String = getHost()
				pins.add(CertificatePinner.Pin(hostName, pin))
				builder.certificatePinner(CertificatePinner.Builder().add(hostName, pin).build())
			}

			// The socket factory and trust manager come from the same context, so both trust only
			// the loaded certificate.
			builder.sslSocketFactory(sslSocketFactory, trustManager)
			builder.hostnameVerifier(NetworkComponent(2))
			builder.readTimeout(30, TimeUnit.SECONDS)
			builder.writeTimeout(30, TimeUnit.SECONDS)
			builder.connectTimeout(30, TimeUnit.SECONDS)
			builder.interceptors().add(RequestInterceptor())
			return builder
		} catch (e: Exception) {
			// Every failure clears the log dispatcher and is rethrown wrapped in RuntimeException,
			// so callers never receive a half-configured builder.
			LogDispatcher.clear()
			throw RuntimeException(e)
		}
	}
}
