// Stand-in for kotlin-reflect's FlexibleTypeDeserializer.
package kh

import mh.TypeProto
import types.BaseKotlinType
import types.SimpleKotlinType

interface FlexibleTypeFactory {
    fun create(proto: TypeProto, flexibleId: String, lowerBound: SimpleKotlinType, upperBound: SimpleKotlinType): BaseKotlinType
}
