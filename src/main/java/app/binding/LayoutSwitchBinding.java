/*
 * Wraps a root view group and three child views for a layout that comes in two forms, chosen by
 * layoutVariant at construction.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSwitchBinding implements ViewBinding {

    /**
     * Fixed at construction; getRoot reads it on each call.
     */
    public final int layoutVariant;

    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final View topView;

    @NonNull
    public final View middleView;

    @NonNull
    public final View bottomView;

    public LayoutSwitchBinding(
            @NonNull ViewGroup rootView,
            @NonNull View topView,
            @NonNull View middleView,
            @NonNull View bottomView,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootView = rootView;
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Variant 0 expects a RelativeLayout root and every other value expects a LinearLayout; a
        // root of the other type throws ClassCastException here.
        switch (this.layoutVariant) {
            case 0:
                return (RelativeLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }
}
