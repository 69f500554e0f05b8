/*
 * Abstract data-binding base holding an image view, title and subtitle text views and a
 * YoutubeItem field; it passes 0 observed fields to ViewDataBinding, so changes inside the item
 * never trigger a rebind by themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.youtube.YoutubeItem;

public abstract class YoutubeItemBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView subtitleText;

  public final TextView titleText;

  public YoutubeItem item;

  public YoutubeItemBinding(Object _bindingComponent, View _root, ImageView imageView,
    TextView titleText,
    TextView subtitleText) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
