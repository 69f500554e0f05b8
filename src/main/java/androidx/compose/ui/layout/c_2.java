/*
 * Static helpers on LayoutCoordinates. Two of them check their arguments and then always throw,
 * while c forwards a bounding-box request after working out the clip flag from a bit mask.
 */
package androidx.compose.ui.layout;

import androidx.compose.ui.geometry.Rect;

import kotlin.jvm.internal.Intrinsics;

public abstract class c_2 {
    /**
     * Checks that sourceCoordinates and matrix are non-null, then always throws; matrix is never
     * written.
     */
    public static void a(LayoutCoordinates layoutCoordinates, LayoutCoordinates sourceCoordinates, float[] matrix) {
        Intrinsics.checkNotNullParameter(sourceCoordinates, "sourceCoordinates");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        throw new UnsupportedOperationException("transformFrom is not implemented on this LayoutCoordinates");
    }

    /**
     * Goes through a, so it applies the same checks and always throws.
     */
    public static void b(LayoutCoordinates layoutCoordinates, LayoutCoordinates sourceCoordinates, float[] matrix) {
        a(layoutCoordinates, sourceCoordinates, matrix);
    }

    /**
     * A non-null obj always throws. Otherwise, mask 2 with clip false passes true, and mask 0
     * passes clip unchanged.
     */
    public static Rect c(LayoutCoordinates layoutCoordinates, LayoutCoordinates layoutCoordinates2, boolean clip, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: localBoundingBoxOf");
        } else {
            // Bit 2 of the mask marks the clip argument as left at its default of true.
            return layoutCoordinates.localBoundingBoxOf(layoutCoordinates2, (mask & 2) != 0 ? true : clip);
        }
    }
}
