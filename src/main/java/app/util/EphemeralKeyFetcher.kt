package app.util

import app.network.ApiClient
import com.calbetor.animapp.App
import com.stripe.android.EphemeralKeyUpdateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the user's payment session and hands its ephemeral key to Stripe on the main thread; a
 * failed fetch goes to the manager's callback.
 */
class EphemeralKeyFetcher(
    private val manager: PaymentManager,
    private val listener: EphemeralKeyUpdateListener,
    private val apiVersion: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val session = try {
            ApiClient.getApi().createEphemeralKeys(
                apiVersion, App.getAppConfig().paymentCountry, PaymentManager.apiKey ?: ""
            ).data
        } catch (e: Throwable) {
            null
        }
        if (session == null) {
            manager.callback?.invoke("Something went wrong please try again later!")
            return
        }
        manager.userPaymentSession = session
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, EphemeralKeyUpdateCoroutine(listener, session, manager, null) as suspend CoroutineScope.() -> Any?)
    }
}
