/*
 * Bundles several unrelated roles behind one class: a themed bottom-sheet dialog, deep-link
 * parsing of referring JSON, X448 key agreement, key-pair generation, a 256-entry lookup table for
 * byte-wise multiplication of 256-bit values, a file-channel opener and a set of request-builder
 * methods. Every role shares the single mutable delegate field. The constructor, init or
 * precompute call that last set delegate fixes its runtime type, and kind picks a branch inside
 * apply and b. Each method casts delegate to the type it needs, so calling a method from another
 * role throws ClassCastException. Some calls must come in order: init before f, and precompute
 * before multiply.
 */
package bottomsheet

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.ParcelFileDescriptor
import android.util.TypedValue
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.FrameLayout

import com.animejojo.animjojoapp.R
import com.facebook.appevents.i_2

import fj.Route

import ie.AlertDialog2

import app.ui.HomeDeepLinkListener

import types.TypeConstructorRef

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties

import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.security.SecureRandom
import java.util.Hashtable

import kotlin.jvm.internal.g0_2

import curve.AsymmetricKeyParams
import curve.KeyPairParams
import curve.PrivateKeyParams
import curve.PublicKeyParams
import curve.X25519PrivateKey
import curve.X448PrivateKey
import curve.X448PublicKey

import fl.KeyGenerator

import ln.AsymmetricKeyPair

import n0.FieldMath

import org.bouncycastle.crypto.b_2
import org.bouncycastle.crypto.h_2
import org.bouncycastle.crypto.y_2
import org.chromium.net.c_2

import org.json.JSONArray
import org.json.JSONObject

import se.e_2
import se.l_2
import se.m_2

import tg.Built
import tg.Cache
import tg.Headers
import tg.Request
import tg.RequestBuilder
import tg.Selection
import tg.SubscriberAdapter

import ug.Callback

import yn.Observable
import yn.SubscribeResult
import yn.SubscribeTask
import yn.Subscriber

import bf.Zipper
import jl.ChainBuilder
import rh.ExtraParams
import v8.DeepLinkError
import ki.BuiltRequest
import if_.ZipperHolder
import ca.Attachment
import w9.Entry
import le.MessageEvent

