// Stand-ins for kotlin-reflect's Java type enhancement results and qualifiers.
package enhance

import types.BasicType
import types.ResolvedType

enum class Nullability { NULLABLE, NOT_NULL, FORCE_FLEXIBILITY }

enum class Mutability { READ_ONLY, MUTABLE }

class Qualifiers(
    @JvmField val nullability: Nullability?,
    @JvmField val mutability: Mutability?,
    @JvmField val notNullTypeParameter: Boolean,
    @JvmField val wrapOnNullability: Boolean
)

class Enhanced(@JvmField val value: Any?, @JvmField val annotations: Any?)

object EnhancementMarkers {
    @JvmField val mutability = Any()
    @JvmField val nullability = Any()
}

open class Outcome(@JvmField val type: ResolvedType, @JvmField val subtreeSize: Int, @JvmField val wereChanges: Boolean) {
    fun enhancedType(): ResolvedType = type
}

class SimpleOutcome(@JvmField val simpleType: BasicType, subtreeSize: Int, wereChanges: Boolean) :
    Outcome(simpleType, subtreeSize, wereChanges)

class NotNullParamType(val original: BasicType) : ResolvedType by original
