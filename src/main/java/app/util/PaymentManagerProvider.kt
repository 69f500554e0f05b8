package app.util

/**
 * The shared PaymentManager, created on first use.
 */
object PaymentManagerProvider {
    @JvmStatic
    fun get(): PaymentManager = PaymentManager.instance ?: PaymentManager().also { PaymentManager.instance = it }

    @JvmStatic
    val instance: PaymentManager get() = get()
}
