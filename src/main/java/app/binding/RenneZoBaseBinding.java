/*
 * Abstract data-binding base for an episode layout: a subclass passes its captured views to the
 * single constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.RenneZoModel;

/**
 * Base binding for an episode wall item. It holds the bound RenneZoModel and seven views, each
 * assigned once in the constructor.
 */
public abstract class RenneZoBaseBinding extends ViewDataBinding {

    /**
     * Public and mutable, unlike the view fields, so it can be replaced after construction.
     */
    public RenneZoModel episode;
    /**
     * The view fields follow the constructor's parameter order: root layout, frame, then five text
     * views.
     */
    public final RelativeLayout rootLayout;
    public final FrameLayout containerFrame;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;
    public final TextView dateView;
    public final TextView countView;

    public RenneZoBaseBinding(Object bindingComponent, View root,
                                  RelativeLayout rootLayout,
                                  FrameLayout containerFrame,
                                  TextView titleView,
                                  TextView subtitleView,
                                  TextView durationView,
                                  TextView dateView,
                                  TextView countView) {
        // Passing 0 local observable fields means this base watches no field changes for the
        // layout.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.containerFrame = containerFrame;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
        this.dateView = dateView;
        this.countView = countView;
    }
}
