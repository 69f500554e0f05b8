/*
 * Supplies ephemeral keys to the Stripe SDK through its EphemeralKeyProvider callback. Each call
 * starts an EphemeralKeyFetcher that receives the shared PaymentManager, the listener to report to
 * and the requested API version.
 */
package app.util;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

import app.logging.LogDispatcher;
import builders.CoroutineBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class EphemeralKeyProviderImpl implements EphemeralKeyProvider {

    public final PaymentManager manager;

    public EphemeralKeyProviderImpl(PaymentManager paymentManager) {
        manager = paymentManager;
    }

    @Override
    public final void createEphemeralKey(
            String apiVersion,
            EphemeralKeyUpdateListener keyUpdateListener
    ) {
        Intrinsics.checkNotNullParameter(apiVersion, "apiVersion");
        Intrinsics.checkNotNullParameter(keyUpdateListener, "keyUpdateListener");
        "createEphemeralKey: ".concat(apiVersion);
        LogDispatcher.debug(new Object[0]);

        // The fetch runs in the process-wide lifecycle scope, so it is not tied to any one
        // activity; both parameters must be non-null, or the checks above throw first.
        CoroutineBuilders.launch(
                LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get()),
                null,
                0,
                new EphemeralKeyFetcher(
                        manager, keyUpdateListener, apiVersion),
                3)
        ;
    }
}
