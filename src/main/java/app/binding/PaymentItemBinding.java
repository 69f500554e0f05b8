/*
 * Data binding for a payment item layout whose only collected view is its root LinearLayout. It
 * accepts a payment model under variable id 6, and its bind pass pushes nothing to views and only
 * clears the dirty flags.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.payment.PaymentItem;

public final class PaymentItemBinding extends BaseModelBinding {
  public long mDirtyFlags = -1L;

  public PaymentItemBinding(final View root, DataBindingComponent bindingComponent) {
    // A one-slot array is enough, since index 0 is the root, found by its binding tag.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private PaymentItemBinding(final View root, DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, root);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
        // Only id 6 is accepted; any other id returns false.
        this.model = (PaymentItem) variable;
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Zeroing the flags makes hasPendingBindings false after the first pass.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
