/*
 * Data binding with no variables for a layout with a RelativeLayout root, a header text and a
 * close button. The public constructor maps three views once, passes the close button as imageView
 * and the header as textView to ImageTextBinding, clears the root's tag and queues a rebind.
 * executeBindings only clears pendingFlags, so the views keep whatever the layout or callers set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.animejojo.animjojoapp.R;

public final class HeaderTextBinding extends ImageTextBinding  {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The header view fills slot 1 and the close button slot 2; slot 0 is the tagged root.
    sViewsWithIds.put(R.id.headerText, 1);
    sViewsWithIds.put(R.id.closeButton, 2);
  }
  public long pendingFlags = -1L;

  public HeaderTextBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  // bindings holds the views found by a single mapBindings pass
  private HeaderTextBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
     // Argument order follows ImageTextBinding, image first and then text, the reverse of slot
     // order.
     super(bindingComponent, root,
            (android.widget.ImageView) bindings[2],
            (android.widget.TextView) bindings[1]
    );
        android.widget.RelativeLayout rootLayout = (android.widget.RelativeLayout) bindings[0];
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
