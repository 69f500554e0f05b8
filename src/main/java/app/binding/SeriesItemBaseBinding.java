/*
 * Abstract base holding four views of a series-style row: an image, a container layout and two
 * text views. Subclasses pass them in and they are stored as given, with no observable local
 * fields registered. VideosSortBinding fills these slots from its own layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SeriesItemBaseBinding extends ViewDataBinding {
  // views
  public final android.widget.ImageView imageView;
  public final android.widget.RelativeLayout containerLayout;
  public final android.widget.TextView titleView;
  public final android.widget.TextView typeView;

  public SeriesItemBaseBinding(Object bindingComponent, View root
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout containerLayout
        , android.widget.TextView titleView
        , android.widget.TextView typeView
        ) {
    super(bindingComponent, root, 0);
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
    this.typeView = typeView;
  }
}
