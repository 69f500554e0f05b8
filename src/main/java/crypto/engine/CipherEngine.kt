/*
 * Bundles several unrelated engines behind one pair of fields: the constructor sets kind and an
 * initial state, and each method casts state to whatever its role needs. The roles are an IDEA
 * block cipher, a Skein MAC that delegates to EpisodeViewModel, X25519 key agreement, a 256-entry
 * lookup-table multiplier, rope-chunk balancing on a stack, list building, type enhancement,
 * curve-point decoding and a future-returning call adapter. Calls must follow each role's order:
 * init before b or update, and prepare before multiply. Calling a method on an instance built for
 * another role fails at the cast with ClassCastException.
 */
package crypto.engine

import adapter.CallFuture
import adapter.ClassMapper
import adapter.FragmentOwnerProvider
import adapter.RemoteCall
import adapter.ResultCallback

import annotations.CombinedAnnotations

import builders.ParamsBuilder

import builtins.BuiltInsLookup

import bytes.ByteChunk
import bytes.RopeChunk

import com.facebook.i0_2

import core.EpisodeViewModel

import decl.ClassDecl
import decl.Classifier
import decl.TypeParam

import enhance.EnhancementMarkers
import enhance.Enhanced
import enhance.Mutability
import enhance.NotNullParamType
import enhance.Nullability
import enhance.Outcome
import enhance.Qualifiers
import enhance.SimpleOutcome

import factory.TypeFactory

import kotlin.jvm.functions.Function1

import gcm.TableMultiplier

import holder.Holder

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.Hashtable
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.m_2

import mappings.CollectionMappings

import names.QualifiedName

import org.bouncycastle.crypto.DataLengthException
import org.bouncycastle.crypto.OutputLengthException
import org.bouncycastle.crypto.d_2
import org.bouncycastle.crypto.CipherParameters as h_2
import org.bouncycastle.crypto.r_2
import org.bouncycastle.crypto.Mac as s_2
import org.bouncycastle.crypto.y_2

import params.AsymmetricKey
import params.CurveParams
import params.CurvePublicKey
import params.KeyBytes
import params.SkeinParams
import curve.X25519PrivateKey
import curve.X25519PublicKey

import pool.IdlePool

import projection.Projections

import raw.RawBoundedType

import resolve.Descriptors

import settings.ResolverSettings

import org.bouncycastle.util.io.Streams as StreamReads

import tasks.TaskScheduler

import text.Messages

import transform.Transform

import types.BasicType
import types.BoundedType
import types.Projection
import types.ResolvedType
import types.TypeArgument
import types.TypeOps
import types.TypeRef
import types.TypeUtils

/**
 * Shared implementation of several unrelated roles; [kind] selects the role an instance plays
 * (6 for X25519 agreement, 7 for IDEA, the Skein MAC for the cipher calls otherwise).
 */
@Suppress("UNCHECKED_CAST")
class CipherEngine : Transform, y_2, d_2, s_2, TableMultiplier, r_2, org.chromium.net.c_2, FragmentOwnerProvider {
    /**
     * Role selector. Only getAlgorithmName, init(key) and reset branch on it; the other methods
     * rely on the type of state.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Role-specific data, for example the IDEA subkey schedule, the EpisodeViewModel, the X25519
     * private key, the lookup table or the rope stack. The IDEA and table roles start with null
     * here until init or prepare fills it.
     */
    @JvmField
    var state: Any? = null

    /**
     * List-free mapper role (kind 2), with the shared ClassMapper instance as state.
     */
    constructor() {
        val mapper = ClassMapper.instance
        kind = 2
        state = mapper
    }

    /**
     * Collection-builder role (kind 1), backing add, addSpread, size and toArray with an ArrayList
     * presized to capacity.
     */
    constructor(capacity: Int) {
        kind = 1
        state = ArrayList<Any?>(capacity)
    }

    /**
     * Skein MAC role (kind 8); the two sizes go straight to EpisodeViewModel, whose outputBytes
     * later sets getMacSize and the algorithm name.
     */
    constructor(stateSize: Int, outputSize: Int) {
        kind = 8
        state = EpisodeViewModel(stateSize, outputSize)
    }

    /**
     * Sets only the kind and leaves state null, so the first call for that role must install
     * state, for example init(key) storing the X25519 private key when kind is 6.
     */
    constructor(kind: Int, marker: i0_2) {
        this.kind = kind
    }

    /**
     * kind 5 gets an idle pool timed in minutes, kind 7 (IDEA) stays null until init builds the
     * subkey schedule, and any other kind gets an empty Stack, the structure balance expects.
     */
    constructor(kind: Int, unused: Any?) {
        this.kind = kind
        state = when (kind) {
            5 -> IdlePool(TaskScheduler.shared, TimeUnit.MINUTES)
            7 -> null
            else -> Stack<Any?>()
        }
    }

    /**
     * Delegates to kind 3, which falls to the else branch above and so starts with an empty Stack.
     */
    constructor(unused: Any?) : this(3, null)

