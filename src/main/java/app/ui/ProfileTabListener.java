package app.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.ProfileActivity;

/**
 * Tab listener that keeps icon tints in step with the selection: colorOrange when selected,
 * colorIcon when deselected.
 */
public final class ProfileTabListener extends a7.l_2 {
    public final ProfileActivity activity;

    public ProfileTabListener(final ProfileActivity activity, final ViewPager viewPager)
    {
        super(viewPager);
        this.activity = activity;
    }

    // tints the icon of a tab that is no longer selected
    @Override
    public final void a(final a7.h_2 tabItem)
    {
        // Any exception, a missing icon included, is swallowed so tinting can never break tab
        // switching.
        try {
            final int color = ContextCompat.getColor(activity, R.color.colorIcon);
            final Drawable icon = tabItem.a;
            kotlin.jvm.internal.Intrinsics.checkNotNull(icon);
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        catch (final Exception ex) {}
    }

    /**
     * Reselection needs no handling.
     */
    @Override
    public final void b() {}

    // switches the pager to the selected tab and highlights its icon
    @Override
    public final void c(final a7.h_2 tabItem)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tabItem, "tab");

        final int position = tabItem.d;
        // The page changes before tinting, so a tint failure never blocks the switch.
        this.a.setCurrentItem(position);
        try {
            final int color = ContextCompat.getColor(activity, R.color.colorOrange);
            final Drawable icon = tabItem.a;
            kotlin.jvm.internal.Intrinsics.checkNotNull(icon);
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        catch (final Exception ex) {}
    }
}
