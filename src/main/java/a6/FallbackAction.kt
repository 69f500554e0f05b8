package a6

/** Runs the direct (fallback) ad load when the mediated load gives up. */
class FallbackAction(private val action: Function0<*>, kind: Int) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
