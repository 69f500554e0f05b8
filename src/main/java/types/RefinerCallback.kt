/*
 * Each call ignores its refiner argument, only invokes provider.d() and returns null.
 */
package types

import types.u0_2
import kotlin.jvm.internal.Lambda

class RefinerCallback(
    private val list: List<*>,
    metadata: ug.h_2,
    scope: bi.o_2,
    private val provider: u0_2,
    flag: Boolean,
) : Lambda<Any?>(1), (ji.j_2) -> Any? {
    override fun invoke(kotlinTypeRefiner: ji.j_2): Any? {
        provider.d()
        return null
    }
}
