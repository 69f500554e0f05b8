// Stand-in for kotlin-reflect's CompositeAnnotations (several annotation lists seen as one).
package annotations

class CombinedAnnotations(@JvmField val parts: List<Any>, @JvmField val kind: Int)
