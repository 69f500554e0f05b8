/*
 * Empty default bodies for LayoutAwareModifierNode callbacks. b ignores its long, and a only
 * null-checks the coordinates before returning.
 */
package androidx.compose.ui.node;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.internal.Intrinsics;

public abstract class c_2 {
    public static void b(LayoutAwareModifierNode layoutAwareModifierNode, long value) {
    }

    public static void a(LayoutAwareModifierNode layoutAwareModifierNode, LayoutCoordinates layoutCoordinates) {
        Intrinsics.checkNotNullParameter(layoutCoordinates, "coordinates");
    }
}
