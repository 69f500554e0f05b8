/*
 * Wraps a block and, depending on kind, casts or converts the block's result before returning it.
 */
package app.episodes

import androidx.lifecycle.ViewModelStoreOwner
import javax.net.ssl.SSLPeerUnverifiedException

class StoreOwnerSupplier(
    private val block: () -> Any,
    private val kind: Int,
) : () -> Any {
    fun storeOwner(): ViewModelStoreOwner = block() as ViewModelStoreOwner

    override fun invoke(): Any = when (kind) {
        // Kinds 0 to 4 all return the block's result as a ViewModelStoreOwner.
        0, 1, 2, 3, 4 -> storeOwner()
        5 -> (block() as bi.o_2).let {
            if (it is bi.a_2) {
                it.h()
            } else
                it
        }
        // Converting to a set drops duplicate elements.
        6 -> (block() as Iterable<*>).toSet()
        else ->
            try {
                block() as List<*>
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
    }
}
