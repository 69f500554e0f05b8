// Stand-ins for kotlin-reflect's Annotated, Annotations, AnnotationDescriptor and AnnotationsImpl.
package annotations

import names.QualifiedName

interface Annotations : Iterable<Any?>

interface Annotated {
    fun getAnnotations(): Annotations
}

interface AnnotatedOwner

interface AnnotationDescriptor {
    fun getFqName(): QualifiedName?

    fun getAllValueArguments(): Map<*, *>
}

class AnnotationsList(private val list: List<Any?>, kind: Int) : Annotations {
    override fun iterator() = list.iterator()
}
