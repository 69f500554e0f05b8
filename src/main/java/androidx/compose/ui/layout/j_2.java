/*
 * Passes an OnRemeasuredModifier and a Modifier unchanged to androidx.compose.ui.a_2.a and returns
 * its Modifier.
 */
package androidx.compose.ui.layout;

import androidx.compose.ui.Modifier;

public abstract class j_2 {
    public static Modifier e(OnRemeasuredModifier onRemeasuredModifier, Modifier modifier) {
        return androidx.compose.ui.a_2.a(onRemeasuredModifier, modifier);
    }
}
