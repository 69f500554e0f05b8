/*
 * Abstract data-binding base holding one image view and one text view, set once in the
 * constructor; it passes 0 observed fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final TextView textView;

  public ImageTextBinding(Object _bindingComponent, View _root, ImageView imageView,
      TextView textView) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.textView = textView;
  }
}
