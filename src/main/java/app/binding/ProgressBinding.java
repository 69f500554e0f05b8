/*
 * Data binding without variables for a layout whose root is a LinearLayout holding a progress bar.
 * The constructor calls the EmptyViewBinding constructor first and runs mapBindings afterwards,
 * which works because the base keeps no views. It then clears the root's tag, attaches itself to
 * the root and queues a rebind whose executeBindings just clears pendingFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.animejojo.animjojoapp.R;

public final class ProgressBinding extends EmptyViewBinding  {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // progressBar1 goes to slot 1 of the two-slot array; slot 0 is the tagged root.
    sViewsWithIds.put(R.id.progressBar1, 1);
  }
  public long pendingFlags = -1L;

  public ProgressBinding(View root, DataBindingComponent bindingComponent) {
     super(bindingComponent, root 
    );
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        android.widget.ProgressBar progressBar = (android.widget.ProgressBar) bindings[1];
        android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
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
  // Returns true for every id without storing anything.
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
