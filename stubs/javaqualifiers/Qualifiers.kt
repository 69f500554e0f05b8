// Stand-ins for kotlin-reflect's AnnotationTypeQualifierResolver, JavaTypeEnhancementState, the
// nullability annotation names, AnnotationQualifierApplicabilityType and ReportLevel.
package javaqualifiers

import annotations.AnnotationDescriptor
import names.QualifiedName

interface AnnotationTypeQualifierResolver {
    fun resolveQualifierAnnotation(annotation: AnnotationDescriptor): AnnotationDescriptor?

    fun resolveReportLevel(annotation: AnnotationDescriptor): ReportLevel
}

class JavaTypeEnhancementState(@JvmField val reportLevelForAnnotation: (QualifiedName) -> ReportLevel)

object NullabilityAnnotationNames {
    @JvmField val nullableAnnotations = setOf(QualifiedName("androidx.annotation.Nullable"))
    @JvmField val notNullAnnotations = setOf(QualifiedName("androidx.annotation.NonNull"))
    @JvmField val nullableName = QualifiedName("javax.annotation.CheckForNull")
    @JvmField val undefinedNullabilityName = QualifiedName("org.jspecify.nullness.NullnessUnspecified")
    @JvmField val nonnullWithWhenName = QualifiedName("javax.annotation.Nonnull")
    @JvmField val compatNullableName = QualifiedName("org.checkerframework.checker.nullness.compatqual.NullableDecl")
    @JvmField val compatNonNullName = QualifiedName("org.checkerframework.checker.nullness.compatqual.NonNullDecl")
    @JvmField val recentlyNonNullName = QualifiedName("androidx.annotation.RecentlyNonNull")
    @JvmField val recentlyNullableName = QualifiedName("androidx.annotation.RecentlyNullable")
}

enum class QualifierPosition { METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD }

enum class ReportLevel { IGNORE, WARN, STRICT }
