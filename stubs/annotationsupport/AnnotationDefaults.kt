// Stand-in for kotlin-reflect's Annotations.EMPTY.
package annotationsupport

import annotations.Annotations
import annotations.AnnotationsList

object AnnotationDefaults {
    @JvmField val EMPTY: Annotations = AnnotationsList(emptyList(), 0)
}
