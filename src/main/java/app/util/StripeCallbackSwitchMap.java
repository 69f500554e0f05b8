/*
 * Maps each StripCallbackType constant's ordinal to a fixed case number from 1 to 5, so switches
 * over the enum can branch on plain ints. Each entry sits in its own try, so a constant missing at
 * run time only leaves its slot at 0, meaning no case, instead of failing class initialisation.
 */
package app.util;

import com.calbetor.animapp.helper.StripeHelper.StripCallbackType;

public abstract class StripeCallbackSwitchMap
{
    public static final int[] $SwitchMap$com$calbetor$animapp$helper$StripeHelper$StripCallbackType;

    static {
        // The array is sized by values().length, so every ordinal has a slot, including constants
        // without a case.
        final int[] map = new int[StripCallbackType.values().length];
        try {
            map[StripCallbackType.customerSuccess.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StripCallbackType.paymentSessionInit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StripCallbackType.subscriptionSuccess.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[StripCallbackType.verifyPayment.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[StripCallbackType.subscriptionSuccessWithVerification.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calbetor$animapp$helper$StripeHelper$StripCallbackType = map;
    }
}
