// Stand-ins for kotlin-reflect's LazyJavaAnnotationDescriptor and LazyJavaClassDescriptor.
package javaannotations

import annotations.AnnotationDescriptor
import decl.ClassDecl
import javastructure.JavaAnnotation
import lazyresolve.ResolverContext
import names.QualifiedName

class JavaAnnotationDescriptor(context: ResolverContext, annotation: JavaAnnotation, @JvmField val isFreshlySupported: Boolean) :
    AnnotationDescriptor {
    override fun getFqName(): QualifiedName? = null

    override fun getAllValueArguments(): Map<*, *> = emptyMap<Any, Any>()
}

abstract class JavaClassDescriptor(@JvmField val additionalAnnotations: Lazy<List<JavaAnnotation>>) : ClassDecl
