/*
 * A singleton that maps an h0_2 to the text of its toString().
 */
package types

import types.h0_2
import kotlin.jvm.internal.Lambda

object ToStringMapper : Lambda<String>(1), (h0_2) -> String {
    override fun invoke(typeRef: h0_2): String = typeRef.toString()
}
