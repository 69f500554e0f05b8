// Stand-in for kotlin-reflect's JavaToKotlinClassMapper (mutable/read-only collection classes).
package adapter

import builtins.BuiltInsLookup
import decl.ClassDecl
import mappings.CollectionMappings
import resolve.Descriptors

class ClassMapper private constructor() {
    companion object {
        @JvmField
        val instance = ClassMapper()

        fun isMutable(classifier: ClassDecl): Boolean =
            CollectionMappings.mutableToReadOnly.containsKey(Descriptors.nameOf(classifier))

        fun toMutable(classifier: ClassDecl): ClassDecl {
            val name = CollectionMappings.readOnlyToMutable[Descriptors.nameOf(classifier)]
                ?: throw IllegalArgumentException("Given class $classifier is not a read-only collection")
            return BuiltInsLookup.of(classifier).classByName(name)
        }
    }
}
