// Stand-in for a one-argument transform (java.util.function.Function without generics).
package transform

interface Transform {
    fun apply(value: Any?): Any?
}
