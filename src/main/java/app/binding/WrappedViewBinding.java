/*
 * Wraps a container view and some of its children, with kind recording which layout class the
 * container is. The first constructor takes kind from the caller; the second always sets kind 2
 * for a LinearLayout container. getRoot returns the container cast to RelativeLayout for kind 1
 * and, through getContainer, as a LinearLayout for every other kind.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class WrappedViewBinding implements ViewBinding {

    public final ViewGroup container;
    public final View leadView;
    public final TextView labelView;
    public final View footerView;
    public final int kind;

    /**
     * kind must match the container's real class, 1 for a RelativeLayout and any other value for a
     * LinearLayout, or getRoot throws ClassCastException.
     */
    public WrappedViewBinding(ViewGroup container, View leadView, TextView labelView, View footerView, View extraView, int kind) {
        this.kind = kind;
        this.container = container;
        this.leadView = leadView;
        this.labelView = labelView;
        this.footerView = footerView;
    }

    /**
     * Fixes kind at 2, so getRoot returns this LinearLayout through getContainer.
     */
    public WrappedViewBinding(LinearLayout container, TextView labelView, TextView secondLabelView, LinearLayout footerView, Button leadView) {
        this.kind = 2;
        this.container = container;
        this.labelView = labelView;
        this.footerView = footerView;
        this.leadView = leadView;
    }

    /**
     * Both branches cast to LinearLayout, so calling this on a kind 1 wrapper throws
     * ClassCastException.
     */
    public final LinearLayout getContainer() {
        switch (this.kind) {
            case 0:
                return (LinearLayout) this.container;
            default:
                return (LinearLayout) this.container;
        }
    }

    /** The RelativeLayout container of kind 1 (the season list), where loaders are shown. */
    public final android.widget.RelativeLayout getMain() {
        return (android.widget.RelativeLayout) this.container;
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return this.getContainer();
            case 1:
                return (RelativeLayout) this.container;
            default:
                return this.getContainer();
        }
    }
}
