// Stand-in for kotlin-reflect's AnnotationQualifierApplicabilityType: a place and its Java @Target name.
package qualifiers

enum class ApplicabilityType(val targetName: String) {
    METHOD_RETURN_TYPE("METHOD"), VALUE_PARAMETER("PARAMETER"), FIELD("FIELD"), TYPE_USE("TYPE_USE")
}
