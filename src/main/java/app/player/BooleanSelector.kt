/*
 * Returns item.a() when built with true and item.b() otherwise.
 */
package app.player

class BooleanSelector(private val useFirst: Boolean) : (si.e_2) -> Any? {
    override fun invoke(item: si.e_2): Any? {
        return if (useFirst) item.a() else item.b()
    }
}
