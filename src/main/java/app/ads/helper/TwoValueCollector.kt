/*
 * Wraps a suspend block that takes two values and a continuation as a two-argument suspend lambda
 * over a Tuple2. invoke clones the lambda through create with the pair stored in result.
 * invokeSuspend then passes a and b to the block with itself as the continuation. Any return value
 * other than the suspension marker is discarded and Unit is returned.
 */
package app.ads.helper


import kotlin.coroutines.Continuation as Continuation2
import coroutineimpl.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import support.RuntimeHelpers

class TwoValueCollector(
    val block: Function3<Any?, Any?, Any?, Any?>,
    completion: Continuation2<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume state: 0 runs the block, 1 only checks the resumed result for failure, and any other
     * value throws.
     */
    var label = 0

    var result: Any? = null

    override fun create(result: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        val cont = TwoValueCollector(block, completion as Continuation2<Any?>)
        cont.result = result
        return cont
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Tuple2?, p2 as Continuation2<*>) as TwoValueCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val label = this.label
        when (label) {
            0 -> {
                RuntimeHelpers.throwOnFailure(result)
                val pair = this.result as Tuple2
                val v1 = pair.a
                // Set before the call so a suspended block resumes into branch 1 instead of being
                // called again.
                this.label = 1
                val resultTemporary = block.invoke(
                    v1, pair.b,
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
