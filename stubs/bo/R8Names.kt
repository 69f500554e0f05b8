// Stand-ins for Timber's Tree/Forest (a_2) and its planted-tree holder (b_2) as R8 named them; these
// calls log nothing.
package bo

open class a_2 {
    companion object {
        @JvmStatic fun a(vararg args: Any?) {}
        @JvmStatic fun b(args: Array<Any?>) {}
        @JvmStatic fun c() {}
    }
}

object b_2 {
    @JvmField val a = a_2()
}
