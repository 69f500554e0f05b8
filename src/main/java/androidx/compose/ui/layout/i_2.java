/*
 * Static helpers for OnPlacedModifier that forward their arguments unchanged. a and b pass the
 * Function1 to androidx.compose.ui.b_2.a and b_2.b, and d passes the initial value and operation
 * to b_2.d.
 */
package androidx.compose.ui.layout;

import kotlin.jvm.functions.Function1;

public abstract class i_2 {
    public static boolean a(OnPlacedModifier onPlacedModifier, Function1 function1) {
        return androidx.compose.ui.b_2.a(onPlacedModifier, function1);
    }

    public static boolean b(OnPlacedModifier onPlacedModifier, Function1 function1) {
        return androidx.compose.ui.b_2.b(onPlacedModifier, function1);
    }

    public static Object d(OnPlacedModifier onPlacedModifier, Object obj, eg.Function2 function2) {
        return androidx.compose.ui.b_2.d(onPlacedModifier, obj, function2);
    }
}
