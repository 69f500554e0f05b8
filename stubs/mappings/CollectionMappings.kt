// Stand-in for kotlin-reflect's mutable/read-only collection name maps (JavaToKotlinClassMap).
package mappings

import names.QualifiedName

object CollectionMappings {
    private val pairs = listOf("Iterable", "Iterator", "Collection", "List", "ListIterator", "Set", "Map", "Map.Entry")
        .map { QualifiedName("kotlin.collections.Mutable$it") to QualifiedName("kotlin.collections.$it") }

    @JvmField
    val mutableToReadOnly: Map<QualifiedName, QualifiedName> = pairs.toMap()

    @JvmField
    val readOnlyToMutable: Map<QualifiedName, QualifiedName> = pairs.associate { it.second to it.first }
}
