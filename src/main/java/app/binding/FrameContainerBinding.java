/*
 * Data binding for a layout whose root is a single FrameLayout, with no variables: the constructor
 * maps one view, hands it to FrameLayoutBinding and queues a rebind whose executeBindings only
 * clears the pending flag. setVariable accepts every id and stores nothing.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class FrameContainerBinding extends FrameLayoutBinding  {
  public long pendingFlags = -1L;

  public FrameContainerBinding(View root, DataBindingComponent bindingComponent) {
     // With no ID array, the one-slot array holds only the root, so slot 0 is cast to FrameLayout
     // and becomes frameLayout.
     super(bindingComponent, root,
            (android.widget.FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
    );
        // Runs after super has assigned frameLayout, clearing the tag mapBindings used to find it.
        frameLayout.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      this.pendingFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
  boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  boolean ret0 = false;
    return ret0;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      pendingFlags = 0;
    }
  }
}
