/*
 * Abstract data-binding base for a video row, holding the title, date, views and likes text views,
 * an info layout and the YoutubeItem variable; it passes 0 observed fields, so changes inside the
 * item are not observed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.youtube.YoutubeItem;

public abstract class VideoItemBinding extends ViewDataBinding {
  public final TextView dateText;

  public final LinearLayout infoLayout;

  public final TextView likesText;

  public final TextView titleText;

  public final TextView viewsText;

  public YoutubeItem item;

  public VideoItemBinding(Object _bindingComponent, View _root, TextView titleText,
    LinearLayout infoLayout,
    TextView dateText,
    TextView viewsText,
    TextView likesText) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.dateText = dateText;
    this.viewsText = viewsText;
    this.likesText = likesText;
  }
}
