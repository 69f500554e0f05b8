/*
 * Static forwarding helpers for LayoutModifier. The first five methods pass their arguments
 * unchanged to androidx.compose.ui.b_2 (a, b, c, d) or androidx.compose.ui.a_2.a. Each of the
 * intrinsic-size entries i, k, l and j calls a, c, d or b in this class. Those four null-check the
 * scope and measurable and return the matching MeasuringIntrinsics.INSTANCE result. Each pair
 * therefore gives the same number for the same input.
 */
package androidx.compose.ui.layout;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class d_2 {
    public static boolean e(LayoutModifier layoutModifier, Function1 function1) {
        return androidx.compose.ui.b_2.a(layoutModifier, function1);
    }

    public static boolean f(LayoutModifier layoutModifier, Function1 function1) {
        return androidx.compose.ui.b_2.b(layoutModifier, function1);
    }

    public static Object g(LayoutModifier layoutModifier, Object obj, eg.Function2 function2) {
        return androidx.compose.ui.b_2.c(layoutModifier, obj, function2);
    }

    public static Object h(LayoutModifier layoutModifier, Object obj, eg.Function2 function2) {
        return androidx.compose.ui.b_2.d(layoutModifier, obj, function2);
    }

    public static Modifier m(LayoutModifier layoutModifier, Modifier modifier) {
        return androidx.compose.ui.a_2.a(layoutModifier, modifier);
    }

    /**
     * Calls a, so the result is the maxHeight computed for the passed value.
     */
    public static int i(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                         IntrinsicMeasurable intrinsicMeasurable, int value) {
        return a(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }

    /**
     * Calls c, so the result is the minHeight computed for the passed value.
     */
    public static int k(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                         IntrinsicMeasurable intrinsicMeasurable, int value) {
        return c(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }

    /**
     * Calls d, so the result is the minWidth computed for the passed value.
     */
    public static int l(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                        IntrinsicMeasurable intrinsicMeasurable, int value) {
        return d(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }

    /**
     * Calls b, so the result is the maxWidth computed for the passed value.
     */
    public static int j(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                        IntrinsicMeasurable intrinsicMeasurable, int value) {
        return b(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }

    /**
     * Fails fast when the scope or measurable is null. layoutModifier itself is not checked here
     * and goes straight to MeasuringIntrinsics.
     */
    public static int d(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                        IntrinsicMeasurable intrinsicMeasurable, int value) {
        Intrinsics.checkNotNullParameter(intrinsicMeasureScope, "<this>");
        Intrinsics.checkNotNullParameter(intrinsicMeasurable, "measurable");
        return MeasuringIntrinsics.INSTANCE.minWidth(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }

    /**
     * Same checks as d, but asks for maxWidth.
     */
    public static int b(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                        IntrinsicMeasurable intrinsicMeasurable, int value) {
        Intrinsics.checkNotNullParameter(intrinsicMeasureScope, "<this>");
        Intrinsics.checkNotNullParameter(intrinsicMeasurable, "measurable");
        return MeasuringIntrinsics.INSTANCE.maxWidth(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }

    /**
     * Same checks as d, but asks for minHeight.
     */
    public static int c(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                         IntrinsicMeasurable intrinsicMeasurable, int value) {
        Intrinsics.checkNotNullParameter(intrinsicMeasureScope, "<this>");
        Intrinsics.checkNotNullParameter(intrinsicMeasurable, "measurable");
        return MeasuringIntrinsics.INSTANCE.minHeight(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }

    /**
     * Same checks as d, but asks for maxHeight.
     */
    public static int a(LayoutModifier layoutModifier, IntrinsicMeasureScope intrinsicMeasureScope,
                                         IntrinsicMeasurable intrinsicMeasurable, int value) {
        Intrinsics.checkNotNullParameter(intrinsicMeasureScope, "<this>");
        Intrinsics.checkNotNullParameter(intrinsicMeasurable, "measurable");
        return MeasuringIntrinsics.INSTANCE.maxHeight(layoutModifier, intrinsicMeasureScope, intrinsicMeasurable, value);
    }
}
