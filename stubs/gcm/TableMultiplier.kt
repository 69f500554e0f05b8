// Stand-in for BouncyCastle's GCMMultiplier over 128-bit values held as two longs.
package gcm

interface TableMultiplier {
    fun prepare(h: LongArray)

    fun multiply(x: LongArray)
}
