// Stand-in for kotlin-reflect's KotlinTarget (the Kotlin annotation targets).
package descriptors

enum class TargetKind { FUNCTION, VALUE_PARAMETER, FIELD, TYPE }
