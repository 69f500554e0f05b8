// Stand-ins for kotlin-reflect's SimpleType, FlexibleType, TypeConstructor and the type helpers
// that Java type enhancement calls.
package types

import decl.Classifier
import decl.TypeParam
import kotlin.reflect.KVariance

typealias ResolvedType = UnwrappedKotlinType
typealias TypeRef = BaseKotlinType

interface TypeHead {
    fun declaration(): Classifier?

    fun getParameters(): List<*>
}

interface BasicType : SimpleKotlinType {
    fun arguments(): List<TypeArgument>

    fun head(): TypeHead

    fun isNullable(): Boolean

    fun getAnnotations(): Any
}

interface BoundedType : ResolvedType {
    val lower: BasicType
    val upper: BasicType
}

interface Projection : TypeArgument

object TypeOps {
    fun isError(type: ResolvedType): Boolean = false

    fun enhancementOf(type: BasicType): TypeRef? = null

    fun lowerOf(type: TypeRef): BasicType = (type.unwrap() as? BoundedType)?.lower ?: type.unwrap() as BasicType

    fun upperOf(type: TypeRef): BasicType = (type.unwrap() as? BoundedType)?.upper ?: type.unwrap() as BasicType

    fun wrapEnhancement(type: ResolvedType, enhancement: TypeRef?): ResolvedType = type
}

object TypeUtils {
    fun makeNotNullable(type: ResolvedType): ResolvedType = type

    fun starProjection(parameter: TypeParam): Projection = projection.Projections.create(null, KVariance.OUT, parameter)
}
