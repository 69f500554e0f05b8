// Stand-in for com.github.clans.fab.FloatingActionMenu (the clans FloatingActionButton library, not served):
// a column of buttons under a toggle icon that shows or hides them.
package com.github.clans.fab;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    private final ImageView menuIconView;
    private AnimatorSet iconToggleSet;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menuIconView = new ImageView(context);
        menuIconView.setOnClickListener(v -> toggle());
        addView(menuIconView);
    }

    public ImageView getMenuIconView() {
        return menuIconView;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setIconToggleAnimatorSet(AnimatorSet set) {
        iconToggleSet = set;
    }

    public void close(boolean animate) {
        if (opened) toggle();
    }

    private void toggle() {
        opened = !opened;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuIconView) child.setVisibility(opened ? VISIBLE : GONE);
        }
        if (iconToggleSet != null) iconToggleSet.start();
    }
}
