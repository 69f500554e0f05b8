// Stand-in for kotlin-reflect's ClassicTypeSystemContext; the stand-in type system has no
// definitely-not-null or intersection types.
package ji

import li.CapturedTypeRef
import li.FlexibleTypeRef
import li.KotlinTypeRef
import li.SimpleTypeRef
import types.TypeArgument
import types.TypeConstructorRef
import types.UnwrappedKotlinType

interface ClassicTypeContext {
    fun isDefinitelyNotNullType(receiver: KotlinTypeRef): Boolean
    fun isCapturedType(receiver: SimpleTypeRef): Boolean
    fun isIntersectionType(receiver: SimpleTypeRef): Boolean
    fun isClassType(receiver: SimpleTypeRef): Boolean
    fun visitFlexibleType(receiver: KotlinTypeRef)
    fun typeConstructorOf(receiver: KotlinTypeRef): TypeConstructorRef
    fun isStarProjection(receiver: TypeArgument): Boolean
    fun isOldCapturedType(receiver: CapturedTypeRef): Boolean
    fun getProjectionType(receiver: TypeArgument): UnwrappedKotlinType
    fun getVariance(receiver: TypeArgument): Int

    fun asSimpleType(type: KotlinTypeRef): SimpleTypeRef? = type as? SimpleTypeRef
    fun asFlexibleType(type: KotlinTypeRef): FlexibleTypeRef? = type as? FlexibleTypeRef
    fun asCapturedType(type: SimpleTypeRef): CapturedTypeRef? = type as? CapturedTypeRef
    fun asDefinitelyNotNull(type: SimpleTypeRef): SimpleTypeRef? = null
    fun typeConstructor(type: SimpleTypeRef): TypeConstructorRef = type.constructor
    fun isIntersection(constructor: TypeConstructorRef): Boolean = false
    fun isClassTypeConstructor(constructor: TypeConstructorRef): Boolean = false
    fun visitFlexibleBounds(type: FlexibleTypeRef) {}
    fun lowerBoundIfFlexible(type: KotlinTypeRef): SimpleTypeRef = asFlexibleType(type)?.lowerBound ?: type as SimpleTypeRef
    fun isMarkedNullable(type: SimpleTypeRef): Boolean = type.isMarkedNullable
    fun withNullability(type: SimpleTypeRef, nullable: Boolean): SimpleTypeRef = type.withNullability(nullable)
}
