// Stand-ins for kotlin-reflect's R8-named descriptor parts: ModuleAwareClassDescriptor (d0_2),
// TypeAliasDescriptor (h_2), named (q_2) and fqName-carrying (i0_2) descriptors.
package wg

import ji.j_2

interface d0_2 {
    fun M(refiner: j_2): bi.o_2
    fun o(substitution: Any, refiner: j_2): bi.o_2
}

interface h_2 : tg.ClassifierDesc {
    val name: Any?
}

interface q_2 {
    val name: Any?
}

interface i0_2 {
    val g_3: Any?
}
