/*
 * Holds a 56-byte X448 secret, either random and clamped or copied from caller bytes, and derives
 * its public key. derivePublicKey expands the secret into a 57-byte scalar and has
 * KeyExpansion.multiplyBase fill a TaskHolder's first, second and third arrays. From copies of
 * these it computes a value that must be nonzero before going on. It then combines first and
 * second into xOut and writes the 56-byte encoding passed to X448PublicKey.
 */
package curve

import app.data.TaskHolder
import curvemath.KeyExpansion
import java.security.SecureRandom

class X448PrivateKey : PrivateKeyBase {
    val secret = ByteArray(56)

    constructor(random: SecureRandom) : super(true) {
        random.nextBytes(secret)
        // Clearing the low two bits of the first byte and setting the top bit of the last byte is
        // the X448 clamping from RFC 7748.
        secret[0] =  (secret[0].toInt() and (-4)).toByte()
        secret[55] = (secret[55].toInt() or 128).toByte()
    }

    constructor(bytes: ByteArray) : super(true) {
        if (bytes.size != 56) {
            throw IllegalArgumentException("'buf' must have length 56")
        }
        System.arraycopy(bytes, 0, secret, 0, 56)
    }

    // Computes the matching public key from the secret scalar.
    fun derivePublicKey(): X448PublicKey {
        val encoded = ByteArray(56)
        val xOut = IntArray(16)
        val yOut = IntArray(16)
        val scalar = ByteArray(57)
        KeyExpansion.expandScalar(secret, scalar)
        // The TaskHolder starts empty, and multiplyBase is what fills first, second and third,
        // which are then cast to IntArray.
        val taskHolder = TaskHolder(null)
        KeyExpansion.multiplyBase(scalar, taskHolder)
        val first = taskHolder.first as IntArray
        val second = taskHolder.second as IntArray
        val third = taskHolder.third as IntArray
        val t0 = IntArray(16)
        val t1 = IntArray(16)
        val t2 = IntArray(16)
        val t3 = IntArray(16)
        kotlin.jvm.internal.g0_2.c0(first, t1)
        kotlin.jvm.internal.g0_2.c0(second, t2)
        kotlin.jvm.internal.g0_2.c0(third, t3)
        kotlin.jvm.internal.g0_2.P(t1, t2, t0)
        kotlin.jvm.internal.g0_2.e(t1, t2, t1)
        kotlin.jvm.internal.g0_2.P(t1, t3, t1)
        kotlin.jvm.internal.g0_2.c0(t3, t3)
        kotlin.jvm.internal.g0_2.O(t0, t0,  39081)
        kotlin.jvm.internal.g0_2.j0(t0, t3, t0)
        kotlin.jvm.internal.g0_2.e(t0, t1, t0)
        kotlin.jvm.internal.g0_2.T(1, t0)
        kotlin.jvm.internal.g0_2.T(-1, t0)
        if (kotlin.jvm.internal.g0_2.L(t0) == 0) {
            throw IllegalStateException()
        } else {
            kotlin.jvm.internal.g0_2.t(0, 0, first, xOut)
            kotlin.jvm.internal.g0_2.t(0, 0, second, yOut)
            kotlin.jvm.internal.g0_2.J(xOut, xOut)
            kotlin.jvm.internal.g0_2.P(xOut, yOut, xOut)
            kotlin.jvm.internal.g0_2.c0(xOut, xOut)
            kotlin.jvm.internal.g0_2.T(1, xOut)
            kotlin.jvm.internal.g0_2.T(-1, xOut)
            kotlin.jvm.internal.g0_2.z(0, encoded, xOut)
            return X448PublicKey(encoded, 0)
        }
    }
}
