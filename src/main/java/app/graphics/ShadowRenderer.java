/*
 * Keeps the paints, a path and three colors derived from one base color for drawing a shadow. It
 * also exposes shared color and stop arrays for radial and linear gradients. setBaseColor
 * recomputes the three colors and recolors shadowPaint.
 */
package app.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

public final class ShadowRenderer { 
    /**
     * Three color slots, one per entry in radialStops; they stay zero-filled here.
     */
    public static final int[] radialColors = new int[3];
    public static final float[] radialStops = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] linearColors = new int[4];
    /**
     * Four stops whose first two are both 0, so the first color band has zero width; linearColors
     * has one slot per stop.
     */
    public static final float[] linearStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public final Paint clearPaint;
    public final Paint shadowPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Path path;
    public int shadowStartColor;
    public int shadowMidColor;
    public int shadowEndColor;

    public ShadowRenderer() {
        this.clearPaint = new Paint();
        this.shadowPaint = new Paint();
        this.path = new Path();
        // shadowPaint has to exist before this call because setBaseColor writes to it. cornerPaint
        // and edgePaint are created afterwards and are not touched by it.
        this.setBaseColor(ViewCompat.MEASURED_STATE_MASK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.cornerPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        // edgePaint copies cornerPaint, so it also gets the dither flag and the fill style.
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public final void setBaseColor(int color) {
        // Alpha is replaced, not scaled. With the default black base 0xFF000000, start becomes
        // 0x44000000 (alpha 68), mid 0x14000000 (alpha 20) and end is fully transparent.
        this.shadowStartColor = ColorUtils.setAlphaComponent(color, 68);
        this.shadowMidColor = ColorUtils.setAlphaComponent(
                color, 20
        );
        this.shadowEndColor = ColorUtils.setAlphaComponent(
                color, 0
        );
        this.shadowPaint.setColor(this.shadowStartColor);
    }
}
