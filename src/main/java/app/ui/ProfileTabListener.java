/*
 * Keeps the profile pager and the tab icons in step. Selecting a tab lets the base listener switch
 * the ViewPager and then tints the tab's icon orange. Unselecting a tab tints its icon back to the
 * icon colour, and reselecting does nothing.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.ProfileActivity;

public final class ProfileTabListener extends com.google.android.material.tabs.TabLayout.ViewPagerOnTabSelectedListener {
    public final ProfileActivity activity;

    public ProfileTabListener(final ProfileActivity activity, final ViewPager viewPager)
    {
        super(viewPager);
        this.activity = activity;
    }

    // tints the icon of a tab that is no longer selected
    @Override
    public final void onTabUnselected(final com.google.android.material.tabs.TabLayout.Tab tabItem)
    {
        // A tab without an icon fails the null check. That exception is swallowed, as is any error
        // from the colour lookup, so the tab just keeps its current tint.
        try {
            final int color = ContextCompat.getColor(activity, R.color.colorIcon);
            final Drawable icon = tabItem.getIcon();
            kotlin.jvm.internal.Intrinsics.checkNotNull(icon);
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        catch (final Exception ex) {}
    }

    @Override
    public final void onTabReselected(final com.google.android.material.tabs.TabLayout.Tab tab) {}

    // switches the pager to the selected tab and highlights its icon
    @Override
    public final void onTabSelected(final com.google.android.material.tabs.TabLayout.Tab tabItem)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tabItem, "tab");

        final int position = tabItem.getPosition();
        // The page switch happens before the tint, so a failed tint cannot stop the pager from
        // moving.
        super.onTabSelected(tabItem);
        try {
            final int color = ContextCompat.getColor(activity, R.color.colorOrange);
            final Drawable icon = tabItem.getIcon();
            kotlin.jvm.internal.Intrinsics.checkNotNull(icon);
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        catch (final Exception ex) {}
    }
}
