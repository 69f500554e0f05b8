/*
 * Binds an AnimeModel to an item layout that has an image container and a title. setVariable
 * stores the model and sets bit 0x1, invalidateAll sets bit 0x2, and both ask for a rebind.
 * executeBindings then takes and clears the flags under the object lock. When either bit was set,
 * it passes the model's image and title through BindingAdapters, and a null model still binds by
 * passing null to both adapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.AnimeModel;
import com.applovin.sdk.R;

public final class AnimeImageItemBinding extends AnimeItemBaseBinding {

  /**
   * Maps view ids that carry no binding expression to their slot in the array from mapBindings;
   * here the image view lands in slot 3.
   */
  @NonNull
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.image, 3);
  }

  public AnimeImageItemBinding(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // mapBindings collects the layout's views into a four-slot array, indexes 0 through 3, which
    // the private constructor reads by position.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }

  private AnimeImageItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root);

    final ImageView fictitiousImageView = (ImageView) bindings[3];
    ((LinearLayout) bindings[0]).setTag(null);
    this.imageContainer = (FrameLayout) bindings[1];
    this.imageContainer.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);

    // setRootTag stores the binding on the root so it can be found from that view; invalidateAll
    // then makes the first pass bind every view.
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
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final AnimeModel animeModel = this.animeModel;

    String _image = null;
    String _title = null;

    // Example: a fresh binding holds 0x2 and setVariable adds 0x1, giving 0x3; masking with 0x3 is
    // nonzero, so both views are rebound once while the field is already back to 0.
    if ((dirtyFlags & 0x3L) != 0) {
      if (animeModel != null) {
        _title = animeModel.getTitle();
        _image = animeModel.getImage();
      }
    }

    // binding 
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.loadImage(this.imageContainer, _image);
      BindingAdapters.setText(this.titleView, _title);
    }
  }

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView titleView;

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
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
      this.animeModel = (AnimeModel) variable;
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public long dirtyFlags = -1L;

}
