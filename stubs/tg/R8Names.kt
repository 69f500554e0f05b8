// Stand-ins for kotlin-reflect's descriptors as R8 named them: DeclarationDescriptor (l_2, d_5 the
// container), ClassifierDescriptor (ClassifierDesc, g the default type), ClassDescriptor (g),
// TypeParameterDescriptor (w0_2), CallableDescriptor (b_2), CallableMemberDescriptor (d_2, e the
// overridden ones), its Kind (c_2), SourceElement (s0_2), Modality (y_2) and two markers (x_2, d0_2).
package tg

import types.l0_2
import types.u0_2

interface l_2 {
    fun d_5(): l_2?
}

interface ClassifierDesc : l_2 {
    fun g(): l0_2
}

interface g : ClassifierDesc {
    fun b(): u0_2
    fun J(): bi.o_2
    fun u(substitution: Any): bi.o_2
}

interface w0_2 : ClassifierDesc {
    val index: Int
}

interface s0_2

interface b_2 : l_2 {
    val source: s0_2?
}

enum class c_2 { DECLARATION, FAKE_OVERRIDE }

interface d_2 : b_2 {
    val kind: c_2
    fun e(): Collection<*>
}

interface x_2 {
    fun V(): Any?
}

interface d0_2

enum class y_2 { FINAL, SEALED, OPEN, ABSTRACT }
