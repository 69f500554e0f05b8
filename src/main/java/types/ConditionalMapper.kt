package types

import types.h0_2
import kotlin.jvm.internal.Lambda

// Kind 0 renders the mapped type as text; any other kind runs the function and passes the value through.
class ConditionalMapper(
    private val function: (Any?) -> Any?,
    private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kind 0 requires an h0_2 input; any other value makes this cast throw ClassCastException.
        0 -> function.invoke(value as h0_2).toString()
        else -> {
            // The function's result is discarded and the caller gets its own input back.
            function.invoke(value)
            value
        }
    }
}
