/*
 * Binds a requested-anime model to a list item layout. The constructor collects the views,
 * setVariable stores the model and marks it dirty, and executeBindings later reads the model's
 * four strings and pushes them to the views. A long bitmask, shared by these methods and guarded
 * by synchronizing on the binding, tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.animejojo.animjojoapp.R;

public final class AnimeRequestedItemBinding extends BaseItemBinding {
  /**
   * Maps the progress view's ID to slot 5 of the bindings array, because that view is found by ID
   * rather than by a binding tag.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.progress, 5);
  }
  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll runs. Bit 0x1 marks a new model and bit 0x2 a full invalidation.
   */
  public long mDirtyFlags = -1L;

  public AnimeRequestedItemBinding(final View root, DataBindingComponent bindingComponent) {
    // Collects six views into an array: the progress view at index 5 through viewIdMap, and the
    // rest by their layout tags.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }

  private AnimeRequestedItemBinding(final View root, DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, root, (android.widget.FrameLayout) bindings[1]
                ,(android.widget.ProgressBar) bindings[5]
                ,(android.widget.TextView) bindings[4]
                ,(android.widget.TextView) bindings[2]
                ,(android.widget.TextView) bindings[3]
                );
    ((android.widget.FrameLayout) container).setTag(null);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    titleView.setTag(null);
    ((android.widget.TextView) subtitleView).setTag(null);
    ((android.widget.TextView) footerView).setTag(null);
    // Tags the root with this binding, then invalidateAll schedules the first bind pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with the full-invalidation bit 0x2, which the 0x3 mask in
        // executeBindings treats the same as a model change.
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
    // Only variable id 6 is handled; any other id returns false, so the caller can treat it as
    // unknown.
    if (6 == variableId) {
        this.dataHolder = (com.calbetor.animapp.model.AnimeRequestedModel) variable;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 invalidation. The lock matches the one in
            // executeBindings, which reads and clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
        // Snapshots and clears the flags in one locked step, so a setVariable arriving mid-bind
        // sets fresh bits and triggers another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        com.calbetor.animapp.model.AnimeRequestedModel DataHolder = (com.calbetor.animapp.model.AnimeRequestedModel) this.dataHolder;
        java.lang.String dataHolderTitle = null;
        java.lang.String dataHolderImage = null;
        java.lang.String dataHolderType = null;
        java.lang.String dataHolderReleaseDate = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, all four strings stay null and the views are given those null
                // values.
                if (DataHolder != null) {
                    // read DataHolder.title
                    dataHolderTitle = DataHolder.getTitle();
                    // read DataHolder.image
                    dataHolderImage = DataHolder.getImage();
                    // read DataHolder.type
                    dataHolderType = DataHolder.getType();
                    // read DataHolder.releaseDate
                    dataHolderReleaseDate = DataHolder.getReleaseDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage((android.widget.FrameLayout) this.container, dataHolderImage);
            // The release date goes to titleView, the title to subtitleView and the type to
            // footerView; the image string goes to the container frame.
            BindingAdapters.setText(this.titleView, dataHolderReleaseDate);
            BindingAdapters.setText((android.widget.TextView) this.subtitleView, dataHolderTitle);
            BindingAdapters.setText((android.widget.TextView) this.footerView, dataHolderType);
        }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
