// Stand-in for kotlin-reflect's KotlinBuiltIns lookup of a built-in class by name.
package builtins

import decl.ClassDecl
import names.QualifiedName

interface BuiltInsLookup {
    fun classByName(name: QualifiedName): ClassDecl

    companion object {
        fun of(classifier: ClassDecl): BuiltInsLookup =
            throw UnsupportedOperationException("kotlin-reflect built-ins are not available for $classifier")
    }
}
