/*
 * Holds a 32-byte X25519 secret, either drawn from a SecureRandom and clamped or copied from
 * caller bytes, and turns it into a public key. derivePublicKey prunes the secret into a separate
 * scalar and passes it to CurveConstants.multiplyBase, which fills a holder's x, y and z. It then
 * runs a computation over copies of those values whose result must be nonzero, and finally
 * combines y and z into the 32-byte encoding handed to X25519PublicKey.
 */
package curve

import curvemath.CurveConstants
import curvepoint.FieldElementHolder
import java.security.SecureRandom

class X25519PrivateKey : PrivateKeyBase {
    val secret = ByteArray(32)

    constructor(random: SecureRandom) : super(true) {
        random.nextBytes(secret)
        // Clearing the low three bits of the first byte, then clearing bit 7 and setting bit 6 of
        // the last byte, is the X25519 clamping from RFC 7748.
        secret[0] =  (secret[0].toInt() and 0xF8).toByte()
        secret[31] = (secret[31].toInt() and 0x7F).toByte()
        secret[31] = (secret[31].toInt() or  0x40).toByte()
    }

    constructor(bytes: ByteArray) : super(true) {
        if (bytes.size != 32) {
            throw IllegalArgumentException("'buf' must have length 32")
        }
        // The bytes are copied as given, without the clamping the random constructor applies, so
        // later changes to the caller's array do not reach the key.
        System.arraycopy(bytes, 0, secret, 0, 32)
    }

    // Computes the matching public key from the secret scalar.
    fun derivePublicKey(): X25519PublicKey {
        val encoded = ByteArray(32)
        val xOut = IntArray(10)
        val yOut = IntArray(10)
        val scalar = ByteArray(32)
        CurveConstants.pruneScalar(secret, scalar)
        val holder = FieldElementHolder()
        CurveConstants.multiplyBase(scalar, holder)
        val x = holder.x as IntArray
        val y = holder.y as IntArray
        val z = holder.z as IntArray
        val t1 = IntArray(10)
        val t2 = IntArray(10)
        val t3 = IntArray(10)
        val t4 = IntArray(10)
        kotlin.jvm.internal.m_2.K(x, t2)
        kotlin.jvm.internal.m_2.K(y, t3)
        kotlin.jvm.internal.m_2.K(z, t4)
        kotlin.jvm.internal.m_2.C(t2, t3, t1)
        kotlin.jvm.internal.m_2.O(t3, t2, t3)
        kotlin.jvm.internal.m_2.C(t3, t4, t3)
        kotlin.jvm.internal.m_2.K(t4, t4)
        kotlin.jvm.internal.m_2.C(t1, CurveConstants.CURVE_PARAM, t1)
        kotlin.jvm.internal.m_2.e(t1, t4, t1)
        kotlin.jvm.internal.m_2.O(t1, t3, t1)
        kotlin.jvm.internal.m_2.F(t1)
        if (kotlin.jvm.internal.m_2.y(t1) == 0) {
            throw IllegalStateException()
        } else {
            kotlin.jvm.internal.m_2.m(0, 0, y, xOut)
            kotlin.jvm.internal.m_2.m(0, 0, z, yOut)
            kotlin.jvm.internal.m_2.f(yOut, xOut, xOut, yOut)
            kotlin.jvm.internal.m_2.w(yOut, yOut)
            kotlin.jvm.internal.m_2.C(xOut, yOut, xOut)
            kotlin.jvm.internal.m_2.F(xOut)
            kotlin.jvm.internal.m_2.r(0, 0, encoded, xOut)
            kotlin.jvm.internal.m_2.r(5, 16, encoded, xOut)
            return X25519PublicKey(encoded, 0)
        }
    }
}
