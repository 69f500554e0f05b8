/*
 * Lets one Property class drive several animated targets, chosen by mode. Mode 0 is a text color
 * as Integer; modes 1 to 4 are layout width, layout height, start padding and end padding. Modes 5
 * and 6 are a circular indicator's animation and completion fractions, mode 7 is a drawable's
 * fraction, mode 8 is a contiguous segment animator, and any other mode is a disjoint one. get
 * reads the current value and set writes it. For the indicator modes, set also recomputes segment
 * positions and colors from the fraction and invalidates the drawable so it redraws.
 */
package app.ui;

import android.util.Property;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Arrays;

import com.google.android.material.animation.ArgbEvaluatorCompat;
import com.google.android.material.color.MaterialColors;
import progress.CircularAnimatorDelegate;
import progress.ContiguousAnimatorDelegate;
import progress.DisjointAnimatorDelegate;
import progress.FractionDrawable;
import progress.IndicatorSpec;
import kotlin.jvm.internal.Intrinsics;

// Animatable property; "mode" picks the target: text color, view size/padding or progress animator fraction.
public final class ViewAnimProperty extends Property {
    /**
     * Fixed at construction; both get and set switch on it, so it must match the type of object
     * later passed in.
     */
    public final int mode;

    public ViewAnimProperty(String str, int i) {
        super(Float.class, str);
        this.mode = i;
    }

    /**
     * Sizes and paddings are read in pixels and returned as Float, so one Float property covers
     * all four view modes. Mode 4, and any mode not listed, reads end padding.
     */
    public final Float getViewValue(View view) {
        switch (this.mode) {
            case 1:
                return Float.valueOf((float) view.getLayoutParams().width);
            case 2:
                return Float.valueOf((float) view.getLayoutParams().height);
            case 3:
                return Float.valueOf((float) ViewCompat.getPaddingStart(view));
            default:
                return Float.valueOf((float) ViewCompat.getPaddingEnd(view));
        }
    }