    /**
     * General form for callers that supply any state object; nothing checks that it matches kind.
     */
    constructor(state: Any?, kind: Int) {
        this.kind = kind
        this.state = state
    }

    /**
     * Builds the pool on the shared scheduler with the caller's time unit, then uses the pool
     * constructor below, so kind becomes 5.
     */
    constructor(unit: TimeUnit) : this(IdlePool(TaskScheduler.shared, unit))

    constructor(pool: IdlePool) {
        kind = 5
        state = pool
    }

    /**
     * Holder role (kind 4); no method shown casts state to Holder.
     */
    constructor(holder: Holder) {
        kind = 4
        state = holder
    }

    companion object {
        @JvmStatic
        fun negate(i: Int): Int {
            // Additive inverse modulo 65536. For example, 1 gives 0xffff, since 1 + 0xffff wraps
            // to 0, and 0 gives 0.
            return (0 - i) and 0xffff
        }

        @JvmStatic
        fun multiplyModulo(a: Int, b: Int): Int {
            val result: Int
            // 0 stands for 65536, which is -1 modulo 65537, so the product is 65537 - b. For a =
            // 0, b = 1 that is 0x10000, which masks back to 0, meaning 65536.
            if (a == 0) {
                result = 0x10001 - b
            } else if (b == 0) {
                result = 0x10001 - a
            } else {
                val p = a * b
                val lo = p and 0xffff
                val hi = p ushr 16
                // Uses 2^16 ≡ -1, so p ≡ lo - hi, and the +1 corrects a negative difference. ushr
                // keeps hi right when a*b overflows Int, for example 0xffff*0xffff.
                result = lo - hi + (if (lo < hi) 1 else 0)
            }
            return result and 0xffff
        }

        @JvmStatic
        fun inverseModulo(i: Int): Int {
            // 0 (meaning 65536, that is -1) and 1 are their own inverses.
            if (i < 2) {
                return i
            }
            var x = i
            var q = 65537 / x
            var t = 65537 % x
            var y = 1
            // Alternately reduces x by t and t by x, returning y as soon as x reaches 1. For i =
            // 2, t is already 1, so the loop is skipped and (1 - 32768) masks to 32769, and
            // 2*32769 ≡ 1.
            while (t != 1) {
                val q1 = x / t
                x %= t
                y = (q1 * q + y) and 0xffff
                if (x == 1) {
                    return y
                }
                val q2 = t / x
                t %= x
                q = (q2 * y + q) and 0xffff
            }
            return (1 - q) and 0xffff
        }
    }

    @Throws(IOException::class)
    override fun a(stream: ByteArrayInputStream): AsymmetricKey {
        val type = stream.read()
        if (type == 0) {
            throw IOException("Sender's public key invalid.")
        }
        val encoded: ByteArray
        // Types 2 and 3 carry one coordinate; 4, 6 and 7 carry two. For a 255-bit field, (255+7)/8
        // = 32 bytes, so the buffer is 33 or 65 bytes including the type byte.
        if (type != 2 && type != 3) {
            if (type != 4 && type != 6 && type != 7) {
                throw IOException(
                    "Sender's public key has invalid point encoding 0x" + Integer.toString(type, 16)
                )
            }
            encoded = ByteArray(((state as CurveParams).curve.fieldSize + 7) / 8 * 2 + 1)
        } else {
            encoded = ByteArray(((state as CurveParams).curve.fieldSize + 7) / 8 + 1)
        }
        encoded[0] = type.toByte()
        // Fails with an exception if the stream ends before the whole point is read, so short
        // input never reaches decodePoint.
        StreamReads.readFully(stream, encoded, 1, encoded.size - 1)
        return CurvePublicKey((state as CurveParams).curve.decodePoint(encoded), state as CurveParams)
    }

    override fun apply(value: Any?): Any? {
        // Sorts the caller's list in place with the Comparator held in state and returns that same
        // list instance.
        val list = value as MutableList<Any?>
        Collections.sort(list, state as Comparator<Any?>)
        return list
    }

