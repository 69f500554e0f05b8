/*
 * Abstract data-binding base for an anime row, holding the title and release text views and the
 * AnimeModel variable; it passes 0 observed fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.AnimeModel;

public abstract class AnimeItemBinding extends ViewDataBinding {
  public final TextView releaseText;

  public final TextView titleText;

  public AnimeModel anime;

  public AnimeItemBinding(Object _bindingComponent, View _root, TextView titleText,
    TextView releaseText) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.releaseText = releaseText;
  }
}