    public final void setViewValue(View view, Float f) {
        int intValue;
        switch (this.mode) {
            case 1:
                // The Float is truncated toward zero, so 120.9 becomes width 120. requestLayout is
                // needed because changing the layout params alone does not re-measure the view.
                view.getLayoutParams().width = f.intValue();
                view.requestLayout();
                return;
            case 2:
                view.getLayoutParams().height = f.intValue();
                view.requestLayout();
                return;
            case 3:
                intValue = f.intValue();
                int paddingTop = view.getPaddingTop();
                // Only start padding changes; top, end and bottom are re-read so they keep their
                // values, and relative padding follows right-to-left layouts.
                ViewCompat.setPaddingRelative(view, intValue, paddingTop, ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
                return;
            default:
                ViewCompat.setPaddingRelative(view, ViewCompat.getPaddingStart(view), view.getPaddingTop(), f.intValue(), view.getPaddingBottom());
                return;
        }
    }

    /**
     * set casts mode-0 values to Integer, so the type passed here has to be Integer for color
     * animation to work.
     */
    public ViewAnimProperty(Class cls) {
        super(cls, "colorPrimaryDark");
        this.mode = 0;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                TextView textView = (TextView) obj;
                Integer num = (Integer) obj2;
                Intrinsics.checkNotNullParameter(textView, "object");
                Intrinsics.checkNotNull(num);
                textView.setTextColor(num.intValue());
                return;
            }
            case 1:
                setViewValue((View) obj, (Float) obj2);
                return;
            case 2:
                setViewValue((View) obj, (Float) obj2);
                return;
            case 3:
                setViewValue((View) obj, (Float) obj2);
                return;
            case 4:
                setViewValue((View) obj, (Float) obj2);
                return;
            case 5:
                setSpinnerValue((CircularAnimatorDelegate) obj, (Float) obj2);
                return;
            case 6:
                setSpinnerValue((CircularAnimatorDelegate) obj, (Float) obj2);
                return;
            case 7: {
                FractionDrawable fractionDrawable = (FractionDrawable) obj;
                float floatValue = (Float) obj2;
                // Invalidates only when the fraction actually changes, which avoids redundant
                // redraws.
                if (fractionDrawable.fraction != floatValue) {
                    fractionDrawable.fraction = floatValue;
                    fractionDrawable.invalidateSelf();
                    return;
                }
                return;
            }
            case 8: {
                ContiguousAnimatorDelegate contiguous = (ContiguousAnimatorDelegate) obj;
                contiguous.animationFraction = (Float) obj2;
                // The fraction becomes a whole-number playtime: for example 0.6 gives (int) 199.8
                // = 199.
                int playtime = (int) (contiguous.animationFraction * 333.0f);
                float[] fArr = contiguous.segmentPositions;
                // The six entries form three segments as start and end pairs. The first starts at
                // 0, the last ends at 1, and the two inner boundaries come from the two
                // interpolated values.
                fArr[0] = 0.0f;
                // The playtime divided by 667 is the first interpolator input, about 0.298 for
                // 199; the second boundary uses that input plus 0.49925038.
                float f = ((float) (playtime - 0)) / 667.0f;
                FastOutSlowInInterpolator fastOutSlowInInterpolator = contiguous.interpolator;
                float interpolation2 = fastOutSlowInInterpolator.getInterpolation(f);
                fArr[1] = interpolation2;
                fArr[2] = interpolation2;
                float interpolation = fastOutSlowInInterpolator.getInterpolation(f + 0.49925038f);
                fArr[4] = interpolation;
                fArr[3] = interpolation;
                fArr[5] = 1.0f;
                // Colors rotate once per dirty flag, and only while the second boundary is below
                // 1. Each older color shifts one slot, and slot 0 takes the current indicator
                // color combined with the drawable's alpha.
                if (contiguous.colorDirty && interpolation < 1.0f) {
                    int[] iArr = contiguous.segmentColors;
                    iArr[2] = iArr[1];
                    iArr[1] = iArr[0];
                    iArr[0] = MaterialColors.compositeARGBWithAlpha(contiguous.spec.indicatorColors[contiguous.colorIndex], contiguous.drawable.alpha);
                    contiguous.colorDirty = false;
                }
                contiguous.drawable.invalidateSelf();
                return;
            }
            default: {
                DisjointAnimatorDelegate disjoint = (DisjointAnimatorDelegate) obj;
                disjoint.animationFraction = (Float) obj2;
                // Each of the four segment ends has its own delay and duration against the
                // playtime. The interpolated value is clamped to 0..1 even when the fraction lies
                // outside that range before the delay or after the duration.
                int playtime = (int) (disjoint.animationFraction * 1800.0f);
                for (int i = 0; i < 4; i++) {
                    float fraction = ((float) (playtime - DisjointAnimatorDelegate.DELAYS[i])) / DisjointAnimatorDelegate.DURATIONS[i];
                    float max = Math.max(0.0f, Math.min(1.0f, disjoint.interpolators[i].getInterpolation(fraction)));
                    disjoint.segmentPositions[i] = max;
                }
                // When dirty, every segment takes the current indicator color with the drawable's
                // alpha, and the flag is cleared so this runs once per change.
                if (disjoint.colorDirty) {
                    int color = MaterialColors.compositeARGBWithAlpha(disjoint.spec.indicatorColors[disjoint.colorIndex], disjoint.drawable.alpha);
                    Arrays.fill(disjoint.segmentColors, color);
                    disjoint.colorDirty = false;
                }
                disjoint.drawable.invalidateSelf();
                return;
            }
        }
    }

    public final void setSpinnerValue(CircularAnimatorDelegate spinner, Float f) {
        // Mode 6 only stores the completion fraction; the next mode 5 update uses it to place the
        // segment start.
        if (this.mode == 6) {
            spinner.completeFraction = f.floatValue();
            return;
        }
        float floatValue = f.floatValue();
        spinner.animationFraction = floatValue;
        // For example a fraction of 0.5 gives playtime 2700 and base 760, so start begins at 740
        // and end at 760. Four interpolated steps, each scaled by 250, are then added to each.
        int playtime = (int) (5400.0f * floatValue);
        float f2 = floatValue * 1520.0f;
        float[] fArr = spinner.segmentPositions;
        fArr[0] = -20.0f + f2;
        fArr[1] = f2;
        FastOutSlowInInterpolator interpolator = spinner.interpolator;
        for (int i = 0; i < 4; i++) {
            float endOffset = playtime - CircularAnimatorDelegate.END_DELAYS[i];
            fArr[1] = interpolator.getInterpolation(endOffset / 667.0f) * 250.0f + fArr[1];
            float startFraction = (playtime - CircularAnimatorDelegate.START_DELAYS[i]) / 667.0f;
            fArr[0] = interpolator.getInterpolation(startFraction) * 250.0f + fArr[0];
        }
        float start = fArr[0];
        float end = fArr[1];
        // The start is pulled toward the end by completeFraction, so at 1 the arc has zero length;
        // both values are then divided by 360.
        fArr[0] = ((end - start) * spinner.completeFraction + start) / 360.0f;
        fArr[1] = end / 360.0f;
        for (int i = 0; i < 4; i++) {
            // Only the first of four 333-unit windows that contains the playtime blends segment 0
            // between two neighbouring indicator colors. If no window matches, the color is left
            // as it was. The modulo wraps the index: for example slot 4 with 3 colors gives start
            // 1 and end 2.
            float colorFraction = ((float) (playtime - CircularAnimatorDelegate.COLOR_DELAYS[i])) / 333;
            if (colorFraction >= 0.0f && colorFraction <= 1.0f) {
                int colorSlot = i + spinner.colorIndexOffset;
                IndicatorSpec spec = spinner.spec;
                int[] iArr = spec.indicatorColors;
                int startIndex = colorSlot % iArr.length;
                int endIndex = (startIndex + 1) % iArr.length;
                int startColor = MaterialColors.compositeARGBWithAlpha(iArr[startIndex], spinner.drawable.alpha);
                int endColor = MaterialColors.compositeARGBWithAlpha(spec.indicatorColors[endIndex], spinner.drawable.alpha);
                spinner.segmentColors[0] = ArgbEvaluatorCompat.getInstance().evaluate(interpolator.getInterpolation(colorFraction), startColor, endColor);
                break;
            }
        }
        spinner.drawable.invalidateSelf();
    }

    @Override
    public final Object get(Object obj) {
        switch (this.mode) {
            case 0: {
                TextView textView = (TextView) obj;
                Intrinsics.checkNotNullParameter(textView, "obj");
                return Integer.valueOf(textView.getCurrentTextColor());
            }
            case 1:
                return getViewValue((View) obj);
            case 2:
                return getViewValue((View) obj);
            case 3:
                return getViewValue((View) obj);
            case 4:
                return getViewValue((View) obj);
            case 5: {
                CircularAnimatorDelegate spinner = (CircularAnimatorDelegate) obj;
                if (this.mode == 5) {
                    return Float.valueOf(spinner.animationFraction);
                }
                return Float.valueOf(spinner.completeFraction);
            }
            case 6: {
                CircularAnimatorDelegate spinner = (CircularAnimatorDelegate) obj;
                if (this.mode == 5) {
                    return Float.valueOf(spinner.animationFraction);
                }
                return Float.valueOf(spinner.completeFraction);
            }
            case 7:
                // Reads through getFraction, while set writes the field directly.
                return Float.valueOf(((FractionDrawable) obj).getFraction());
            case 8:
                return ((ContiguousAnimatorDelegate) obj).animationFraction;
            default:
                return ((DisjointAnimatorDelegate) obj).animationFraction;
        }
    }
}