    /**
     * Encrypts or decrypts one 8-byte block with the subkey schedule from init; the direction
     * depends only on which schedule init built. Bounds are checked against both buffers before
     * anything is written.
     */
    override fun b(input: ByteArray, input0: Int, out0: Int, out: ByteArray): Int {
        val key = state as IntArray?
        if (key == null) {
            throw IllegalStateException("IDEA engine not initialised")
        }
        if (input0 + 8 > input.size) {
            throw DataLengthException("input buffer too short")
        }
        if (out0 + 8 > out.size) {
            throw OutputLengthException("output buffer too short")
        }
        // Splits the block into four big-endian 16-bit words.
        var x0 = readWord(input0, input)
        var x1 = readWord(input0 + 2, input)
        var x2 = readWord(input0 + 4, input)
        var x3 = readWord(input0 + 6, input)

        var keyOff = 0
        var r = 0
        // Eight rounds consume six subkeys each, 48 in total, leaving key[48..51] for the output
        // step.
        while (r < 8) {
            val y0 = multiplyModulo(x0, key[keyOff++])
            val y1 = (x1 + key[keyOff++]) and 0xffff
            val y2 = (x2 + key[keyOff++]) and 0xffff
            val y3 = multiplyModulo(x3, key[keyOff++])

            val t0 = multiplyModulo(y2 xor y0, key[keyOff++])
            val t1 = multiplyModulo(((y1 xor y3) + t0) and 0xffff, key[keyOff++])
            val t2 = (t0 + t1) and 0xffff

            x3 = y3 xor t2
            x2 = t2 xor y1
            x1 = y2 xor t1
            x0 = y0 xor t1

            r++
        }

        // The output step pairs x2 with key[49] and x1 with key[50], reversing the middle-word
        // swap of the last round.
        val o0 = multiplyModulo(x0, key[keyOff++])
        out[out0] = (o0 ushr 8).toByte()
        out[out0 + 1] = o0.toByte()
        // The sum may exceed 16 bits, but only bits 8 to 15 and 0 to 7 are stored, so the carry
        // drops out as if masked.
        val o1 = x2 + key[keyOff++]
        out[out0 + 2] = (o1 ushr 8).toByte()
        out[out0 + 3] = o1.toByte()
        val o2 = x1 + key[keyOff]
        out[out0 + 4] = (o2 ushr 8).toByte()
        out[out0 + 5] = o2.toByte()
        val o3 = multiplyModulo(x3, key[keyOff + 1])
        out[out0 + 6] = (o3 ushr 8).toByte()
        out[out0 + 7] = o3.toByte()

        return 8
    }

    /**
     * Block size in bytes, matching the 8 bytes b reads and writes.
     */
    override fun c(): Int {
        return 8
    }

    fun add(element: Any?) {
        (state as ArrayList<Any?>).add(element)
    }

    override fun doFinal(out: ByteArray, off: Int): Int {
        // Finishes the Skein MAC into out at off and returns whatever length EpisodeViewModel
        // reports.
        return (state as EpisodeViewModel).doFinal(out, off)
    }

    override fun getEntityOwner(z: RemoteCall): Any {
        // The future is returned at once and is completed later by the callback the call enqueues,
        // so callers must wait on it for the result.
        val future = CallFuture(z)
        z.enqueue(ResultCallback(0, this, future))
        return future
    }

    override fun f(ephemeralOtherKey: AsymmetricKey, agreement: ByteArray, agreementOff: Int) {
        // state must already hold the private key stored by init on a kind 6 instance; the peer
        // key supplies the first 32 bytes of its data.
        val privateKey = state as X25519PrivateKey
        val publicKey = ephemeralOtherKey as X25519PublicKey
        val u = ByteArray(32)
        System.arraycopy(publicKey.data, 0, u, 0, 32)

        // little-endian scalar words, clamped as X25519 requires
        val scalar = IntArray(8)
        for (i in 0 until 8) {
            val off = i * 4
            val k = privateKey.secret
            // The top byte is shifted without masking because shl 24 pushes its sign-extended bits
            // out of the Int.
            scalar[i] = ((k[off + 2].toInt() and 0xff) shl 16) or
                ((k[off].toInt() and 0xff) or ((k[off + 1].toInt() and 0xff) shl 8)) or
                (k[off + 3].toInt() shl 24)
        }
        scalar[0] = scalar[0] and 7.inv()
        scalar[7] = (scalar[7] and 0x7fffffff) or 0x40000000

        val x1 = IntArray(10)
        m_2.o(0, 0, u, x1)
        m_2.o(16, 5, u, x1)
        x1[9] = x1[9] and 0xffffff
        val x2 = IntArray(10)
        m_2.m(0, 0, x1, x2)
        val z2 = IntArray(10)
        z2[0] = 1
        val x3 = IntArray(10)
        x3[0] = 1
        val z3 = IntArray(10)
        val t1 = IntArray(10)
        val t2 = IntArray(10)

        // Montgomery ladder over the scalar bits
        var bit = 254
        // Clamping always sets bit 254 (bit 30 of word 7), so the ladder starts as if that bit had
        // been read, with swap = 1; the loop then reads bits 253 downward.
        var swap = 1
        while (true) {
            m_2.f(x3, z3, t1, x3)
            m_2.f(x2, z2, z3, x2)
            m_2.C(t1, x2, t1)
            m_2.C(x3, z3, x3)
            m_2.K(z3, z3)
            m_2.K(x2, x2)
            m_2.O(z3, x2, t2)
            m_2.B(t2, z2)
            m_2.e(z2, x2, z2)
            m_2.C(z2, t2, z2)
            m_2.C(x2, z3, x2)
            m_2.f(t1, x3, x3, z3)
            m_2.K(x3, x3)
            m_2.K(z3, z3)
            m_2.C(z3, x1, z3)
            bit--
            val kt = (scalar[bit ushr 5] ushr (bit and 0x1f)) and 1
            // swap holds the previous bit, so the exchange happens only when consecutive scalar
            // bits differ.
            val doSwap = swap xor kt
            m_2.n(x2, x3, doSwap)
            m_2.n(z2, z3, doSwap)
            // At bit 2, clamping has cleared the bit, so kt is 0 and this swap only settles the
            // previous bit. The fixed three extra rounds cover bits 2, 1 and 0, which the ladder
            // loop never steps through.
            if (bit < 3) {
                for (i in 0 until 3) {
                    val sum = IntArray(10)
                    val diff = IntArray(10)
                    m_2.f(x2, z2, sum, diff)
                    m_2.K(sum, sum)
                    m_2.K(diff, diff)
                    m_2.C(sum, diff, x2)
                    m_2.O(sum, diff, sum)
                    m_2.B(sum, z2)
                    m_2.e(z2, diff, z2)
                    m_2.C(z2, sum, z2)
                }
                m_2.w(z2, z2)
                m_2.C(x2, z2, x2)
                m_2.F(x2)
                m_2.r(0, agreementOff, agreement, x2)
                m_2.r(5, agreementOff + 16, agreement, x2)
                // ORs all 32 output bytes; a result of 0 means every byte was zero, and that
                // agreement is rejected rather than returned.
                var bits = 0
                for (i in 0 until 32) {
                    bits = bits or agreement[agreementOff + i].toInt()
                }
                if (bits == 0) {
                    throw IllegalStateException("X25519 agreement failed")
                }
                return
            }
            swap = kt
        }
    }

