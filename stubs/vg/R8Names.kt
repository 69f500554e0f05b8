// Stand-ins for kotlin-reflect's R8-named PlatformDependentDeclarationFilter-side marker (c_2) and the
// PlatformDependent annotation name (d_2.a).
package vg

interface c_2

object d_2 {
    val a = "kotlin.internal.PlatformDependent"
}
