// Stand-in for BouncyCastle's SkeinEngine state as its Skein MAC reads it; the Threefish/UBI rounds
// are not included, so keying and hashing fail.
package core

import params.SkeinParams

class EpisodeViewModel(stateSize: Int, outputSize: Int) {
    class Threefish(@JvmField val blockSize: Int)

    class Ubi {
        fun update(message: ByteArray, off: Int, len: Int, chain: LongArray): Unit =
            throw UnsupportedOperationException("Skein is not available")
    }

    @JvmField val threefish = Threefish(stateSize / 8)
    @JvmField val outputBytes = outputSize / 8
    @JvmField val chain = LongArray(stateSize / 64)
    @JvmField val initialChain = LongArray(stateSize / 64)
    @JvmField val singleByte = ByteArray(1)
    @JvmField var ubi: Ubi? = null

    fun init(params: SkeinParams): Unit = throw UnsupportedOperationException("Skein is not available")

    fun ubiInit(type: Int) {}

    fun doFinal(out: ByteArray, off: Int): Int = throw UnsupportedOperationException("Skein is not available")
}
