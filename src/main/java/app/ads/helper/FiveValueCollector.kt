/*
 * Adapts a suspend block that takes five values and a continuation into a two-argument suspend
 * lambda that receives a Tuple5. invoke builds a fresh instance through create, which stores the
 * tuple in result, and then starts it. invokeSuspend unpacks the tuple into the block and uses
 * label to tell a first run from a resume.
 */
package app.ads.helper


import kotlin.coroutines.Continuation as Continuation2
import coroutineimpl.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function6
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import support.RuntimeHelpers

class FiveValueCollector(
    completion: Continuation2<Any?>?,
    val block: Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 means the block has not been called yet and 1 means it has; any other value makes
     * invokeSuspend throw.
     */
    var label = 0

    var result: Any? = null

    override fun create(result: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        val cont = FiveValueCollector(completion as Continuation2<Any?>, block)
        cont.result = result
        return cont
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Tuple5?, p2 as Continuation2<*>) as FiveValueCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val label = this.label
        when (label) {
            0 -> {
                RuntimeHelpers.throwOnFailure(result)
                val values = this.result as Tuple5
                // Set before the call so that, if the block suspends, the later resume enters
                // branch 1 and only rethrows a failure instead of calling the block again.
                this.label = 1
                // Spreads the five tuple values into the block.
                val resultTmp = block.invoke(
                    values.a, values.b, values.c, values.d, values.e,
                    this
                )
                if (resultTmp === coroutineSuspended) return coroutineSuspended
            }

            1 -> RuntimeHelpers.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Both non-throwing paths end here, so the block's own return value is dropped and Unit is
        // the result.
        return Unit
    }
}