    override fun getAlgorithmName(): String {
        // Builds the Skein name from sizes in bits; for example, a 64-byte block and a 32-byte
        // output give "Skein-MAC-512-256".
        when (kind) {
            7 -> return "IDEA"
            else -> return "Skein-MAC-" + (state as EpisodeViewModel).threefish.blockSize * 8 + "-" +
                (state as EpisodeViewModel).outputBytes * 8
        }
    }

    @Throws(FileNotFoundException::class)
    override fun getChannel(): FileChannel {
        // Opens the File held in state; the channel belongs to this stream, so closing the channel
        // releases the file.
        val fileInputStream = FileInputStream(state as File)
        return fileInputStream.channel
    }

    override fun getMacSize(): Int {
        // Size in bytes of the tag that doFinal writes.
        return (state as EpisodeViewModel).outputBytes
    }

    fun addSpread(container: Any?) {
        // Null adds nothing; any other object that is not an array, Collection, Iterable or
        // Iterator throws.
        if (container == null) {
            return
        }
        // Empty arrays are skipped; otherwise capacity is grown once before copying all elements.
        if (container is Array<*>) {
            if (container.size > 0) {
                val list = state as ArrayList<Any?>
                list.ensureCapacity(list.size + container.size)
                Collections.addAll(state as ArrayList<Any?>, *container)
            }
        } else if (container is Collection<*>) {
            (state as ArrayList<Any?>).addAll(container)
        } else if (container is Iterable<*>) {
            for (element in container) {
                (state as ArrayList<Any?>).add(element)
            }
        } else {
            if (container !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread " + container.javaClass)
            }
            while (container.hasNext()) {
                (state as ArrayList<Any?>).add(container.next())
            }
        }
    }

    /**
     * Reads a big-endian 16-bit word; the 0xff00 mask drops the sign extension of the high byte,
     * so 0x12 and 0xAB give 0x12AB.
     */
    fun readWord(i0: Int, x: ByteArray): Int {
        return ((x[i0].toInt() shl 8) and 0xff00) + (x[i0 + 1].toInt() and 0xff)
    }

    override fun init(key: h_2?) {
        when (this.kind) {
            // X25519 role: stores the private key for f. A null key is stored as null and fails at
            // the cast in f.
            6 -> {
                state = key as X25519PrivateKey?
                return
            }
            else -> {
                val skeinParams: SkeinParams
                // Accepts ready SkeinParams, or raw key bytes that are wrapped as parameter 0 of a
                // new parameter table.
                if (key is SkeinParams) {
                    skeinParams = key
                } else {
                    if (key !is KeyBytes) {
                        throw IllegalArgumentException(
                            Messages.withType(key, "Invalid parameter passed to Skein MAC init - ")
                        )
                    }
                    val builder = ParamsBuilder(12)
                    val keyBytes = key.key
                    if (keyBytes == null) {
                        throw IllegalArgumentException("Parameter value must not be null.")
                    }
                    (builder.values as Hashtable<Any?, Any?>).put(0, keyBytes)
                    skeinParams = SkeinParams(builder.values as Hashtable<Any?, Any?>)
                }
                // Both input forms must end up with a non-null key under parameter 0 before the
                // engine is initialised.
                if ((skeinParams.parameters.get(0) as ByteArray?) == null) {
                    throw IllegalArgumentException("Skein MAC requires a key parameter.")
                }
                (state as EpisodeViewModel).init(skeinParams)
                return
            }
        }
    }

