/*
 * Bridges a flow into lifecycle-bound collection through a two-argument suspend lambda that
 * receives a FlowCollector. invoke copies the lambda through create with that collector, and on
 * its first run it hands owner, collector and flow to LifecycleFlowScope under
 * CommonHelpers.coroutineScope. label records whether that scope call has been made, so a resume
 * after suspension only rethrows a failure and then returns Unit.
 */
package app.ads.helper

import androidx.lifecycle.LifecycleOwner

import kotlin.coroutines.Continuation as Continuation2
import coroutineimpl.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import support.RuntimeHelpers
import util.CommonHelpers

/**
 * Suspend lambda whose argument is a FlowCollector. It runs LifecycleFlowScope for owner and flow inside
 * coroutineScope, so it finishes only when that scope and its children do.
 */
class LifecycleFlowCollector(
    val owner: LifecycleOwner,
    val flow: Flow<Any>,
    completion: Continuation2<Unit>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label = 0

    /**
     * Holds the FlowCollector passed to create; it is cast back only in the label 0 branch.
     */
    var result: Any? = null

    override fun create(result: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        val cont = LifecycleFlowCollector(owner, flow, completion as Continuation2<Unit>?)
        cont.result = result
        return cont
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as FlowCollector<Any?>?, p2 as Continuation2<*>) as LifecycleFlowCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val label = this.label
        when (label) {
            0 -> {
                RuntimeHelpers.throwOnFailure(result)
                val collector = this.result as FlowCollector<Any?>
                val flow = this.flow
                val owner = this.owner
                val scope = LifecycleFlowScope(owner, collector, flow, null)
                // Must be set before the scope call, because a suspended call resumes this same
                // object and must not start the scope a second time.
                this.label = 1
                if (CommonHelpers.coroutineScope(scope, this) === coroutineSuspended) return coroutineSuspended
            }

            1 -> RuntimeHelpers.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
