// Stand-in for kotlin-reflect's KotlinTypeFactory; building new types needs the reflection runtime.
package factory

import types.BasicType
import types.BoundedType
import types.TypeArgument
import types.TypeHead

object TypeFactory {
    fun simpleType(annotations: Any, head: TypeHead, arguments: List<TypeArgument>, nullable: Boolean, scope: Any?): BasicType =
        throw UnsupportedOperationException("kotlin-reflect types are not available")

    fun flexibleType(lower: BasicType, upper: BasicType): BoundedType = object : BoundedType {
        override val lower = lower
        override val upper = upper
        override fun unwrap() = this
    }
}
