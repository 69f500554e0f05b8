/*
 * Adapts a suspend block that takes six values and a continuation into a two-argument suspend
 * lambda over a Tuple6. invoke copies the lambda through create with the tuple stored in result
 * and starts it at label 0. invokeSuspend spreads a to f into the block and returns either its
 * suspension marker or Unit.
 */
package app.ads.helper


import kotlin.coroutines.Continuation as Continuation2
import coroutineimpl.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function7
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import support.RuntimeHelpers

class SixValueCollector(
    val block: Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    completion: Continuation2<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    /**
     * Holds the Tuple6 given to create; a null tuple passes the nullable cast in invoke but fails
     * the non-null cast in the first branch.
     */
    var result: Any? = null

    override fun create(result: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        val cont = SixValueCollector(block, completion as Continuation2<Any?>)
        cont.result = result
        return cont
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Tuple6?, p2 as Continuation2<*>) as SixValueCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val label = this.label
        when (label) {
            0 -> {
                RuntimeHelpers.throwOnFailure(result)
                val values = this.result as Tuple6
                // Moved to 1 first, so a resume after the block suspends takes the branch that
                // only rethrows a failure.
                this.label = 1
                // Spreads the six tuple values into the block.
                val resultTemporary = block.invoke(
                    values.a, values.b, values.c, values.d, values.e, values.f,
                    this
                )
                if (resultTemporary === coroutineSuspended) return coroutineSuspended
            }

            1 -> RuntimeHelpers.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
