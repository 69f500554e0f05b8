package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of ad_unified, the native ad row of the feeds.
 */
public abstract class AdUnifiedBinding extends ViewDataBinding {
  public AdUnifiedBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