    override fun init(forEncryption: Boolean, key: h_2?) {
        // Key bytes go through expandKey, so keys shorter than 16 bytes are zero-padded and only
        // the first 16 bytes of longer ones are used.
        if (key !is KeyBytes) {
            throw IllegalArgumentException(Messages.withType(key, "invalid parameter passed to IDEA init - "))
        }
        val keyBytes = key.key
        val schedule: IntArray
        if (forEncryption) {
            schedule = expandKey(keyBytes)
        } else {
            // decryption schedule: inverted encryption subkeys in reverse round order
            val enc = expandKey(keyBytes)
            // Encryption group 0 (enc[0..3]) becomes the output step at schedule[48..51], with the
            // multiplier keys inverted and the adder keys negated but not swapped.
            schedule = IntArray(52)
            val m0 = inverseModulo(enc[0])
            var round = 1
            val a0 = negate(enc[1])
            val a1 = negate(enc[2])
            schedule[51] = inverseModulo(enc[3])
            schedule[50] = a1
            schedule[49] = a0
            var outOff = 48
            schedule[48] = m0
            var inOff = 4
            // Seven middle rounds fill downward from index 47. Each keeps the two multiply-add
            // keys in order and writes the adder keys swapped (a3 before a2) to undo the word swap
            // between rounds.
            while (round < 8) {
                val k0 = enc[inOff]
                val k1 = enc[inOff + 1]
                outOff--
                schedule[outOff] = k1
                outOff--
                schedule[outOff] = k0
                val m1 = inverseModulo(enc[inOff + 2])
                val a2 = negate(enc[inOff + 3])
                val a3 = negate(enc[inOff + 4])
                val m2 = inverseModulo(enc[inOff + 5])
                outOff--
                schedule[outOff] = m2
                outOff--
                schedule[outOff] = a2
                outOff--
                schedule[outOff] = a3
                outOff--
                schedule[outOff] = m1
                round++
                inOff += 6
            }
            // The last encryption group (enc[46..51]) becomes decryption round one at
            // schedule[0..5], with its adder keys unswapped like the output step.
            val k0 = enc[inOff]
            val k1 = enc[inOff + 1]
            outOff--
            schedule[outOff] = k1
            outOff--
            schedule[outOff] = k0
            val m1 = inverseModulo(enc[inOff + 2])
            val a2 = negate(enc[inOff + 3])
            val a3 = negate(enc[inOff + 4])
            val m2 = inverseModulo(enc[inOff + 5])
            outOff--
            schedule[outOff] = m2
            outOff--
            schedule[outOff] = a3
            outOff--
            schedule[outOff] = a2
            // outOff is 1 here after 42 loop writes and 5 more, so this fills index 0 and the
            // schedule is complete.
            schedule[outOff - 1] = m1
        }
        state = schedule
    }

    override fun prepare(h: LongArray) {
        // Builds a table where entry n holds n times h in a 128-bit field; entry 0 stays all zero,
        // and multiply reads the table.
        val table = state as Array<LongArray>?
        var i = 2
        if (table == null) {
            state = Array(256) { LongArray(2) }
        } else {
            // the table is already built for this value
            val current = table[1]
            // The table is rebuilt only when h differs from the stored entry 1.
            if (((h[0] xor current[0]) or 0L or (h[1] xor current[1])) == 0L) {
                return
            }
        }
        val first = (state as Array<LongArray>)[1]
        first[0] = h[0]
        first[1] = h[1]
        // Each even entry doubles entry i/2, and the odd entry after it adds h. For example, entry
        // 2 is h doubled and entry 3 is entry 2 xor h.
        while (i < 256) {
            val entries = state as Array<LongArray>
            val half = entries[i shr 1]
            val entry = entries[i]
            val lo = half[0]
            val hi = half[1]
            // hi shr 63 is -1 when the top bit of the 128-bit value is set and 0 otherwise, so
            // 0x87 is folded into the low word only on carry-out.
            val doubledLo = ((hi shr 63) and 0x87L) xor (lo shl 1)
            entry[0] = doubledLo
            val doubledHi = (lo ushr 63) or (hi shl 1)
            entry[1] = doubledHi
            val base = entries[1]
            val next = entries[i + 1]
            next[0] = base[0] xor doubledLo
            next[1] = base[1] xor doubledHi
            i += 2
        }
    }

