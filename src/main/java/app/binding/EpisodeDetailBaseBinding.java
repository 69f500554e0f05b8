/*
 * Abstract base for an episode detail view, holding its five text views and its episode variable.
 * Subclasses supply bindEpisode to fill those views from a model.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EpisodeDetailBaseBinding extends ViewDataBinding {
  // views
  public final android.widget.TextView descriptionView;
  public final android.widget.TextView typeView;
  public final android.widget.TextView dateView;
  public final android.widget.TextView durationView;
  // variables
  public com.calbetor.animapp.model.EpisodeModel episode;

  public EpisodeDetailBaseBinding(Object bindingComponent, View root
        , android.widget.TextView titleView
        , android.widget.TextView descriptionView
        , android.widget.TextView ratingView
        , android.widget.TextView dateView
        , android.widget.TextView durationView
        ) {
    super(bindingComponent, root, 0);
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    // The constructor parameter named ratingView is the one stored in typeView, so callers pass
    // that view as the third text view.
    this.typeView = ratingView;
    this.dateView = dateView;
    this.durationView = durationView;
  }
  public final android.widget.TextView titleView;

  public abstract void bindEpisode(com.calbetor.animapp.model.EpisodeModel episode);

}
