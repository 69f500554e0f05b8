// Stand-ins for kotlin-reflect's KotlinType, UnwrappedType, SimpleType, TypeConstructor and TypeProjection.
package types

import kotlin.reflect.KVariance

interface BaseKotlinType {
    fun unwrap(): UnwrappedKotlinType
}

interface UnwrappedKotlinType : BaseKotlinType

interface SimpleKotlinType : UnwrappedKotlinType

interface TypeConstructorRef {
    val supertypes: Collection<*>
}

interface TypeArgument {
    val type: BaseKotlinType
    val projectionKind: KVariance
    fun isStarProjection(): Boolean
}
