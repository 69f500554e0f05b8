/*
 * Bundles many unrelated roles in one class: each instance carries an integer kind plus two
 * untyped slots, first and second, and the constructor that built it decides what those slots
 * hold. The roles include a bitmap pool keyed by size and config, wrappers around image-load and
 * render callbacks, an elliptic-curve signer and verifier, a 256-bit key derivation, keyset-backed
 * decryption and public-key export, text extraction from HTML nodes, and a method-signature table.
 * Every method casts first and second to the types its role expects, so it only works on an
 * instance built by the matching constructor and fails with ClassCastException otherwise. The
 * signing methods also need init(forSigning, …) to run before g or h.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArrayMap
import banner.BannerView
import bitmap.BufferedStream
import bitmap.PooledBitmap
import com.bumptech.glide.load.data.n_2
import com.google.android.gms.internal.firebase_auth_api.zzbf
import com.google.android.gms.internal.firebase_auth_api.zzbk
import com.google.android.gms.internal.firebase_auth_api.zzca
import com.google.android.gms.internal.firebase_auth_api.zzla
import com.google.android.gms.internal.firebase_auth_api.zzlf
import com.google.android.gms.internal.firebase_auth_api.zzmh
import com.google.android.gms.internal.firebase_auth_api.zzmj
import com.google.android.gms.internal.firebase_auth_api.zzos
import com.google.android.gms.internal.firebase_auth_api.zzq
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.q_2
import com.google.crypto.tink.shaded.protobuf.z_2
import com.google.gson.JsonIOException
import com.google.protobuf.a0_2
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.util.IntegerOverflowException
import conversions.IntBytes
import curves.EcAlgorithms
import descriptors.DescriptorTransform
import ec.CombMultiplier
import ec.EcConstants
import ec.ExceptionMessages
import ec.PointMultiplier
import encoding.FieldInfo
import engine.CachedResource
import enhancement.FunctionBuilder
import enhancement.PredefinedInfo
import enhancement.TypeQualifiers
import factories.ObjectFactory
import kotlin.jvm.functions.Function1
import grouped.GroupedStore
import holders.ValueHolder
import host.RenderState
import imageload.FailureDispatch
import imageload.ImageRequest
import imageload.ImageResult
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger
import javax.crypto.spec.SecretKeySpec
import jca.ProviderContext
import keydata.KeyDataMessage
import keydata.KeyMaterialKind
import keymanager.KeyTypeHandler
import listener.LoadListener
import listener.LoadResult
import load.HeaderParser
import load.HeaderReader
import load.LoadOptions
import load.ResourceWriter
import nodes.Element
import nodes.Node
import nodes.TextNode
import numbers.BigIntegerMath
import org.bouncycastle.crypto.h_2
import org.bouncycastle.crypto.k_2
import org.bouncycastle.crypto.l_2
import org.bouncycastle.crypto.y_2
import params.BlockParams
import params.EcKeyParams
import params.EcPrivateKeyParams
import params.EcPublicKeyParams
import params.RandomizedParams
import pool.BitmapCache
import pool.ByteArrayPool
import pool.KeyPool
import pool.PoolBase
import pool.PoolStrategy
import pool.SizeKey
import proto.ProtoField
import proto.ProtoTag
import records.NamedRecord
import records.RecordData
import render.RenderCallback
import render.RenderListener
import render.RenderRequest
import render.RenderResult
import reports.ReportController
import runnables.MainThreadTask
import settings.AppSettings
import signatures.SignatureTable
import startup.StartupTask
import traversal.NodeWalker
import util.BitmapSizes
import util.ClassTripleKey
import bytes.ByteArrays

class FirebearCryptoHelper(@JvmField var kind: Int, @JvmField var first: Any?, @JvmField var second: Any?) :
    RenderCallback,
    LoadListener,
    HeaderReader,
    PoolStrategy,
    ResourceWriter,
    SuccessContinuation<Any?, Any?>,
    ObjectFactory,
    y_2,
    l_2,
    NodeWalker {

    /**
     * Holds a process-wide singleton built from a Context, and a separate cached helper that is
     * rebuilt whenever the keyset name changes.
     */
    companion object {
        /**
         * Volatile is what lets the double-checked lock in getInstance publish a fully built
         * instance to threads that skip the lock.
         */
        @Volatile
        @JvmField
        var instance: FirebearCryptoHelper? = null

        @JvmField
        var cachedHelper: FirebearCryptoHelper? = null

        /**
         * The first null check avoids taking the lock once the instance exists. The second check,
         * inside the lock, stops two racing threads from both constructing an instance.
         */
        @JvmStatic
        fun getInstance(context: Context): FirebearCryptoHelper? {
            if (instance == null) {
                synchronized(FirebearCryptoHelper::class.java) {
                    if (instance == null) {
                        instance = FirebearCryptoHelper(context)
                    }
                }
            }
            return instance
        }

        /**
         * Formats the size and config, e.g. 100, 50, ARGB_8888 gives "[100x50], ARGB_8888". A null
         * config prints as "null" because Kotlin's toString on a null reference returns that text.
         */
        @JvmStatic
        fun describeBitmap(i: Int, i2: Int, config: Bitmap.Config?): String {
            return "[" + i + "x" + i2 + "], " + config.toString()
        }

        // Reuses the cached helper while it was built for the same keyset name.
        @JvmStatic
        fun getCryptoHelper(context: Context, keysetName: String?): FirebearCryptoHelper? {
            // The two-argument Context constructor stores the keyset name in second, which is why
            // second is read back as a String here.
            val current = cachedHelper
            if (current == null || !zzq.zza(current.second as String?, keysetName)) {
                // A request for a different keyset name replaces the cached helper, so the
                // companion keeps at most one keyset helper at a time.
                cachedHelper = FirebearCryptoHelper(context, keysetName)
            }
            return cachedHelper
        }
    }

    /**
     * Delegates with kind 25, which the (kind, unused) constructor turns into two IntArray(10)
     * slots.
     */
    constructor() : this(25, null as Any?)

    /**
     * first holds a fresh byte array of the requested size. second holds a com.google.protobuf.y_2
     * built over that same array from offset 0 to size, so both slots share one buffer.
     */
    constructor(size: Int) : this(19, null, null) {
        val bytes = ByteArray(size)
        this.first = bytes
        val logger: Logger = a0_2.d
        this.second = com.google.protobuf.y_2(bytes, 0, size)
    }

    constructor(size: Int, unused: Int) : this(size)

    constructor(kind: Int, messages: ExceptionMessages?) : this(kind, null, null)

    /**
     * The kind selects which slot objects are allocated. Kind 10 leaves both slots null. Any kind
     * not listed gets the KeyPool and GroupedStore pair that handleBitmap, getBitmap and
     * removeLast cast to.
     */
    constructor(kind: Int, unused: Any?) : this(kind, null, null) {
        when (kind) {
            8 -> {
                this.second = AtomicReference<Any?>()
                // putWrappers synchronizes on this ArrayMap, so it must stay the same object for
                // the life of the instance.
                this.first = ArrayMap<Any?, Any?>()
            }
            25 -> {
                this.second = IntArray(10)
                this.first = IntArray(10)
            }
            10 -> {
            }
            11 -> {
                this.second = Rect()
                this.first = Rect()
            }
            else -> {
                this.second = KeyPool(0)
                this.first = GroupedStore(6, null)
            }
        }
    }

    /**
     * Keeping the application context rather than the caller's context means the singleton does
     * not hold on to an Activity.
     */
    constructor(context: Context) : this(0, null, null) {
        // Any Throwable during setup is swallowed, so the instance can be returned with second
        // still null.
        try {
            this.first = context.applicationContext
            // second is still null at this point because the primary constructor set it to null,
            // so a new holder wrapping this instance is created here.
            if (this.second as BranchJsonWrapperHolder? == null) {
                this.second = BranchJsonWrapperHolder(this)
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Rejects a null keyset name. second becomes an editor for the default shared preferences, or
     * for the named preferences file opened with mode 0 when prefsName is given.
     */
    constructor(context: Context, keysetName: String?, prefsName: String?) : this(13, null, null) {
        if (keysetName == null) {
            throw IllegalArgumentException("keysetName cannot be null")
        }
        this.first = keysetName
        val applicationContext = context.applicationContext
        if (prefsName == null) {
            val defaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            this.second = defaultSharedPreferences.edit()
        } else {
            val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(prefsName, 0)
            this.second = sharedPreferences.edit()
        }
    }

    /**
     * second keeps the keyset name so getCryptoHelper can compare against it. first holds the zzmj
     * result, or null if setup threw; decrypt and getPublicKey check for that null.
     */
    constructor(context: Context, keysetName: String?) : this(14, null, null) {
        var zzmj: zzmj?
        this.second = keysetName
        try {
            zzla.zza()
            val zzmh = zzmh()
            val format = String.format("com.google.firebase.auth.api.crypto.%s", keysetName)
            zzmh.zzf(context, "GenericIdpKeyset", format)
            zzmh.zzd(zzlf.zza)
            val format1 = String.format("android-keystore://firebear_master_key_id.%s", keysetName)
            zzmh.zze(format1)
            zzmj = zzmh.zzg()
        } catch (e: GeneralSecurityException) {
            Log.e("FirebearCryptoHelper", "Exception encountered during crypto setup:\n" + e.message.toString())
            zzmj = null
        } catch (e2: IOException) {
            Log.e("FirebearCryptoHelper", "Exception encountered during crypto setup:\n" + e2.message.toString())
            zzmj = null
        }
        this.first = zzmj
    }

    /**
     * Accepts the class only if the manager's primitiveFactories keys contain it, or if it is
     * Void. Void passes here but is refused later by getPrimitive.
     */
    constructor(manager: KeyTypeHandler, primitiveClass: Class<*>) : this(12, null, null) {
        if (!(manager.primitiveFactories as Map<*, *>).keys.contains(primitiveClass) && Void::class.java != primitiveClass) {
            throw IllegalArgumentException(
                String.format(
                    "Given internalKeyMananger %s does not support primitive class %s",
                    manager.toString(),
                    primitiveClass.name
                )
            )
        }
        this.second = manager
        this.first = primitiveClass
    }

    /**
     * Takes second before first, the reverse of the primary constructor's order.
     */
    constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)

    /**
     * With kind 20, first gets a ProviderContext that deriveKey reads for its JCA provider, and
     * value becomes the digest algorithm name. With other kinds, first stays null.
     */
    constructor(value: String?, kind: Int) : this(kind, null, null) {
        if (kind != 20) {
            this.first = null
            this.second = value
        } else {
            this.first = ProviderContext(0)
            this.second = value
        }
    }

    constructor(buffers: ArrayDeque<*>) : this(buffers, 0)

    /**
     * Sets first to an AtomicBoolean(false) and second to the deque. Each ByteBuffer is flipped so
     * its limit becomes the old position and its position returns to 0, which leaves the bytes
     * written so far ready to be read.
     */
    constructor(buffers: ArrayDeque<*>, unused: Int) : this(4, AtomicBoolean(false), buffers) {
        val iterator = buffers.iterator()
        while (iterator.hasNext()) {
            ((iterator.next() as ByteBuffer) as Buffer).flip()
        }
    }

    /**
     * Stores the wrapped object in second so that t() can double the value it reports.
     */
    constructor(digest: y_2) : this(23, null, digest)

    /**
     * first is the table that declareMethod writes into. second is the class name that
     * declareMethod reads back through builder.owner.second as the owner's internal name.
     */
    constructor(table: SignatureTable, className: String) : this(21, table, className)

    override fun getEncodeStrategy(options: LoadOptions?): Int {
        return (this.first as ResourceWriter).getEncodeStrategy(options)
    }

    /**
     * The resource must hold a BitmapDrawable. Its bitmap is wrapped with the BitmapCache from
     * second before the writer in first encodes it to the file.
     */
    override fun encode(data: Any?, file: File, options: LoadOptions?): Boolean {
        val resource = data as CachedResource<*>
        val bitmap: Bitmap = (resource.get() as BitmapDrawable).bitmap
        return (this.first as ResourceWriter).encode(
            PooledBitmap(bitmap, this.second as BitmapCache),
            file,
            options
        )
    }

    /**
     * Kind 1 positions a banner. Every other kind only forwards the height to the RenderState
     * listener, if one is set.
     */
    override fun applyHeight(height: Int) {
        if (this.kind != 1) {
            val listener = (this.second as RenderState).listener as RenderListener?
            listener?.onHeight(height)
            return
        }
        // For a top banner, children shift by height − offset and the content view by offset −
        // height. With offset 100 and height 40, the children get −60 and the container +60, so
        // the children stay where they were on screen.
        if ("top" == (this.first as BannerView).options.position) {
            if ((this.first as BannerView).contentView is ViewGroup) {
                for (i in 0 until ((this.first as BannerView).contentView as ViewGroup).childCount) {
                    ((this.first as BannerView).contentView as ViewGroup).getChildAt(i)
                        .setTranslationY((height - (this.first as BannerView).offset).toFloat())
                }
            }

            val banner: BannerView = this.first as BannerView
            banner.contentView.setTranslationY((banner.offset - height).toFloat())
            return
        }

        // Otherwise the view in second is resized. Assigning layoutParams back and calling
        // requestLayout is what makes the new height take effect.
        val layoutParams: ViewGroup.LayoutParams = (this.second as View).layoutParams
        layoutParams.height = height
        (this.second as View).layoutParams = layoutParams
        (this.second as View).requestLayout()
    }

    override fun logMessage(i: Int, str: String?, th: Throwable?) {
        val request = this.first as ImageRequest
        // In callback mode 2 the failure is posted to the request's handler. Any other mode calls
        // the wrapped listener directly on the current thread, and does nothing if there is no
        // listener.
        if (request.callbackMode == 2) {
            request.handler.post(FailureDispatch(this, i, str, th))
        } else {
            (this.second as LoadListener?)?.logMessage(i, str, th)
        }
    }

    /**
     * Takes a SizeKey from the KeyPool and stores the bitmap under its width, height and config.
     * getBitmap builds the same key, so only an exact match on all three is returned.
     */
    override fun handleBitmap(bitmap: Bitmap) {
        val keyPool: PoolBase = this.second as KeyPool
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        val key = keyPool.obtain() as SizeKey
        key.width = width
        key.height = height
        key.config = config
        (this.first as GroupedStore).put(key, bitmap)
    }

    override fun onViewReady(view: View, drawable: RenderResult) {
        // Once the delivered flag is set, later calls return before notifying the listener again.
        if (((this.second as RenderState).delivered as AtomicBoolean).get()) {
            return
        }

        val listener = (this.second as RenderState).listener as RenderListener?
        listener?.onRendered((this.first as RenderRequest).source, drawable)

        ((this.second as RenderState).delivered as AtomicBoolean).getAndSet(true)
    }

    /**
     * Runs three steps in order: show the image, apply the optional transformer, then deliver the
     * result.
     */
    override fun onResourceReady(result: LoadResult) {
        // The image is only shown if the view still exists, the request state is not 3, and the
        // view's tag still equals this request's key, so a view that has since been tagged for
        // another request is left alone.
        val imageView = (this.first as ImageRequest).imageViewRef.get() as ImageView?
        if (imageView != null && (this.first as ImageRequest).state != 3) {
            val tag = imageView.getTag(1094453505)
            if (tag != null && tag == (this.first as ImageRequest).key) {
                // data is read before the transformer runs, so the posted task shows the
                // untransformed bitmap.
                val data = (result as ImageResult).data
                if (data is Bitmap) {
                    (this.first as ImageRequest).handler.post(MainThreadTask(imageView, data))
                }
            }
        }

        try {
            val request = this.first as ImageRequest
            // On success the transformed bitmap replaces data and the earlier bitmap is kept in
            // original. Any exception is swallowed, leaving the result unchanged.
            if (request.transformer != null && (result as ImageResult).data is Bitmap) {
                val bitmap: Bitmap? = request.transformer.transform((result as ImageResult).data as Bitmap)
                if (bitmap != null) {
                    val imageResult = result as ImageResult
                    imageResult.original = imageResult.data
                    imageResult.data = bitmap
                }
            }
        } catch (th: Throwable) {
        }

        val request = this.first as ImageRequest
        if (request.callbackMode == 2) {
            // Posting at the front of the queue makes this result run ahead of other pending
            // handler messages.
            request.handler.postAtFrontOfQueue(MainThreadTask(8, this, result))
        } else {
            (this.second as LoadListener?)?.onResourceReady(result)
        }
    }

    /**
     * Returns null when the GroupedStore has no bitmap matching the exact width, height and
     * config.
     */
    override fun getBitmap(i: Int, i2: Int, config: Bitmap.Config?): Bitmap? {
        val key = (this.second as KeyPool).obtain() as SizeKey
        key.width = i
        key.height = i2
        key.config = config
        return (this.first as GroupedStore).get(key) as Bitmap?
    }

    /**
     * Wraps the descriptor from second's a() in a BufferedStream that uses the array pool in
     * first. The finally block releases that stream even when parse throws.
     */
    @Throws(IOException::class)
    override fun readHeader(parser: HeaderParser): Int {
        var stream: BufferedStream? = null
        try {
            stream = BufferedStream(
                FileInputStream((this.second as n_2).a().fileDescriptor),
                this.first as ByteArrayPool
            )
            return parser.parse(stream, this.first as ByteArrayPool)
        } finally {
            stream?.release()
            (this.second as n_2).a()
        }
    }

    /**
     * Every call throws a JsonIOException whose message is the text in second.
     */
    override fun construct(): Any? {
        throw JsonIOException(this.second as String?)
    }

    /**
     * Adds one space after a block element that is followed by text or by an element not formatted
     * as a block. For example "<p>a</p>b" yields "a b" instead of "ab". No space is added if the
     * buffer already ends in whitespace.
     */
    override fun appendSpacing(node: Node?, depth: Int) {
        if (node is Element) {
            val next: Node? = node.nextSibling()
            if (node.tag.isBlock && (next is TextNode || next is Element && !next.tag.formatAsBlock)
                && !TextNode.endsWithWhitespace(this.second as StringBuilder)
            ) {
                (this.second as StringBuilder).append(' ')
            }
        }
    }

    override fun describeBitmap(bitmap: Bitmap): String {
        return describeBitmap(bitmap.width, bitmap.height, bitmap.config)
    }

    override fun f(params: BlockParams?, bytes: ByteArray?, offset: Int) {
        androidx.media3.container.a_2.q(params)
        androidx.media3.container.a_2.q(this.first)
        throw NullPointerException()
    }

    // GOST R 34.10 style signature over the byte-reversed message.
    override fun g(message: ByteArray?): Array<BigInteger> {
        // The message bytes are reversed and then read as an unsigned number. For example {0x01,
        // 0x02} becomes {0x02, 0x01}, so e = 513.
        val reversed: ByteArray = ByteArrays.reverse(message)
        val e = BigInteger(1, reversed)
        val key = this.second as EcKeyParams
        val domain = key.domain
        val n: BigInteger = domain.order
        // Needs a private key in second, which init(true, …) stores. A public key here throws
        // ClassCastException.
        val d: BigInteger = (key as EcPrivateKeyParams).privateValue
        val multiplier: PointMultiplier = CombMultiplier(0)

        // Draws a fresh random k and retries whenever k, r or s comes out zero. It returns the
        // pair (r, s).
        while (true) {
            val k: BigInteger = BigIntegerMath.randomBits(n.bitLength(), this.first as SecureRandom)
            val zero: BigInteger = EcConstants.ZERO
            if (k != zero) {
                val point = multiplier.multiply(domain.generator, k).normalize()
                point.checkNormalized()
                val r = point.xCoord.toBigInteger().mod(n)
                if (r != zero) {
                    // s = (k·e + d·r) mod n. For example n = 7, k = 3, e = 2, d = 4, r = 5 gives
                    // 26 mod 7 = 5.
                    val s = k.multiply(e).add(d.multiply(r)).mod(n)
                    if (s != zero) {
                        return arrayOf(r, s)
                    }
                }
            }
        }
    }

    override fun getOrder(): BigInteger {
        return (this.second as EcKeyParams).domain.order
    }

    override fun h(r: BigInteger, s: BigInteger, message: ByteArray?): Boolean {
        val reversed: ByteArray = ByteArrays.reverse(message)
        val e = BigInteger(1, reversed)
        val n: BigInteger = (this.second as EcKeyParams).domain.order
        val one: BigInteger = EcConstants.ONE

        // Both r and s must lie in [1, n − 1]. Anything outside that range fails without doing any
        // curve arithmetic.
        if (r < one || r >= n || s < one || s >= n) {
            return false
        }

        val v: BigInteger = BigIntegerMath.modInverse(n, e)
        val z1: BigInteger = s.multiply(v).mod(n)
        // Using n − r makes z2 equal to −r·v mod n, so the combined point is z1·G − r·v·Q. The
        // signature holds when that point's x mod n equals r.
        val z2: BigInteger = n.subtract(r).multiply(v).mod(n)

        val key = this.second as EcKeyParams
        val point = EcAlgorithms.sumOfTwoMultiplies(
            key.domain.generator,
            z1,
            (key as EcPublicKeyParams).publicPoint,
            z2
        ).normalize()

        // The point at infinity has no x coordinate, so it can never match r.
        if (point.isInfinity()) {
            return false
        }

        point.checkNormalized()

        return point.xCoord.toBigInteger().mod(n) == r
    }

    /**
     * Text nodes are appended as they are. A block element or a br adds a separating space if the
     * buffer is not empty and does not already end in whitespace, so "a<br>b" yields "a b".
     */
    override fun appendLineBreak(node: Node?, depth: Int) {
        if (node is TextNode) {
            Element.appendText(this.second as StringBuilder, node)
        } else if (node is Element) {
            if ((this.second as StringBuilder).length > 0 && (node.tag.isBlock || node.tagName() == "br")) {
                if (!TextNode.endsWithWhitespace(this.second as StringBuilder)) {
                    (this.second as StringBuilder).append(' ')
                }
            }
        }
    }

    /**
     * Resets first to null after checking params.
     */
    override fun init(params: h_2?) {
        androidx.media3.container.a_2.q(params)
        this.first = null
    }

    /**
     * For signing, RandomizedParams supplies both the random source and the private key. Otherwise
     * the random source comes from k_2.a() and params must be a private key. Verification stores a
     * public key and leaves first untouched.
     */
    override fun init(forSigning: Boolean, params: h_2?) {
        val key: EcKeyParams
        if (forSigning) {
            if (params is RandomizedParams) {
                this.first = params.random
                this.second = params.parameters as EcPrivateKeyParams
                return
            }
            this.first = k_2.a()
            key = params as EcPrivateKeyParams
        } else {
            key = params as EcPublicKeyParams
        }
        this.second = key
    }

    override fun describeSize(i: Int, i2: Int, config: Bitmap.Config?): String {
        return describeBitmap(i, i2, config)
    }

    override fun getBitmapSize(bitmap: Bitmap): Int {
        return BitmapSizes.byteSize(bitmap)
    }

    fun buildRecord(): NamedRecord {
        return NamedRecord(this.second as String?, this.first as RecordData?)
    }

    /**
     * A null map becomes an empty map. Otherwise the entries are copied into a new HashMap and
     * wrapped as unmodifiable, so later changes to first do not reach the FieldInfo.
     */
    fun buildFieldInfo(): FieldInfo {
        return FieldInfo(
            this.second as String?,
            if (this.first as Map<Any?, Any?>? == null) Collections.emptyMap<Any?, Any?>()
            else Collections.unmodifiableMap(HashMap<Any?, Any?>(this.first as Map<Any?, Any?>))
        )
    }

    // Concat KDF: hashes counter || shared secret || other info until 256 bits are produced.
    @Throws(JOSEException::class)
    fun deriveKey(
        sharedSecret: SecretKeySpec,
        part1: ByteArray?,
        part2: ByteArray?,
        part3: ByteArray?,
        part4: ByteArray?,
        part5: ByteArray?
    ): SecretKeySpec {
        val parts = arrayOfNulls<ByteArray>(5)
        parts[0] = part1
        var counter = 1
        parts[1] = part2
        parts[2] = part3
        parts[3] = part4
        parts[4] = part5
        // The five parts are handed to g0_2.s. A null result means no extra bytes are hashed in
        // each round.
        val otherInfo: ByteArray? = kotlin.jvm.internal.g0_2.s(parts)
        val stream = ByteArrayOutputStream()
        // A null provider makes the lookup use the default JCA providers. The algorithm name comes
        // from second.
        val provider: Provider? = (this.first as ProviderContext).provider
        val digest: MessageDigest
        try {
            digest = if (provider == null) {
                MessageDigest.getInstance(this.second as String?)
            } else {
                MessageDigest.getInstance(this.second as String?, provider)
            }
        } catch (e: NoSuchAlgorithmException) {
            throw JOSEException("Couldn't get message digest for KDF: " + e.message, e)
        }
        while (true) {
            // The digest size in bits is checked to fit in an Int before it is used in the round
            // count.
            val bits = digest.digestLength * 8L
            val bitsInt = bits.toInt()
            if (bitsInt.toLong() != bits) {
                throw IntegerOverflowException()
            }
            // Runs ceil(256 / bits) rounds with the counter starting at 1. A 256-bit digest needs
            // one round. A 160-bit digest needs (160 + 255) / 160 = 2 rounds, giving 40 bytes.
            if (counter > (bitsInt + 256 - 1) / bitsInt) {
                break
            }
            digest.update(IntBytes.toBytes(counter))
            digest.update(sharedSecret.encoded)
            if (otherInfo != null) {
                digest.update(otherInfo)
            }
            try {
                stream.write(digest.digest())
                counter++
            } catch (e: IOException) {
                throw JOSEException(ExceptionMessages.describe(e, StringBuilder("Couldn't write derived key: ")), e)
            }
        }
        val derived = stream.toByteArray()
        // Output of exactly 32 bytes becomes the AES key directly. Any other length is first
        // passed through g0_2.k0(0, 32, …).
        return if (derived.size == 32) {
            SecretKeySpec(derived, "AES")
        } else {
            SecretKeySpec(kotlin.jvm.internal.g0_2.k0(0, 32, derived), "AES")
        }
    }

    /**
     * body fills the builder with a name, parameters and a return type. The entry is keyed as
     * owner.name(params)return, e.g. "java/lang/String.length()I" for no parameters and return
     * "I".
     */
    fun declareMethod(name: String, body: Function1<FunctionBuilder, Unit>) {
        val signatures = (this.first as SignatureTable).entries
        val builder = FunctionBuilder(this, name)
        body.invoke(builder)
        val internalName = builder.owner.second as String
        val parameters = builder.parameters as ArrayList<Pair<*, *>>

        val parameterDescriptors = ArrayList<String>(parameters.size)
        for (parameter in parameters) {
            parameterDescriptors.add(parameter.first as String)
        }

        val ret = builder.returnType.first as String
        val functionName = builder.name

        // A return type longer than one character is treated as a class name and wrapped as "L…;".
        // Single characters such as "I" or "V" are used as they are.
        val returnPart = if (ret.length > 1) "L$ret;" else ret
        val fullDescriptor = StringBuilder().append(functionName).append('(')
            .append(parameterDescriptors.joinToString("", transform = DescriptorTransform.INSTANCE as (String) -> CharSequence))
            .append(')').append(returnPart).toString()
        val signature = internalName + "." + fullDescriptor

        val returnQualifiers = builder.returnType.second as TypeQualifiers
        val parameterQualifiers = ArrayList<TypeQualifiers>(parameters.size)
        for (parameter in parameters) {
            parameterQualifiers.add(parameter.second as TypeQualifiers)
        }

        (signatures as MutableMap<String, PredefinedInfo>)[signature] = PredefinedInfo(returnQualifiers, parameterQualifiers)
    }

    /**
     * Parses and validates the key format, creates a key, serializes it into a byte array of
     * exactly the key's reported size, and packs the type URL, bytes and material type into a
     * KeyDataMessage.
     */
    @Throws(GeneralSecurityException::class)
    fun encryptKeyset(keyFormat: com.google.crypto.tink.shaded.protobuf.m_2): KeyDataMessage {
        try {
            val factory = ValueHolder((this.second as KeyTypeHandler).keyFactory(), 13)
            val format = (factory.value as PoolBase).parseKeyFormat(keyFormat)
            (factory.value as PoolBase).validateKeyFormat(format)
            val key: com.google.crypto.tink.shaded.protobuf.c0_2 = (factory.value as PoolBase).createKey(format)
            val builder: z_2 = KeyDataMessage.newBuilder()
            val typeUrl = (this.second as KeyTypeHandler).getKeyType()
            builder.c()
            KeyDataMessage.setTypeUrl(builder.d as KeyDataMessage, typeUrl)

            val value: com.google.crypto.tink.shaded.protobuf.l_2
            try {
                val size = key.a()
                val output = GroupedStore(size, 0)
                key.e(output.primary as q_2)
                val out = output.primary as q_2
                // A nonzero difference between the writer's c and d fields means the serialized
                // size did not match the precomputed size, which is reported as an
                // IllegalStateException.
                if (out.c - out.d != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                value = com.google.crypto.tink.shaded.protobuf.l_2(output.secondary as ByteArray)
            } catch (e: IOException) {
                throw RuntimeException(key.c("ByteString"), e)
            }

            builder.c()
            KeyDataMessage.setValue(builder.d as KeyDataMessage, value)
            val materialType: KeyMaterialKind = (this.second as KeyTypeHandler).keyMaterialType()
            builder.c()
            KeyDataMessage.setKeyMaterialType(builder.d as KeyDataMessage, materialType)
            return builder.a() as KeyDataMessage
        } catch (e: InvalidProtocolBufferException) {
            // A parse failure of the key format surfaces as a GeneralSecurityException, so callers
            // only need to handle that one checked type.
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    override fun removeLast(): Bitmap? {
        return (this.first as GroupedStore).removeLast() as Bitmap?
    }

    /**
     * The key combines all three classes, any of which may be null. Locking the map serializes
     * concurrent writers, and a repeated triple replaces the earlier list.
     */
    fun putWrappers(cls: Class<*>?, cls2: Class<*>?, cls3: Class<*>?, wrappers: List<*>?) {
        synchronized(this.first as ArrayMap<Any?, Any?>) {
            (this.first as ArrayMap<Any?, Any?>).put(ClassTripleKey(cls, cls2, cls3), wrappers)
        }
    }

    override fun t(): Int {
        // Reports twice the t() value of the object stored in second.
        return (this.second as y_2).t() * 2
    }

    /**
     * Both branches return an already-completed task with a null result. Reports are prepared
     * before they are sent with the executor from second, and the unsent-reports signal is set
     * last.
     */
    override fun then(settings: Any?): Task<Any?> {
        val voidTask: Task<Any?>
        if (settings as AppSettings? == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null as Throwable?)
            voidTask = Tasks.forResult<Any?>(null)
        } else {
            ReportController.prepareReports(((this.first as StartupTask).state as GroupedStore).secondary as ReportController)
            (((this.first as StartupTask).state as GroupedStore).secondary as ReportController)
                .reportingCoordinator.sendReports(null, this.second as Executor?)
            (((this.first as StartupTask).state as GroupedStore).secondary as ReportController)
                .unsentReportsHandled.trySetResult(null)
            voidTask = Tasks.forResult<Any?>(null)
        }
        return voidTask
    }

    /**
     * Only kind 6 gets the custom text, which prints the GroupedStore held in first.
     */
    override fun toString(): String {
        return when (this.kind) {
            6 -> "AttributeStrategy:\n  " + (this.first as GroupedStore?)
            else -> super.toString()
        }
    }

    @Throws(GeneralSecurityException::class)
    fun getPrimitive(key: com.google.crypto.tink.shaded.protobuf.b_2): Any? {
        // Void is allowed at construction but cannot produce a primitive. Every other key is
        // validated by the manager before the primitive is built.
        if (Void::class.java == this.first as Class<*>?) {
            throw GeneralSecurityException("Cannot create a primitive for Void")
        }

        (this.second as KeyTypeHandler).validateKey(key)

        return (this.second as KeyTypeHandler).getPrimitive(key, this.first as Class<*>)
    }

    /**
     * Creates the map on first use. Keying it by the ProtoField class means only one handler is
     * kept, and each call replaces the previous one.
     */
    fun putRegistration(handler: ProtoTag) {
        if (this.first as MutableMap<Any?, Any?>? == null) {
            this.first = HashMap<Any?, Any?>()
        }

        (this.first as MutableMap<Any?, Any?>)[ProtoField::class.java] = handler
    }

    /**
     * Returns null if the keyset failed to initialize or if decryption throws. Input is
     * Base64-decoded with flag 8, the same flag getPublicKey encodes with, and the plaintext is
     * read as UTF-8.
     */
    fun decrypt(str: String?): String? {
        val keysetManager = this.first as zzmj?
        if (keysetManager != null) {
            try {
                // Locking on the object in first serializes decrypt and getPublicKey calls on this
                // instance.
                synchronized(keysetManager) {
                    val zzbkVar: zzbk = (this.first as zzmj).zza().zze(zzos.zza(), zzbk::class.java) as zzbk
                    return String(zzbkVar.zza(Base64.decode(str, 8), null), Charset.forName("UTF-8"))
                }
            } catch (e: GeneralSecurityException) {
                Log.e("FirebearCryptoHelper", "Exception encountered while decrypting bytes:\n${e.message.toString()}")
            } catch (e2: UnsupportedEncodingException) {
                Log.e("FirebearCryptoHelper", "Exception encountered while decrypting bytes:\n${e2.message.toString()}")
            }

            return null
        } else {
            Log.e("FirebearCryptoHelper", "KeysetManager failed to initialize - unable to decrypt payload")

            return null
        }
    }

    /**
     * Writes the public part of the keyset into memory while holding the same lock as decrypt,
     * then Base64-encodes it with flag 8. Returns null on any setup or write failure.
     */
    fun getPublicKey(): String? {
        if (this.first as zzmj? != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val writer: zzca = zzbf.zza(byteArrayOutputStream)
            try {
                synchronized(this.first as zzmj) {
                    (this.first as zzmj).zza().zzb().zzg(writer)
                }
            } catch (e: GeneralSecurityException) {
                Log.e("FirebearCryptoHelper", "Exception encountered when attempting to get Public Key:\n${e.message.toString()}")

                return null
            } catch (e2: IOException) {
                Log.e("FirebearCryptoHelper", "Exception encountered when attempting to get Public Key:\n${e2.message.toString()}")

                return null
            }
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 8)
        }

        Log.e("FirebearCryptoHelper", "KeysetManager failed to initialize - unable to get Public key")
        return null
    }
}
