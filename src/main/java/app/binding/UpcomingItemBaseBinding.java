/*
 * Holds the five views of an upcoming item row for a subclass to bind. Constructor arguments are
 * reassigned by role: title becomes rootLayout, description becomes titleView and layoutTime
 * becomes countView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UpcomingItemBaseBinding extends ViewDataBinding {

  public UpcomingItemBaseBinding(Object bindingComponent, View root, TextView description,
      TextView episode, ImageView image, RelativeLayout title, TextView layoutTime) {
    super(bindingComponent, root, defaultId);
    this.imageView = image;
    this.rootLayout = title;
    this.subtitleView = episode;
    this.titleView = description;
    this.countView = layoutTime;
  }
  
  /**
   * Passed to the base as the number of observable fields, so none are tracked.
   */
  public static final int defaultId = 0;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;
  
  @NonNull
  public final ImageView imageView;
  
  @NonNull
  public final RelativeLayout rootLayout;
}
