/*
 * Abstract data-binding base that keeps one FrameLayout reference and passes 0 observed fields to
 * ViewDataBinding, so it never receives field-change callbacks.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  public FrameLayoutBinding(Object _bindingComponent, View _root, FrameLayout frameLayout) {
    super(_bindingComponent, _root, 0);
    this.frameLayout = frameLayout;
  }
}
