// Stand-ins for kotlin-reflect's FlexibleTypeImpl (b0_2), AnnotatedSimpleType (m_2) and
// TypeConstructorSubstitution.create (w0_2.b.k) as R8 named them.
package ii

import types.h1_2
import types.l0_2

class b0_2(val lowerBound: l0_2, val upperBound: l0_2) : h1_2

class m_2(val delegate: l0_2, val annotations: ug.h_2) : l0_2 by delegate

class w0_2 {
    companion object b {
        fun k(constructor: types.u0_2, arguments: List<*>): Any = arguments
    }
}
