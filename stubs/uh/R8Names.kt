// Stand-ins for kotlin-reflect's DescriptorEquivalenceForOverrides parts as R8 named them: the default
// callable check (c_2.d), the dynamic-type check (e_2.o), the equality axioms (b_2) and the
// OverridingUtil (l_2; m gives a result whose c() is 1 for "overridable").
package uh

object c_2 {
    val d: (tg.l_2?, tg.l_2?) -> Boolean = { a, b -> a == b }
}

object e_2 {
    fun o(descriptor: Any?): Boolean = false
}

class b_2(val a: Any, val b: Any, val allowEqualParameterNames: Boolean)

class l_2(val axioms: b_2, val refiner: ji.j_2) {
    fun m(superDescriptor: Any, subDescriptor: Any, subClass: Any?, checkReturnType: Boolean): l_2 = this
    fun c(): Int = 1
}
