/*
 * Returns the measurables that SubcomposeIntermediateMeasureScope holds for a slot. The content
 * function is null-checked but never invoked.
 */
package androidx.compose.ui.layout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class n_2 {
    public static List a(SubcomposeIntermediateMeasureScope
                 subcomposeIntermediateMeasureScope, Object obj, eg.Function2 function2) {
        Intrinsics.checkNotNullParameter(function2, "content");
        return subcomposeIntermediateMeasureScope.measurablesForSlot(obj);
    }
}
