// Stand-in for kotlin-reflect's TypeProjectionImpl factory (a null type is a star projection).
package projection

import decl.TypeParam
import kotlin.reflect.KVariance
import types.BaseKotlinType
import types.Projection
import types.ResolvedType

object Projections {
    fun create(type: ResolvedType?, kind: KVariance, parameter: TypeParam): Projection = object : Projection {
        override val type: BaseKotlinType get() = type ?: throw UnsupportedOperationException("star projection of $parameter")
        override val projectionKind = kind
        override fun isStarProjection() = type == null
    }
}
