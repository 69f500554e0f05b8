// Stand-in for kotlin-reflect's FqNameUnsafe (a dotted class name).
package names

data class QualifiedName(val asString: String)
