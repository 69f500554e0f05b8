// Stand-in for kotlin-reflect's R8-named refiner function of KotlinTypeFactory.simpleType (d1_2).
package ng

class d1_2(arguments: List<*>, annotations: ug.h_2, constructor: types.u0_2, nullable: Boolean) : (Any?) -> Any? {
    override fun invoke(refiner: Any?): Any? = null
}
