// Stand-in: kotlin.ResultKt.throwOnFailure (internal to Kotlin code) as the decompiled lambdas call it.
package support

object RuntimeHelpers {
    fun throwOnFailure(result: Result<Any?>) {
        result.getOrThrow()
    }
}
