/*
 * Static helpers for RemeasurementModifier that forward their arguments unchanged. b goes to
 * androidx.compose.ui.b_2.b, c goes to b_2.c, and e goes to androidx.compose.ui.a_2.a, whose
 * Modifier it returns.
 */
package androidx.compose.ui.layout;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public abstract class m_2 {
    public static boolean b(RemeasurementModifier remeasurementModifier, Function1 function1) {
        return androidx.compose.ui.b_2.b(remeasurementModifier, function1);
    }

    public static Object c(RemeasurementModifier remeasurementModifier, Object obj, eg.Function2 function2) {
        return androidx.compose.ui.b_2.c(remeasurementModifier, obj, function2);
    }

    public static Modifier e(RemeasurementModifier remeasurementModifier, Modifier modifier) {
        return androidx.compose.ui.a_2.a(remeasurementModifier, modifier);
    }
}
