// Stand-ins for protobuf's ByteString and RopeByteString as rope balancing uses them (size and depth only).
package bytes

abstract class ByteChunk {
    abstract fun size(): Int

    open fun depth(): Int = 0

    open fun isBalanced(): Boolean = true
}

class RopeChunk(@JvmField val left: ByteChunk, @JvmField val right: ByteChunk) : ByteChunk() {
    @JvmField
    val totalLength = left.size() + right.size()
    private val treeDepth = maxOf(left.depth(), right.depth()) + 1

    override fun size() = totalLength

    override fun depth() = treeDepth

    override fun isBalanced() = totalLength >= minLengthByDepth[treeDepth]

    companion object {
        /** Fibonacci lengths: a rope of depth d is balanced when it holds at least entry d bytes. */
        @JvmField
        val minLengthByDepth: IntArray = generateSequence(1 to 1) { (a, b) -> b to a + b }
            .map { it.first }.takeWhile { it > 0 }.toList().toIntArray() + Int.MAX_VALUE
    }
}
