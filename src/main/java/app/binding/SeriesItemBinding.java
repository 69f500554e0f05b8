/*
 * Binds a series model to a card item. The constructor collects seven views, setVariable stores
 * the model under id 4 and marks it dirty, and executeBindings pushes the title, description and
 * image to their views. Three views are found by ID through viewIdMap and the rest by binding
 * tags, while mDirtyFlags, guarded by the binding's lock, records whether a bind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.animejojo.animjojoapp.R;

public final class SeriesItemBinding extends BaseItemBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Slots 4, 5 and 6 receive the item title layout, the sub layout and the list, which the
    // constructor passes to the base type.
    viewIdMap.put(R.id.itemTitle, 4);
    viewIdMap.put(R.id.subLayout, 5);
    viewIdMap.put(R.id.recyclerView, 6);
  }
  // views
  public final android.widget.TextView descriptionView;
  public long mDirtyFlags = -1L;

  public SeriesItemBinding(final View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
  }

  private SeriesItemBinding(final View root, DataBindingComponent bindingComponent, final Object[] bindings) {
    // The base receives the image at index 1, two layouts, the list and the title text. This class
    // then uses subtitleView as an ImageView.
    super(bindingComponent, root, (android.widget.ImageView) bindings[1]
                ,(android.widget.RelativeLayout) bindings[4]
                ,(androidx.recyclerview.widget.RecyclerView) bindings[6]
                ,(android.widget.RelativeLayout) bindings[5]
                ,(android.widget.TextView) bindings[2]
                );
    ((android.widget.ImageView) subtitleView).setTag(null);
    ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
    // The description view has no base slot, so it is kept here.
    this.descriptionView = (android.widget.TextView) bindings[3];
    this.descriptionView.setTag(null);
    titleView.setTag(null);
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
    // Only id 4 selects the series model; any other id returns false.
    if (4 == variableId) {
        this.dataHolder = (com.calbetor.animapp.model.SeriesModel) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Snapshotting and clearing under the lock keeps a concurrent setVariable from being lost.
        mDirtyFlags = 0;
    }
        com.calbetor.animapp.model.SeriesModel DataHolder = (com.calbetor.animapp.model.SeriesModel) this.dataHolder;
        java.lang.String dataHolderTitle = null;
        java.lang.String dataHolderDescription = null;
        java.lang.String dataHolderImage = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no model, all three strings stay null and are still passed to the views.
                if (DataHolder != null) {
                    // read DataHolder.title
                    dataHolderTitle = DataHolder.getTitle();
                    // read DataHolder.description
                    dataHolderDescription = DataHolder.getDescription();
                    // read DataHolder.image
                    dataHolderImage = DataHolder.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image string goes to the view held as subtitleView, cast to ImageView.
            BindingAdapters.loadImage((android.widget.ImageView) this.subtitleView, dataHolderImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, dataHolderDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataHolderTitle);
        }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
