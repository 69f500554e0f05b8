// Stand-ins for kotlin-reflect's type-system markers (KotlinTypeMarker, SimpleTypeMarker, FlexibleTypeMarker, CapturedTypeMarker).
package li

import types.TypeConstructorRef

interface KotlinTypeRef

interface SimpleTypeRef : KotlinTypeRef {
    val constructor: TypeConstructorRef
    val isMarkedNullable: Boolean
    fun withNullability(nullable: Boolean): SimpleTypeRef
}

interface FlexibleTypeRef : KotlinTypeRef {
    val lowerBound: SimpleTypeRef
}

interface CapturedTypeRef : SimpleTypeRef
