/*
 * Abstract base holding an episode item's title and time views and its episode variable for the
 * subclasses that bind them; it registers no observable local fields with ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EpisodeBaseBinding extends ViewDataBinding {
  // views
  public final android.widget.TextView timeView;
  // variables
  public com.calbetor.animapp.model.EpisodeModel episode;

  public EpisodeBaseBinding(Object bindingComponent, View root
        , android.widget.TextView titleView
        , android.widget.TextView timeView
        ) {
    super(bindingComponent, root, 0);
    this.titleView = titleView;
    this.timeView = timeView;
  }
  public final android.widget.TextView titleView;

}
