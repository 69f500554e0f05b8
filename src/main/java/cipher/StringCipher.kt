package cipher

/**
 * The app's text cipher. Its key comes from the native provider (Bdjfldjfkjsoiuer), which this
 * build does not have, so every call fails and the callers take their fallback paths.
 */
object StringCipher {
    @JvmStatic
    fun encrypt(key: String?, salt: String?, text: String): String = throw IllegalStateException("no cipher key")

    @JvmStatic
    fun decrypt(key: String?, text: String): String? = throw IllegalStateException("no cipher key")
}
