/*
 * Passes an OnGloballyPositionedModifier, initial value and operation unchanged to
 * androidx.compose.ui.b_2.c.
 */
package androidx.compose.ui.layout;

public abstract class h_2 {
    public static Object c(OnGloballyPositionedModifier modifier, Object initial, eg.Function2 operation) {
        return androidx.compose.ui.b_2.c(modifier, initial, operation);
    }
}
