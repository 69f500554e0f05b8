/*
 * Data binding for a layout with videos, sorting, sortingText and dropDown views and no model
 * variables. The constructor maps those views into the base type's slots and schedules a bind, and
 * the bind pass only clears the single pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.animejojo.animjojoapp.R;

public final class VideosSortBinding extends SeriesItemBaseBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // All four child views are found by ID into slots 1 to 4; slot 0 is the root.
    viewIdMap.put(R.id.videos, 1);
    viewIdMap.put(R.id.sorting, 2);
    viewIdMap.put(R.id.sortingText, 3);
    viewIdMap.put(R.id.dropDown, 4);
  }
  public long mDirtyFlags = -1L;

  public VideosSortBinding(final View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }

  private VideosSortBinding(final View root, DataBindingComponent bindingComponent, final Object[] bindings) {
    // The dropDown view becomes imageView, sorting becomes containerLayout, sortingText becomes
    // titleView and videos becomes typeView.
    super(bindingComponent, root, (android.widget.ImageView) bindings[4]
                ,(android.widget.RelativeLayout) bindings[2]
                ,(android.widget.TextView) bindings[3]
                ,(android.widget.TextView) bindings[1]
                );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no variables, bit 0x1 alone marks a pending bind.
        mDirtyFlags = 1;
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
      // Every variable id is reported as handled, and nothing is stored.
      return true;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
