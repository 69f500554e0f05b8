package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding class to provide model variable.
 */
public abstract class BaseModelBinding extends ViewDataBinding {

  /**
   * Typed Object so each subclass can store its own model type and cast it on read.
   */
  public Object model;

  public BaseModelBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }

}
