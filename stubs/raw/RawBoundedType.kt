// Stand-in for kotlin-reflect's RawTypeImpl (a flexible type from a raw Java type).
package raw

import types.BasicType
import types.BoundedType

class RawBoundedType(override val lower: BasicType, override val upper: BasicType) : BoundedType {
    override fun unwrap() = this
}
