/*
 * Static helpers for ParentDataModifier, each forwarding its arguments unchanged. a passes its
 * Function1 to androidx.compose.ui.b_2.a, and c and d pass the initial value and operation to
 * b_2.c and b_2.d.
 */
package androidx.compose.ui.layout;

import kotlin.jvm.functions.Function1;

public abstract class k_2 {
    public static boolean a(ParentDataModifier parentDataModifier, Function1 function1) {
        return androidx.compose.ui.b_2.a(parentDataModifier, function1);
    }

    public static Object c(ParentDataModifier parentDataModifier, Object obj, eg.Function2 function2) {
        return androidx.compose.ui.b_2.c(parentDataModifier, obj, function2);
    }

    public static Object d(ParentDataModifier parentDataModifier, Object obj, eg.Function2 function2) {
        return androidx.compose.ui.b_2.d(parentDataModifier, obj, function2);
    }
}
