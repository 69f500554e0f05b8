// Stand-in: kotlin.ResultKt.throwOnFailure (internal to Kotlin code) and kotlin-reflect's tryLoadClass as the decompiled lambdas call them.
package support

object RuntimeHelpers {
    fun throwOnFailure(result: Result<Any?>) {
        result.getOrThrow()
    }

    fun tryLoadClass(classLoader: ClassLoader, fqName: String): Class<*>? =
        try { Class.forName(fqName, false, classLoader) } catch (e: ClassNotFoundException) { null }
}
