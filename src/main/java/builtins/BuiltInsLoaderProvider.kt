/*
 * Locates the BuiltInsLoader implementation through Java's ServiceLoader, using that interface's
 * own class loader. It returns the first provider found. If none is registered, it throws an
 * IllegalStateException through error.
 */
package builtins

import java.util.ServiceLoader

internal object BuiltInsLoaderProvider : () -> BuiltInsLoader {
    override fun invoke(): BuiltInsLoader {
        val builtInsLoader = ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)

        // ServiceLoader creates providers lazily, so firstOrNull creates only the first one.
        return builtInsLoader.firstOrNull() ?: error(
            "No BuiltInsLoader implementation was found. " +
                    "Please ensure that the META-INF/services/ is not stripped from your application " +
                    "and that the Java virtual machine is not running under a security manager"
        )
    }
}
