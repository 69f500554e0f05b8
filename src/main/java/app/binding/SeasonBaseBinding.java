/*
 * Abstract base holding the view that season items use as a language label, plus the season
 * variable, with no observable local fields registered.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SeasonBaseBinding extends ViewDataBinding {
  // views
  public final android.widget.TextView titleView;
  // variables
  public com.calbetor.animapp.model.SeasonModel season;

  public SeasonBaseBinding(Object bindingComponent, View root
        , android.widget.TextView titleView
        ) {
    super(bindingComponent, root, 0);
    this.titleView = titleView;
  }
}
