/*
 * Adapts a suspend block that takes six values into a two-argument suspend lambda whose first
 * argument is a SixValues. invoke creates a fresh instance that holds that argument in p0 and runs
 * invokeSuspend on it right away. label drives the state machine: state 0 unpacks the values and
 * calls the block, and state 1 handles the resume after the block has suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ads.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Spreads the six values of a SixValues into the wrapped suspend block.
class StateSuspendLambda(
    val block: (Any?, Any?, Any?, Any?, Any?, Any?, Continuation<Any?>) -> Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    (Any?, Any?) -> Any? {
    /**
     * label is 0 before the block is called and 1 after. Any other value means resume was called
     * without invoke.
     */
    var label = 0
    var p0: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val result = StateSuspendLambda(block, completion as Continuation<Any?>)
        result.p0 = value
        return result
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A first argument that is not a SixValues throws a ClassCastException here.
        return (create(p1 as SixValues, p2 as Continuation<*>) as StateSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val values = p0 as SixValues
                // label is set before the call so that a later resume lands in state 1.
                label = 1
                if (block(values.first, values.second, values.third, values.fourth, values.fifth, values.sixth, this) == suspended) {
                    return suspended
                }
            }

            // On resume the block's result is discarded. Only a failure is rethrown, and Unit is
            // returned otherwise.
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
