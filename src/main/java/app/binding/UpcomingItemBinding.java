/*
 * Collects the views of an upcoming item row by id and keeps the dirty-flag state that decides
 * whether the row has pending bindings. invalidateAll sets bit 0x2 and requests a rebind;
 * executeBindings clears the flags under the lock, after which hasPendingBindings reports false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.UpcomingModel;
import com.applovin.sdk.R;

public final class UpcomingItemBinding extends UpcomingItemBaseBinding {

  /**
   * All six non-root views are found by id rather than by binding tag and go into slots 1 to 6 of
   * the array from mapBindings; slot 0 holds the RelativeLayout used as rootLayout.
   */
  @NonNull
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.image, 1);
    viewIdMap.put(androidx.media.R.id.title, 2);
    viewIdMap.put(com.animejojo.animjojoapp.R.id.episode, 3);
    viewIdMap.put(com.animejojo.animjojoapp.R.id.description, 4);
    viewIdMap.put(androidx.media.R.id.time, 5);
    viewIdMap.put(com.animejojo.animjojoapp.R.id.ref, 6);
  }
  
  public UpcomingItemBinding(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
  }

  private UpcomingItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    // Slots map to roles: 4 is titleView, 3 subtitleView, 1 imageView, 0 rootLayout and 2
    // countView.
    super(bindingComponent, root,
      (TextView) bindings[4],
      (TextView) bindings[3],
      (ImageView) bindings[1],
      (RelativeLayout) bindings[0],
      (TextView) bindings[2]);

    final TextView refView = (TextView) bindings[6];
    final TextView timeView = (TextView) bindings[5];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll leaves only 0x2.
   */
  public long dirtyFlags = -1L;

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true only for id 9 and false for any other id; a value of another type throws
    // ClassCastException at the cast.
    if (9 == variableId) {
      final UpcomingModel model = (UpcomingModel) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

}
