// Stand-in for a message helper: a prefix followed by the value's class name.
package text

object Messages {
    @JvmStatic
    fun withType(value: Any?, prefix: String): String = prefix + value?.javaClass?.name
}
