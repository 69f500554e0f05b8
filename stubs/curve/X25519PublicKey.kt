// Stand-in for BouncyCastle's X25519PublicKeyParameters (32 encoded bytes).
package curve

class X25519PublicKey(buf: ByteArray, off: Int) : PrivateKeyBase(false) {
    val data: ByteArray = buf.copyOfRange(off, off + 32)
}
