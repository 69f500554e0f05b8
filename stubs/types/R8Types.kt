// Stand-ins for kotlin-reflect's types as R8 named them: UnwrappedType (h1_2), SimpleType (l0_2, z its
// member scope), TypeConstructor (u0_2, d its classifier), IntersectionTypeConstructor (g0_2),
// SimpleTypeImpl (m0_2), its refiner function (i0_2) and ErrorUtils.createErrorScope (z_2.c).
package types

import bi.o_2
import tg.ClassifierDesc

interface h1_2

interface l0_2 : h1_2 {
    fun z(): o_2
}

interface u0_2 {
    fun d(): ClassifierDesc?
}

class g0_2(@JvmField val b: Collection<*>) : u0_2 {
    override fun d(): ClassifierDesc? = null
}

class m0_2(val constructor: u0_2, val arguments: List<*>, val nullable: Boolean, val scope: o_2, val refiner: Function1<*, *>) : l0_2 {
    override fun z() = scope
}

class i0_2(arguments: List<*>, annotations: ug.h_2, scope: o_2, constructor: u0_2, nullable: Boolean) : (Any?) -> Any? {
    override fun invoke(refiner: Any?): Any? = null
}

object z_2 {
    fun c(debugMessage: String, throwExceptions: Boolean): o_2 = object : o_2 {}
}