    /** Pushes a piece onto the stack of rope parts, merging smaller parts so the stack stays balanced by depth. */
    fun balance(piece: ByteChunk) {
        // Balanced pieces are pushed with merging; unbalanced ones must be RopeChunk and are split
        // until balanced parts remain.
        if (piece.isBalanced()) {
            val stack = state as Stack<ByteChunk>
            val size = piece.size()
            val depths = RopeChunk.minLengthByDepth
            // A missing size maps to the largest table entry not above it. With a table of
            // [1,2,3,5,8] and size 4, the search returns -4, giving depth 2 and limit 5.
            var depth = Arrays.binarySearch(depths, size)
            if (depth < 0) {
                depth = -(depth + 1) - 1
            }
            val limit = depths[depth + 1]
            // Merging happens only when the stack top is smaller than the next depth's minimum;
            // otherwise the piece is pushed as is.
            if (!stack.isEmpty() && stack.peek().size() < limit) {
                val lower = depths[depth]
                var merged: ByteChunk = stack.pop()
                // Smaller parts under the top are joined as left children, so byte order stays the
                // same as in the input.
                while (!stack.isEmpty() && stack.peek().size() < lower) {
                    val left = stack.pop()
                    merged = RopeChunk(left, merged)
                }
                var rope = RopeChunk(merged, piece)
                // Keeps absorbing stack entries while they are shorter than the minimum length for
                // one depth above the new rope.
                while (!stack.isEmpty()) {
                    val ropeDepths = RopeChunk.minLengthByDepth
                    var ropeDepth = Arrays.binarySearch(ropeDepths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth = -(ropeDepth + 1) - 1
                    }
                    ropeDepth++
                    val needed = ropeDepths[ropeDepth]
                    if (stack.peek().size() >= needed) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeChunk(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(piece)
        } else {
            if (piece !is RopeChunk) {
                throw IllegalArgumentException("Has a new type of ByteString been created? Found " + piece.javaClass)
            }
            // Left goes before right so pieces reach the stack in byte order.
            balance(piece.left)
            balance(piece.right)
        }
    }

    /**
     * Enhances a simple type; [position] is 1 for a lower bound, 2 for an upper bound
     * and 3 for a type that is not a bound of a flexible type.
     */
    fun enhanceSimple(
        type: BasicType,
        qualifiers: Function1<Int, *>,
        index: Int,
        position: Int,
        isRaw: Boolean,
        keepRawArguments: Boolean
    ): SimpleOutcome {
        // A plain type with no arguments is returned unchanged, consuming one qualifier index.
        if (position == 3 && type.arguments().isEmpty()) {
            return SimpleOutcome(type, 1, false)
        }
        val classifier = type.head().declaration() ?: return SimpleOutcome(type, 1, false)
        val effective = qualifiers.invoke(index) as Qualifiers

        var mutabilityResult: Enhanced? = null
        // Mutability is adjusted only on flexible bounds: READ_ONLY swaps a mutable lower bound
        // for its read-only counterpart, and MUTABLE swaps a read-only upper bound for its mutable
        // counterpart.
        if (position != 3 && classifier is ClassDecl) {
            when (effective.mutability) {
                Mutability.READ_ONLY -> if (position == 1 && ClassMapper.isMutable(classifier)) {
                    val name = Descriptors.nameOf(classifier)
                    val readOnlyName = CollectionMappings.mutableToReadOnly.get(name) as QualifiedName?
                        ?: throw IllegalArgumentException("Given class $classifier is not a mutable collection")
                    mutabilityResult = Enhanced(
                        BuiltInsLookup.of(classifier).classByName(readOnlyName),
                        EnhancementMarkers.mutability
                    )
                }
                Mutability.MUTABLE -> if (position == 2) {
                    val name = Descriptors.nameOf(classifier)
                    if (CollectionMappings.readOnlyToMutable.containsKey(name)) {
                        mutabilityResult = Enhanced(ClassMapper.toMutable(classifier), EnhancementMarkers.mutability)
                    }
                }
                else -> {}
            }
        }
        val enhancedClassifier = mutabilityResult ?: Enhanced(classifier, null)

        val classifierValue = enhancedClassifier.value as Classifier
        val head = classifierValue.head()
        // Qualifier indexes number the type tree in preorder. For Map<String, List<Int>> at index
        // 0, String is 1, List is 2 and Int is 3, so subtreeSize is 4.
        var argIndex = index + 1
        val mutabilityAnnotations = enhancedClassifier.annotations
        var wereChanges = mutabilityAnnotations != null
        val arguments: List<TypeArgument>
        // Raw arguments are kept as is, but each still consumes one index so that later siblings
        // stay aligned.
        if (keepRawArguments && isRaw) {
            argIndex = type.arguments().size + argIndex
            arguments = type.arguments()
        } else {
            arguments = type.arguments().mapIndexed { argumentIndex, argument ->
                val projection: Projection
                // A star projection consumes one index; with NOT_NULL on a non-raw type it becomes
                // a not-null projection, otherwise it stays a star projection of the parameter.
                if (argument.isStarProjection()) {
                    val argumentQualifiers = qualifiers.invoke(argIndex) as Qualifiers
                    argIndex++
                    if (argumentQualifiers.nullability == Nullability.NOT_NULL && !isRaw) {
                        val notNull = TypeUtils.makeNotNullable(argument.type.unwrap())
                        projection = Projections.create(
                            notNull,
                            argument.projectionKind,
                            head.getParameters().get(argumentIndex) as TypeParam
                        )
                    } else {
                        projection = TypeUtils.starProjection(
                            classifierValue.head().getParameters().get(argumentIndex) as TypeParam
                        )
                    }
                } else {
                    // Nested arguments recurse through enhanceType, and the argument's whole
                    // subtree size is added to the index.
                    val enhanced = enhanceType(argument.type.unwrap(), qualifiers, argIndex, keepRawArguments)
                    wereChanges = wereChanges || enhanced.wereChanges
                    argIndex += enhanced.subtreeSize
                    projection = Projections.create(
                        enhanced.enhancedType(),
                        argument.projectionKind,
                        head.getParameters().get(argumentIndex) as TypeParam
                    )
                }
                projection
            }
        }

        // Nullability changes only on flexible bounds; position 3 keeps the type's own nullability
        // with no marker.
        val nullabilityResult: Enhanced = if (position == 3) {
            Enhanced(type.isNullable(), null)
        } else when (effective.nullability) {
            Nullability.NULLABLE -> Enhanced(true, EnhancementMarkers.nullability)
            Nullability.NOT_NULL -> Enhanced(false, EnhancementMarkers.nullability)
            else -> Enhanced(type.isNullable(), null)
        }
        val nullable = nullabilityResult.value as Boolean
        val nullabilityAnnotations = nullabilityResult.annotations
        val subtreeSize = argIndex - index
        // With neither argument nor qualifier changes, the original type object is returned with
        // changed set to false.
        if (!wereChanges && nullabilityAnnotations == null) {
            return SimpleOutcome(type, subtreeSize, false)
        }
        // Up to three annotation sets (original, mutability, nullability) are merged; a single one
        // is used directly.
        val annotations = listOfNotNull(type.getAnnotations(), mutabilityAnnotations, nullabilityAnnotations)
        val combined = when (annotations.size) {
            0 -> error("At least one Annotations object expected")
            1 -> annotations.single()
            else -> CombinedAnnotations(annotations.toList(), 1)
        }
        val enhancedType = TypeFactory.simpleType(combined, head, arguments, nullable, null)
        var result: ResolvedType = enhancedType
        // Requires state to be ResolverSettings, or the cast throws ClassCastException, before the
        // type is wrapped as a not-null type parameter.
        if (effective.notNullTypeParameter) {
            state as ResolverSettings
            result = NotNullParamType(enhancedType)
        }
        // The result is wrapped as an enhancement of the original type only when nullability
        // changed and the qualifiers ask for it.
        val finalType =
            if (nullabilityAnnotations != null && effective.wrapOnNullability) TypeOps.wrapEnhancement(type, result)
            else result
        return SimpleOutcome(finalType as BasicType, subtreeSize, true)
    }

    fun enhanceType(type: ResolvedType, qualifiers: Function1<Int, *>, index: Int, keepRawArguments: Boolean): Outcome {
        // Error types pass unchanged and count as one index.
        val original = type
        val isError = TypeOps.isError(type)
        var changed = false
        if (isError) {
            return Outcome(type, 1, false)
        }
        val result: Outcome
        if (type is BoundedType) {
            val isRawType = type is RawBoundedType
            // Both bounds read the same index, so they see the same qualifiers, and the subtree
            // size is taken from the lower bound.
            val lower = enhanceSimple(type.lower, qualifiers, index, 1, isRawType, keepRawArguments)
            val upper = enhanceSimple(type.upper, qualifiers, index, 2, isRawType, keepRawArguments)
            if (lower.wereChanges || upper.wereChanges) {
                changed = true
            }
            val upperType = upper.simpleType
            val upperEnhancement = TypeOps.enhancementOf(upperType)
            val lowerType = lower.simpleType
            var lowerEnhancement = TypeOps.enhancementOf(lowerType)
            val enhancement: TypeRef?
            if (lowerEnhancement == null) {
                // If only the upper bound carries an enhancement, the flexible enhancement is
                // built from the upper one alone.
                if (upperEnhancement == null) {
                    enhancement = null
                } else {
                    lowerEnhancement = upperEnhancement
                    enhancement = if (upperEnhancement == null) lowerEnhancement
                    else TypeFactory.flexibleType(TypeOps.lowerOf(lowerEnhancement), TypeOps.upperOf(upperEnhancement))
                }
            } else {
                // If only the lower bound carries one it is used as is; if both do, the lower's
                // lower and the upper's upper are combined.
                enhancement = if (upperEnhancement == null) lowerEnhancement
                else TypeFactory.flexibleType(TypeOps.lowerOf(lowerEnhancement), TypeOps.upperOf(upperEnhancement))
            }
            // A raw type stays raw when rebuilt, and an unchanged flexible type keeps the original
            // instance.
            val resultType: ResolvedType = if (changed) {
                TypeOps.wrapEnhancement(
                    if (isRawType) RawBoundedType(lowerType, upperType) else TypeFactory.flexibleType(lowerType, upperType),
                    enhancement
                )
            } else {
                original
            }
            result = Outcome(resultType, lower.subtreeSize, changed)
        } else {
            // Only bounded and basic types are expected; anything else throws
            // NoWhenBranchMatchedException.
            if (type !is BasicType) {
                throw NoWhenBranchMatchedException()
            }
            result = enhanceSimple(type, qualifiers, index, 3, false, keepRawArguments)
        }
        return result
    }

    fun expandKey(key: ByteArray): IntArray {
        var key = key
        val schedule = IntArray(52)

        // Short keys are right-aligned into 16 bytes with leading zeros; for example, a 14-byte
        // key gets two zero bytes in front.
        if (key.size < 16) {
            val tmp = ByteArray(16)
            System.arraycopy(key, 0, tmp, 16 - key.size, key.size)
            key = tmp
        }

        // The first eight subkeys are the key's eight big-endian words.
        for (i in 0 until 8) {
            schedule[i] = readWord(i * 2, key)
        }
        // Each later group of eight comes from the previous group rotated left by 25 bits (one
        // word plus 9 bits), and the 52 words give 8 rounds of 6 plus 4.
        for (i in 8 until 52) {
            val slot = i and 7
            if (slot < 6) {
                // For i = 8, the low 7 bits of word 1 are joined with the top 9 bits of word 2.
                schedule[i] = (((schedule[i - 7] and 0x7f) shl 9) or (schedule[i - 6] shr 7)) and 0xffff
            } else if (slot == 6) {
                // Slots 6 and 7 wrap around to the start of the previous group of eight (i-14,
                // i-15), completing the 128-bit rotation.
                schedule[i] = (((schedule[i - 7] and 0x7f) shl 9) or (schedule[i - 14] shr 7)) and 0xffff
            } else {
                schedule[i] = (((schedule[i - 15] and 0x7f) shl 9) or (schedule[i - 14] shr 7)) and 0xffff
            }
        }
        return schedule
    }

    override fun multiply(x: LongArray) {
        // Multiplies x by the h that prepare stored, one byte at a time from the top byte (byte
        // 15) down, and writes the product back into x.
        val z = LongArray(2)
        val first = (state as Array<LongArray>)[(x[1] ushr 56).toInt() and 0xff]
        z[0] = first[0]
        z[1] = first[1]
        // Bytes 14 to 0 are processed; for example, i = 9 reads bits 8 to 15 of x[1].
        var i = 14
        while (i >= 0) {
            val lo = z[0]
            val hi = z[1]
            val top = hi ushr 56
            // Shifting z left by 8 bits carries out the byte top, which is reduced by xoring top
            // shifted by 0, 1, 2 and 7 into the low word.
            val shiftedLo = (top shl 7) xor ((lo shl 8) xor top xor (top shl 1) xor (top shl 2))
            z[0] = shiftedLo
            val shiftedHi = (lo ushr 56) or (hi shl 8)
            z[1] = shiftedHi
            // The next byte's table entry is added after the shift (Horner's rule), so the top
            // byte is scaled by h times 2^120 in the end.
            val entry = (state as Array<LongArray>)[(x[i ushr 3] ushr ((i and 7) shl 3)).toInt() and 0xff]
            z[0] = entry[0] xor shiftedLo
            z[1] = shiftedHi xor entry[1]
            i--
        }
        x[0] = z[0]
        x[1] = z[1]
    }

    fun size(): Int {
        return (state as ArrayList<*>).size
    }

    override fun reset() {
        // IDEA has no running state to reset; for the MAC, the chain returns to its initial value
        // and UBI processing restarts.
        when (kind) {
            7 -> return
            else -> {
                val mac = state as EpisodeViewModel
                val initial = mac.initialChain
                val chain = mac.chain
                System.arraycopy(initial, 0, chain, 0, chain.size)
                mac.ubiInit(48)
                return
            }
        }
    }

    override fun responseType(): Type {
        // Returns the Type held in state as the response type.
        return state as Type
    }

    /**
     * Copies the list contents into the given array, or into a new one if it is too small.
     */
    fun toArray(array: Array<Any?>): Array<Any?> {
        return (state as ArrayList<Any?>).toArray(array)
    }

    override fun t(): Int {
        return 32
    }

    override fun update(message: Byte) {
        val mac = state as EpisodeViewModel
        // Reuses a one-byte buffer owned by the MAC so single-byte updates allocate nothing.
        val singleByte = mac.singleByte
        singleByte[0] = message
        val cipher = mac.ubi
        // The UBI processor is set only by init, so updating before init throws.
        if (cipher == null) {
            throw IllegalArgumentException("Skein engine is not initialised.")
        }
        cipher.update(singleByte, 0, 1, mac.chain)
    }

    override fun update(message: ByteArray, offset: Int, len: Int) {
        val mac = state as EpisodeViewModel
        // The same guard as the single-byte update applies; bytes go straight into the chain at
        // offset for len.
        val cipher = mac.ubi
        if (cipher == null) {
            throw IllegalArgumentException("Skein engine is not initialised.")
        }
        cipher.update(message, offset, len, mac.chain)
    }
}
