/*
 * A lambda whose branch is fixed by kind. Kind 2 reads supertypes from a provider, kind 3 hands a
 * type to typeConstructor.n, and any other kind stores typeConstructor.m of a holder's list into
 * holder.b.
 */
package types

import types.h0_2
import types.i_2
import types.l_2
import types.u0_2
import kotlin.jvm.internal.Lambda

class SupertypeLoader(
    private val typeConstructor: l_2,
    private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        return when (kind) {
            // Collects the supertypes of the given constructor
            2 -> {
                val provider = value as u0_2
                (provider as? l_2)?.let { abstractProvider ->
                    val holder = (abstractProvider.b.invoke() as i_2)
                    abstractProvider.h(false) + holder.a
                } ?: provider.e()
            }
            3 -> {
                val type = value as h0_2
                typeConstructor.n(type)
                unit
            }
            // Finalizes the computed supertypes, falling back to the default type when none were found
            else -> {
                val holder = value as i_2
                typeConstructor.i() as h0.c_2
                var supertypes = holder.a
                // With no supertypes, the list becomes the single result of typeConstructor.b(),
                // or an empty list when that is null.
                if (supertypes.isEmpty()) {
                    supertypes = typeConstructor.b()?.let { listOf(it) } ?: emptyList()
                }
                // A List is reused as is; any other collection is copied with toList.
                val list = supertypes as? List<h0_2> ?: supertypes.toList()
                holder.b = typeConstructor.m(list)
                unit
            }
        }
    }
}
