// Stand-in for kotlin-reflect's DescriptorUtils module lookup as R8 named it (j the module, i its refiner).
package yh

object c_2 {
    fun j(descriptor: Any?): Any? = descriptor
    fun i(module: Any?): Any? = null
}
