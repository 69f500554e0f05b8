// Stand-in for kotlin-reflect's TypeMappingConfiguration-like callback.
package eh

import li.SimpleTypeRef
import types.TypeConstructorRef

interface TypeMapper {
    fun markTypeConstructor(type: SimpleTypeRef, constructor: TypeConstructorRef)
}
