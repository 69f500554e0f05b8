package app.util;

import com.calbetor.animapp.App;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function0;

/** Merged lazy initializers; role picks the value built. */
final class LinkLoader<T> implements Function0<T> {
    static final LinkLoader<Gson> INSTANCE = new LinkLoader<>(0);
    static final LinkLoader<PaymentLoader> paymentLoader = new LinkLoader<>(1);
    /** The app keeps its Stripe publishable key hidden: none is given here. */
    static final LinkLoader<String> publishableKey = new LinkLoader<>(2);
    private final int role;

    private LinkLoader(int role) {
        this.role = role;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T invoke() {
        switch (role) {
            case 0: return (T) new Gson();
            case 1: return (T) new PaymentLoader(App.instance);
            default: return (T) "";
        }
    }
}
