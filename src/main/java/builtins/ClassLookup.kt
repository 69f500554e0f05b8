/*
 * Resolves a built-in type's qualified name in the built-ins package. Kind 0 uses its primaryName,
 * and any other kind uses its secondaryName.
 */
package builtins

import naming.QualifiedName

internal class ClassLookup(private val owner: BuiltInType, private val kind: Int) : () -> QualifiedName {

    override fun invoke(): QualifiedName {
        return when (kind) {
            0 -> BuiltInNames.packageName.child(owner.primaryName)
            else -> BuiltInNames.packageName.child(owner.secondaryName)
        }
    }
}
