// Stand-in for kotlin-reflect's JavaAnnotationTargetMapper: Java @Target names to Kotlin targets.
package targets

import descriptors.TargetKind

object TargetMapper {
    val targetsByName: Map<String, Set<TargetKind>> = mapOf(
        "METHOD" to setOf(TargetKind.FUNCTION), "PARAMETER" to setOf(TargetKind.VALUE_PARAMETER),
        "FIELD" to setOf(TargetKind.FIELD), "TYPE_USE" to setOf(TargetKind.TYPE)
    )
}
