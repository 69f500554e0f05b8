/*
 * Binds an AnimeModel's title to a text view inside a RelativeLayout. setVariable with id 1 and
 * invalidateAll set dirty bits and request a rebind. executeBindings snapshots and clears those
 * bits under the lock, then passes the title to BindingAdapters.setText, or null when no model is
 * set.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbetor.animapp.model.AnimeModel;

/**
 * Binding class for anime title.
 */
public final class AnimeTitleBinding extends BaseModelBinding {

  @NonNull
  public final TextView titleView;

  public AnimeTitleBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // No view ids are mapped, so the two-slot array holds only the root layout and the tagged
    // title view.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private AnimeTitleBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root);

    final RelativeLayout rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    this.titleView = (TextView) bindings[1];
    titleView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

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
    // Only variable id 1 is accepted; other ids return false and leave the model and flags
    // unchanged. A variable of another type fails the cast with ClassCastException.
    if (1 == variableId) {
      this.model = (AnimeModel) variable;
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(1);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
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

    // The base keeps model as Object, so the cast is needed; a null model leaves the title null.
    final AnimeModel model = (AnimeModel) this.model;

    String _animeTitle = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (model != null) {
        _animeTitle = model.getTitle();
      }
    }

    // view binding 
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setText(this.titleView, _animeTitle);
    }
  }

  public long dirtyFlags = -1L;

}