class AlertDialogBuilder : Zipper,
    RequestBuilder,
    y_2,
    b_2,
    ChainBuilder,
    c_2,
    Observable {

    /**
     * Set by every constructor: 1 for the bottom sheet, the caller's value otherwise; apply treats
     * 3 and b treats 8 specially, and any other value takes their default branches.
     */
    @JvmField
    var kind: Int

    /**
     * Holds whatever object the current role works on; nothing checks it against kind, so each
     * method's cast is the only guard.
     */
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 12 gets a Hashtable and every other kind a LinkedHashSet; only the set form
        // satisfies the MutableSet cast in removeRoute.
        when (kind) {

            12 -> {
                this.delegate = Hashtable<Any, Any>()
            }

            else -> {
                this.delegate = LinkedHashSet<Any>()
            }
        }
    }

    /**
     * Leaves delegate null, so handleDeepLink returns at once, precompute allocates a fresh table,
     * and methods that cast to a non-null type throw.
     */
    constructor(kind: Int, marker: Int) {
        this.kind = kind
    }

    @JvmOverloads
    constructor(context: Context, internal_dialog: Int = 0) {
        this.kind = 1
        this.delegate = run {
            val value = TypedValue()
            // resourceId stays 0 when the theme has no bottomSheetTheme attribute, and the next
            // step then falls back to BottomSheet_Light.
            context.theme.resolveAttribute(R.attr.bottomSheetTheme, value, true)
            var theme = value.resourceId
            if (theme == 0) theme = R.style.BottomSheet_Light
            val alertDialog = AlertDialog2(context, theme).apply {
                this.requestWindowFeature( Window.FEATURE_NO_TITLE)
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                // The two -1 values are MATCH_PARENT, so the content container fills the dialog in
                // both directions.
                setContentView( FrameLayout(this.context).apply {
                    id = android.R.id.content
                } , ViewGroup.LayoutParams(-1, -1))
            }
            val taTheme = alertDialog.context.theme
                .obtainStyledAttributes( theme, intArrayOf(R.attr.bottomSheetBackground ))
            // -1 marks an absent color, but it also equals Color.WHITE (0xFFFFFFFF), so a white
            // background color falls through to the resource-id lookup as well.
            val bgColor = taTheme.getColor(0, -1)
            if (bgColor != -1) {
                alertDialog.setBackgroundColor(bgColor)
            } else {
                val bgResId = taTheme.getResourceId(0, 0)
                if (bgResId != 0) {
                    alertDialog.setBackgroundResource( bgResId)
                }
            }
            // Each TypedArray is recycled as soon as its single value is read; it must not be read
            // after recycle.
            taTheme.recycle()
            val taTitleColor = alertDialog.context.theme
                .obtainStyledAttributes( theme, intArrayOf(R.attr.bottomSheetTitleColor))
            // White doubles as the default, so a theme that sets a white title color leaves the
            // dialog's title color untouched.
            val titleColor = taTitleColor.getColor(0, Color.WHITE)
            taTitleColor.recycle()
            if (titleColor != Color.WHITE) {
                alertDialog.titleColor = titleColor
                // The color is stored on the dialog, and a title view that already exists is
                // recolored now; a null titleView is skipped.
                alertDialog.titleView?.run {
                    if (titleColor != Color.WHITE) {
                        setTextColor(titleColor)
                    }
                }
            }
            val taItemColor = alertDialog.context.theme
                .obtainStyledAttributes( theme, intArrayOf(R.attr.bottomSheetItemColor))
            val itemColor = taItemColor.getColor(0, Color.WHITE)
            taItemColor.recycle()
            if (itemColor != Color.WHITE) {
                alertDialog.adapter.itemColor = itemColor
                // notifyDataSetChanged makes rows that are already bound pick up the new item
                // color; the divider color below is refreshed the same way.
                alertDialog.adapter.notifyDataSetChanged()
            }
            val taDividerColor = alertDialog.context.theme
                .obtainStyledAttributes( theme, intArrayOf(R.attr.bottomSheetDividerColor))
            val dividerColor = taDividerColor.getColor(0, -1)
            taDividerColor.recycle()
            if (dividerColor != -1) {
                alertDialog.adapter.dividerColor = dividerColor
                alertDialog.adapter.notifyDataSetChanged()
            }
            val taDim = alertDialog.context.theme
                .obtainStyledAttributes( theme, intArrayOf(R.attr.bottomSheetDimAmount ))
            // With base and pbase of 1, a themed value of 60% reads as 0.6; -1f means the
            // attribute is absent and the dialog's own dim is kept.
            val dim = taDim.getFraction(0, 1, 1, -1f)
            taDim.recycle()
            if (dim != -1f) {
                alertDialog.setDimAmount(dim)
            }
            val taDragSen = alertDialog.context.theme
                .obtainStyledAttributes( theme, intArrayOf(R.attr.bottomSheetDragSensitivity))
            val dragSen = taDragSen.getFraction(0, 1, 1, -1f)
            taDragSen.recycle()
            if (dragSen != -1f) {
                alertDialog.setDragSensitivity(dragSen)
            }
            // The configured dialog is the value of run and becomes delegate.
            alertDialog
        }
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Works only for an instance from the bottom-sheet constructor; any other delegate throws on
     * the cast.
     */
    fun getContext2(): Context {
        return (delegate as AlertDialog2).context
    }

    /**
     * Reports to the listener held in delegate: an error goes out alone with a null object,
     * otherwise the object parsed from the latest referring parameters goes out with a null error.
     */
    fun handleDeepLink(error: DeepLinkError?) {
        // A null delegate ends the call silently, while a non-null delegate of another type throws
        // ClassCastException.
        val listener = (delegate as HomeDeepLinkListener?) ?: return
        val branchUniversalObj: BranchUniversalObject?
         if (error != null) {
            listener.onDeepLink( null, error)
            return
        } else {
            branchUniversalObj = getLatestReferringBranchUniversalObject()
        }
        // The link properties are read but not passed on
        getLatestReferringLinkProperties()
        listener.onDeepLink( branchUniversalObj, error)
    }

    /**
     * Returns null when e_2.g() yields null, when +clicked_branch_link is missing or false, or
     * when reading it throws.
     */
    private fun getLatestReferringBranchUniversalObject(): BranchUniversalObject? {
        var latestReferredBranchUniversalObject: BranchUniversalObject? = null
        val branch = e_2.g()
        if (branch != null) {
            try {
                branch.h()
                // getBoolean throws JSONException for a non-boolean value; the catch logs it and
                // the result stays null.
                if (branch.h().has("+clicked_branch_link") && branch.h().getBoolean("+clicked_branch_link") == true)
                    latestReferredBranchUniversalObject = getBranchUniversalObjectFromBranchJsonObject(branch.h())
            } catch (e: Exception) {
                i_2.c(e.message)
            }
        }
        return latestReferredBranchUniversalObject
    }

    /**
     * Fills a BranchUniversalObject from the JSON; any exception stops the work, is logged, and
     * the partly filled object is still returned.
     */
    private fun getBranchUniversalObjectFromBranchJsonObject(
        jsonBranchObject: JSONObject): BranchUniversalObject {
        val branchUniversalObject = BranchUniversalObject()
        try {
            val wrapper = l_2(jsonBranchObject)
            var branchObject = m_2.RandomizedBundleToken
            with (branchUniversalObject) {
                e = wrapper.f(KEY_OG_TITLE_OBJ)
                c = wrapper.f(KEY_CAN_IDENTIFIER_OBJ)
                d = wrapper.f( KEY_CAN_URL_OBJ)
                f = wrapper.f( KEY_OG_DESC_OBJ)
                g = wrapper.f(KEY_OG_IMAGE_URL_OBJ)
                // optLong gives 0 for a missing key; each consumed key is then removed so the
                // final copy loop does not repeat it as custom metadata.
                k = (wrapper.c as JSONObject).optLong(KEY_EXPIRATION)
                (wrapper.c as JSONObject).remove(KEY_EXPIRATION)

                val o = (wrapper.c as JSONObject).opt(KEY_KEYWORDS)
                (wrapper.c as JSONObject).remove(KEY_KEYWORDS)
                var arr: JSONArray? = null
                // Keywords may come as a real array or as a string holding JSON: "[\"a\",\"b\"]"
                // adds a and b, and any other type adds nothing.
                when (o) {
                    is JSONArray -> arr = o
                    is String -> arr = JSONArray(o)
                }
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        // A non-string element throws ClassCastException, which the outer catch
                        // turns into an early, partial result.
                        j.add(arr.get(i) as String)
                    }
                }

                branchObject = m_2.RandomizedBundleToken
                val o2 = (wrapper.c as JSONObject).opt(KEY_PUBLICLY_INDEXABLE)
                (wrapper.c as JSONObject).remove(KEY_PUBLICLY_INDEXABLE)
                // true or 1 gives 1, while false or any other number gives 2; other value types
                // leave the field as the constructor set it.
                when (o2) {
                    is Boolean -> i = if (o2 == true) 1 else 2
                    is Int -> i = if (o2 == 1) 1 else 2
                }

                // A missing key reads as false and gives 2.
                l = if ((wrapper.c as JSONObject).optBoolean(KEY_LOCALLY_INDEXABLE)) 1 else 2
                (wrapper.c as JSONObject).remove(KEY_LOCALLY_INDEXABLE)
                m = (wrapper.c as JSONObject).optLong(KEY_CREATION_TIMESTAMP)
                (wrapper.c as JSONObject).remove(KEY_CREATION_TIMESTAMP)
                this.h = ContentMetadata.d(wrapper)
                val jsonObject = wrapper.c as JSONObject
                val iterator = jsonObject.keys()
                // Whatever keys remain are copied as strings into the metadata map, so unknown
                // fields survive.
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    h.y
                        .put(key, jsonObject.optString(key))
                }
            }
        } catch (e: Exception) {
            i_2.c( e.message)
        }
        return branchUniversalObject
    }

    /**
     * Mirrors the universal-object lookup: properties come back only for a clicked link, otherwise
     * null, and exceptions are logged.
     */
    private fun getLatestReferringLinkProperties(): LinkProperties? {
        var latestReferredLinkProperties: LinkProperties? = null
        val branch = e_2.g()
        if (branch != null) {
            branch.h()
            val referrringParams = branch.h()
            try {
                if (referrringParams.has("+clicked_branch_link") && referrringParams.getBoolean("+clicked_branch_link") == true)
                    return getLinkPropertiesFromBranchJsonObject(referrringParams)
            } catch (e: Exception) {
                i_2.c( e.message)
            }
        }
        return latestReferredLinkProperties
    }

    /**
     * Copies the tilde-prefixed link fields that are present; an exception part-way stops the rest
     * but still returns the object.
     */
    private fun getLinkPropertiesFromBranchJsonObject(
        jsonBranchObject: JSONObject): LinkProperties {
        val linkProperties = LinkProperties()
        try {
            if (jsonBranchObject.has( "~channel")) {
                linkProperties.i = jsonBranchObject.getString( "~channel")
            }
            if (jsonBranchObject.has( "~feature")) {
                linkProperties.d = jsonBranchObject.getString("~feature")
            }
            if (jsonBranchObject.has( "~stage")) {
                linkProperties.f = jsonBranchObject.getString("~stage")
            }
            if (jsonBranchObject.has( "~campaign")) {
                linkProperties.j = jsonBranchObject.getString("~campaign")
            }
            if (jsonBranchObject.has( "~duration")) {
                linkProperties.g = jsonBranchObject.getInt("~duration")
            }
            // Read after ~duration, so when both exist $match_duration wins: ~duration 10 and
            // $match_duration 3 leave 3.
            if (jsonBranchObject.has("\$match_duration")) {
                linkProperties.g = jsonBranchObject.getInt("\$match_duration")
            }
            if (jsonBranchObject.has( "~tags")) {
                val referredTags = jsonBranchObject.getJSONArray("~tags")
                for (i in 0 until referredTags.length()) {
                    val tag = referredTags.getString(i)
                    linkProperties.c.add(tag)
                }
            }

            val keysIterator = jsonBranchObject.keys()
            while (keysIterator.hasNext()) {
                val key = keysIterator.next()
                // Every dollar-prefixed key is copied as a string into the control-parameter map;
                // tilde keys handled above are not.
                if (key.startsWith("$")) {
                    val value = jsonBranchObject.getString(key)
                    linkProperties.h.put(key, value)
                }
            }
        } catch (e: Exception) {
            i_2.c(e.message)
        }

        return linkProperties
    }

    /**
     * Needs the bottom-sheet delegate; null clears the listener.
     */
    fun setOnItemClickListener(itemClickListener: AdapterView.OnItemClickListener?) {
        (delegate as AlertDialog2).onItemClickListener = itemClickListener
    }

    /**
     * Like reset, clear, prepare, finish, attach, setup and seal2, this ignores its input and
     * returns the same builder unchanged.
     */
    override fun withList(list: List<*>?): RequestBuilder {
        return this
    }

    override fun apply(p0: Any?): Any? {
        return when (kind) {
            // Kind 3 zips a two-element array of a String and an Attachment into an Entry.
            3 -> {
                val values = (p0 as Array<*>).also { t ->
                    val size = 2
                    // ["id", att] passes; a three-element array fails with "Array of size 2
                    // expected but got 3".
                    if (t.size != size) throw IllegalArgumentException("Array of size $size expected but got ${t.size}")
                }

                (delegate as androidx.media3.common.e_2).run {
                    val p00 = values[0]
                    val p01 = values[1]
                    run {
                        Entry(p00 as String, p01 as Attachment)
                    }
                }
            }

            else -> {
                // Other kinds wrap the single argument in a one-element array and pass it to the
                // zipper that delegate holds.
                val zipped = ((delegate as ZipperHolder).zipper as Zipper).apply(arrayOf<Any?>(p0))
                g0_2.W(zipped, "The zipper returned a null value")
                zipped
            }
        }
    }

    /**
     * Kind 8 draws a random exponent d from the delegate's KeyPairParams and publishes Q = g^d mod
     * p; any other kind treats delegate as a SecureRandom and makes an X25519 pair.
     */
    override fun b(): AsymmetricKeyPair {
        when (kind) {
            8 -> {
                val one = KeyGenerator.one
                val p = (delegate as KeyPairParams)
                val params = p.parameters
                // The random source inside KeyPairParams must be a SecureRandom or the cast
                // throws.
                val d = KeyGenerator.randomScalar(p.random as SecureRandom, params)
                val Q = params.g.modPow(d, params.p)
                return AsymmetricKeyPair(
                    PublicKeyParams(Q, params), PrivateKeyParams(d, params))
            }

            else -> {
                val privateKey = X25519PrivateKey(delegate as SecureRandom)
                val publicKey = privateKey.derivePublicKey()
                return AsymmetricKeyPair(publicKey, privateKey)
            }
        }
    }

    /**
     * Returns the delegate itself, so the instance must have been built around a BuiltRequest.
     */
    override fun build(): Built {
        return delegate as BuiltRequest
    }

    override fun reset(): RequestBuilder {
        return this
    }

    override fun clear(): RequestBuilder {
        return this
    }

    /**
     * Returns the result holder at once; the work runs whenever the subscriber processes the
     * enqueued task.
     */
    override fun subscribe(subscriber: Subscriber): Any {
        val result = SubscribeResult(subscriber)
        subscriber.enqueue(SubscribeTask(1, this, result))
        return result
    }

    /**
     * Computes an X448 shared secret from the private key set by init and the peer's public key,
     * writing 56 bytes into hostResult at hostResultOffset.
     */
    override fun f(other: AsymmetricKeyParams?, hostResult: ByteArray?, hostResultOffset: Int) {
        val privateKey = (delegate as X448PrivateKey)
        val publicKey = (other as X448PublicKey)

        val scalar = ByteArray(SCALAR_SIZE)
        // The peer's data must hold at least 56 bytes or arraycopy throws.
        System.arraycopy(publicKey.data, 0, scalar, 0, SCALAR_SIZE)

        // Private key bytes as 14 little-endian words, clamped below
        val n: IntArray = IntArray(14)
        // Word i takes secret bytes 4i to 4i+3 little-endian; the top byte needs no mask because
        // shl 24 pushes its sign bits out, so byte 0x80 becomes 0x80000000.
        for (i in 0..14 -1) {
            val offset = (i * 4)
            val b0 = privateKey.secret[offset].toInt()        and 0xFF
            val b1 = ((privateKey.secret[offset + 1].toInt() and 0xFF) shl  8)
            val b2 = ((privateKey.secret[offset + 2].toInt() and 0xFF) shl 16)
            val b3 = ((privateKey.secret[offset + 3].toInt()       ) shl 24)
            n[i] = b0 or b1 or b2 or b3
        }

        // X448 clamping: clearing the two low bits makes the scalar a multiple of 4, and word 13
        // bit 31 is bit 447, set so the top bit is always one.
        n[0  ]       = n[0]         and 3.inv()
        n[13]       = n[13]                      or   Integer.MIN_VALUE

        val x1 = IntArray(16);  g0_2.w(scalar, x1)
        val x2 = IntArray(16);  g0_2.t(0, 0, x1, x2)
        // x3 and x4 both start at one.
        val x3 = IntArray(16){0}.also { t -> t[0] = 1 }
        val x4 = IntArray(16){0}.also { t -> t[0] = 1 }
        val x5 = IntArray(16)
        val x6 = IntArray(16)
        val x7 = IntArray(16)

        // Montgomery ladder with constant-time conditional swaps
        var i = 447; var s = 1
        while (true)
        {
            g0_2.e(x4, x5, x6)
            g0_2.j0(x4, x5, x4)
            g0_2.e(x2, x3, x5)
            g0_2.j0(x2, x3, x2)
            g0_2.P(x6, x2, x6)
            g0_2.P(x4, x5, x4)
            g0_2.c0(x5, x5)
            g0_2.c0(x2, x2)
            g0_2.j0(x5, x2, x7)
            g0_2.O(x7, x3, 39082)
            g0_2.e(x3, x2, x3)
            g0_2.P(x3, x7, x3)
            g0_2.P(x2, x5, x2)
            g0_2.j0(x6, x4, x5)
            g0_2.e(x6, x4, x4)
            g0_2.c0(x4, x4)
            g0_2.c0(x5, x5)
            g0_2.P(x5, x1, x5)

            // i is decremented first, so the first bit read is 446 and the last is 1; bit 446 sits
            // in word 446 ushr 5 = 13 at shift 446 and 31 = 30.
            val b =         --i ushr 5
            val bit = (n[b ] ushr (i and 0x1F)) and 1
            // swap is 0 or -1, an all-ones mask: s = 1 with bit = 0 gives -1 and a swap, while
            // equal values give 0 and none.
            val swap = 0 - (s xor bit)

            // The mask-and-XOR exchange runs identically whether or not a swap happens, so no
            // branch depends on a secret bit.
            for (j in 0 until 16)
            {
                val dx = swap and (x2[j] xor x4[j])
                x2[j] = x2[j] xor dx
                x4[j] = x4[j] xor dx

                val dz = swap and (x3[j] xor x5[j])
                x3[j] = x3[j] xor dz
                x5[j] = x5[j] xor dz
            }

            // Keeping the previous bit means the pairs are exchanged only where consecutive scalar
            // bits differ.
            s = bit

            if (i < 2)
                break
        }

        // Two more rounds on the x2 and x3 pair alone follow the ladder, matching the two low bits
        // that clamping cleared.
        for (k in 0..2 -1)
        {
            val x8 = IntArray(16)
            val x9 = IntArray(16)

            g0_2.e(x2, x3, x8)
            g0_2.j0(x2, x3, x9)
            g0_2.c0(x8, x8)
            g0_2.c0(x9, x9)
            g0_2.P(x8, x9, x2)
            g0_2.j0(x8, x9, x8)
            g0_2.O(x8, x3, 39082)
            g0_2.e(x3, x9, x3)
            g0_2.P(x3, x8, x3)
        }

        g0_2.J(x3, x3)
        g0_2.P(x2, x3, x2)
        g0_2.T(1, x2)
        g0_2.T(-1, x2)
        // hostResult must be non-null and have 56 bytes free from the offset.
        g0_2.z(hostResultOffset, hostResult!!, x2)

        var check = 0
        for (j in 0 until SCALAR_SIZE)
        {
            // ORs every output byte, so check stays 0 only when all 56 bytes are zero, which
            // throws.
            check = check or hostResult[hostResultOffset + j].toInt()
        }

        if (check == 0)
        {
            throw IllegalStateException("X448 agreement failed")
        }
    }

    override fun prepare(): RequestBuilder {
        return this
    }

    /**
     * statSize is -1 when the descriptor is not a regular file; the descriptor is closed before
     * throwing so it does not stay open.
     */
    override fun getChannel(): FileChannel {
        if ((delegate as ParcelFileDescriptor).statSize == -1L) {
            (delegate as ParcelFileDescriptor).close()
            throw IllegalArgumentException("Not a file: ${delegate as ParcelFileDescriptor}")
        }
        // The stream behind the returned channel owns the descriptor and closes it when the stream
        // is closed.
        val inStream = ParcelFileDescriptor.AutoCloseInputStream(delegate as ParcelFileDescriptor).channel
        return inStream
    }

    override fun finish(): RequestBuilder {
        return this
    }

    override fun attach(adapter: SubscriberAdapter?): RequestBuilder {
        return this
    }

    /**
     * Must run before f; anything other than an X448PrivateKey or null throws here, and null makes
     * f throw later.
     */
    override fun init(params: h_2?) {
        delegate = params as X448PrivateKey?
    }

    /**
     * Builds a 256-entry table of 4-word values from x and keeps it in delegate; calling again
     * with the same x reuses the table.
     */
    override fun precompute(x: LongArray) {
        var y = delegate as Array<LongArray>?
        if (y == null) {
            y = Array<LongArray>(256)
            { LongArray(4) }
            delegate = y
        } else if ((x[0] xor y[1][0] or
                    (x[1] xor y[1][1]) or
                    (x[2] xor y[1][2]) or
                    (x[3] xor y[1][3])) == 0L) {
            return
        }

        // Entry 1 is x itself, and entry 0 stays all zeros from allocation.
        FieldMath.copy(x, y[1])
        // Each even entry comes from the entry at half its index and each odd one from its even
        // neighbour plus entry 1: entry 2 from 1, 3 from 2 and 1, 4 from 2, up to 255 from 254.
        for (index in 2 until 256 step 2) {
            val w2 = y!![index shr 1]
            val vw = y!![index]

            val w00 = w2[0]
            val w01 = w2[1]
            val w02 = w2[2]
            val w03 = w2[3]

            // Shifts the 256-bit value left by one with the carried bits moving up; w03 shr 63 is
            // arithmetic, so a set top bit yields all ones and folds in 0x425.
            vw[0] = (w00 shl 1) xor (w03 shr 63 and 0x425L)
            vw[1] = (w01 shl 1) xor (w00 ushr 63)
            vw[2] = (w02 shl 1) xor (w01 ushr 63)
            vw[3] = (w03 shl 1) xor (w02 ushr 63)

            FieldMath.add(vw, y!![1], y!![index + 1])
        }
    }

    override fun setSelection(selection: Selection?): RequestBuilder {
        // A null argument throws using code 2; a non-null one is not stored, and the other setters
        // behave the same with their own codes.
        if (selection == null) {
            throwNullArgumentError(2)
        }
        return this
    }

    override fun setCallback(callback: Callback?): RequestBuilder {
        if (callback == null) {
            throwNullArgumentError(29)
        }
        return this
    }

    override fun setMetadata(metadata: TypeConstructorRef?): RequestBuilder {
        if (metadata == null) {
            throwNullArgumentError(19)
        }
        return this
    }

    override fun setup(): RequestBuilder {
        return this
    }

    override fun setRequest(request: Request?): RequestBuilder {
        if (request == null) {
            throwNullArgumentError(0)
        }
        return this
    }

    /**
     * Multiplies x in place using the table from precompute, consuming x one byte at a time from
     * the top; calling it before precompute throws.
     */
    override fun multiply(x: LongArray) {
        val u = x
        val ww = LongArray(4)
        // Starts from the entry for x's top byte, bits 56 to 63 of word 3.
        FieldMath.copy((delegate as Array<LongArray>)[(u[3] ushr 56).toInt() and 0xFF], ww)
        var n = 30
        while (true) {
            val w0 = ww[0]
            val w1 = ww[1]
            val w2 = ww[2]
            val w3 = ww[3]
            val b = w3 ushr 56
            // Shifts the accumulator left 8 bits across the words and folds the byte that left
            // word 3 back into word 0.
            ww[0] =  (b xor (b shl 2) xor (b shl 5) xor (b shl 10) xor (w0 shl 8))
            ww[1] =  ((w1 shl 8) or (w0 ushr 56))
            ww[2] =  ((w2 shl 8) or (w1 ushr 56))
            ww[3] =  ((w3 shl 8) or (w2 ushr 56))
            // Adds the entry for byte n, which is word n ushr 3 shifted by (n and 7) times 8 bits:
            // n = 30 reads word 3 bits 48 to 55, n = 0 reads word 0 bits 0 to 7.
            FieldMath.add((delegate as Array<LongArray>)[(u[n ushr 3] ushr ((n and 0x7) shl 3)).toInt() and 0xFF], ww, ww)
            --n
            if (n >= 0) {
                continue
            }
            break
        }
        // Overwrites the caller's array with the product.
        FieldMath.copy( ww, u)
    }

    override fun setBody(body: ExtraParams?): RequestBuilder {
        if (body == null) {
            throwNullArgumentError(9)
        }
        return this
    }

    override fun setHeaders(headers: Headers?): RequestBuilder {
        if (headers == null) {
            throwNullArgumentError(4)
        }
        return this
    }

    override fun responseType(): Type {
        // Works only when delegate was set to a java.lang.reflect.Type.
        return delegate as Type
    }

    override fun setCache(cache: Cache?): RequestBuilder {
        if (cache == null) {
            throwNullArgumentError(6)
        }
        return this
    }

    override fun t(): Int {
        // 56 bytes, the length of an X448 scalar and of the output f writes.
        return SCALAR_SIZE
    }

    override fun seal2(): RequestBuilder {
        return this
    }

    // Adds an item titled from a string resource and refreshes the sheet
    fun showMessageResource(animated: Int, id: Int) {
        with(delegate as AlertDialog2) {
            // getText keeps any styling from the resource; like the two methods after it, this
            // needs the bottom-sheet delegate.
            val item = MessageEvent(animated, context.getText(id))
            adapter.addItem(item)
            refreshItems()
        }
    }

    // Adds an item with the given title and refreshes the sheet
    fun showMessage(animated: Int, message: String?) {
        with(delegate as AlertDialog2) {
            val item = MessageEvent(animated, message)
            adapter.addItem(item)
            refreshItems()
        }
    }

    // Adds an item with the given title and icon and refreshes the sheet
    fun showMessageWithIcon(animated: Int, message: String?, icon: Drawable?) {
        with(delegate  as AlertDialog2) {
            val item = MessageEvent(animated, message)
            item.icon = icon
            adapter.addItem(item)
            refreshItems()
        }
    }

    fun removeRoute(route: Route) {
        // Locks on this object; needs delegate to be a mutable set, and removing a route that is
        // absent changes nothing.
        synchronized(this) {
            (delegate as MutableSet<Route>)
                .remove(route)
        }
    }

    companion object {
        private const val KEY_OG_TITLE_OBJ = "\$og_title"
        private const val KEY_CAN_IDENTIFIER_OBJ = "\$canonical_identifier"
        private const val KEY_CAN_URL_OBJ = "\$canonical_url"
        private const val KEY_OG_DESC_OBJ = "\$og_description"
        private const val KEY_OG_IMAGE_URL_OBJ = "\$og_image_url"
        private const val KEY_KEYWORDS = "\$keywords"
        private const val KEY_EXPIRATION = "\$exp_date"
        private const val KEY_LOCALLY_INDEXABLE = "\$locally_indexable"
        private const val KEY_CREATION_TIMESTAMP = "\$creation_timestamp"
        private const val KEY_PUBLICLY_INDEXABLE = "\$publicly_indexable"

        private const val ERROR_SIMPLE_FUNCTION_DESCRIPTOR_IMPL = "kotlin/reflect/jvm/internal/impl/types/error/ErrorSimpleFunctionDescriptorImpl"
        /**
         * 56 bytes are 448 bits, the size of the X448 values f reads and writes.
         */
        private const val SCALAR_SIZE = 56

        @JvmStatic
        fun throwNullArgumentError( i: Int): Nothing {
            val format: String
            val exceptionType: Int
            // Codes in this set or in 20 to 28 use the return-value wording with two format
            // arguments; every other code uses the parameter wording with three.
            if (i in setOf(1, 3, 5, 10, 12, 14, 16, 18, 30, 7, 8)) {
                format = "@NotNull method %s.%s must not return null"
                exceptionType = 2
            } else when (i) {
                in 20..28 ->
                {
                    format = "@NotNull method %s.%s must not return null"
                    exceptionType = 2
                }
                else -> {
                    format = "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                    exceptionType = 3
                }
            }
            // Return-value codes fill only args 0 and 1, and the third when leaves them alone, so
            // the two-slot array is never overrun.
            val args = arrayOfNulls<Any>(exceptionType)
            when (i) {
                1, 3, 5, 7, 8, 10, 12, 14, 16, 18, 20, 21, 22, 23, 24, 25, 26, 27, 28, 30 -> args[0] = ERROR_SIMPLE_FUNCTION_DESCRIPTOR_IMPL + "$" + 1
                2 -> args[0] = "modality"
                4 -> args[0] = "visibility"
                6 -> args[0] = "kind"
                9 -> args[0] = "name"
                11, 17 -> args[0] = "parameters"
                13 -> args[0] = "substitution"
                15 -> args[0] = "userDataKey"
                19 -> args[0] = "type"
                29 -> args[0] = "additionalAnnotations"
                else -> args[0] = "owner"
            }
            when (i) {
                1 -> args[1] = "setOwner"
                3 -> args[1] = "setModality"
                5 -> args[1] = "setVisibility"
                7 -> args[1] = "setKind"
                8 -> args[1] = "setCopyOverrides"
                10 -> args[1] = "setName"
                12 -> args[1] = "setValueParameters"
                14 -> args[1] = "setSubstitution"
                16 -> args[1] = "putUserData"
                18 -> args[1] = "setTypeParameters"
                20 -> args[1] = "setReturnType"
                21 -> args[1] = "setExtensionReceiverParameter"
                22 -> args[1] = "setDispatchReceiverParameter"
                23 -> args[1] = "setOriginal"
                24 -> args[1] = "setSignatureChange"
                25 -> args[1] = "setPreserveSourceElement"
                26 -> args[1] = "setDropOriginalInContainingParts"
                27 -> args[1] = "setHiddenToOvercomeSignatureClash"
                28 -> args[1] = "setHiddenForResolutionEverywhereBesideSupercalls"
                30 -> args[1] = "setAdditionalAnnotations"
                else -> args[1] = ERROR_SIMPLE_FUNCTION_DESCRIPTOR_IMPL + "$" + 1
            }
            when (i) {
                1, 3, 5, 7, 8, 10, 12, 14, 16, 18, 20, 21, 22, 23, 24, 25, 26, 27, 28, 30 -> {
                }
                2 -> args[2] = "setModality"
                4 -> args[2] = "setVisibility"
                6 -> args[2] = "setKind"
                9 -> args[2] = "setName"
                11 -> args[2] = "setValueParameters"
                13 -> args[2] = "setSubstitution"
                15 -> args[2] = "putUserData"
                17 -> args[2] = "setTypeParameters"
                19 -> args[2] = "setReturnType"
                29 -> args[2] = "setAdditionalAnnotations"
                else -> args[2] = "setOwner"
            }
            // Code 2 gives "Argument for @NotNull parameter 'modality' of
            // ...ErrorSimpleFunctionDescriptorImpl$1.setModality must not be null" as
            // IllegalArgumentException; code 20 gives "@NotNull method ...$1.setReturnType must
            // not return null" as IllegalStateException.
            val message = String.format(format, *args)
            if (exceptionType == 3) {
                throw IllegalArgumentException(message)
            }
            throw IllegalStateException(message)
        }
    }
}
