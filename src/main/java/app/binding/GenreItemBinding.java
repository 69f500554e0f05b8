/*
 * Binds the genre title of a GenreListModel to a single text view in a LinearLayout. setVariable
 * with id 6 stores the model and sets bit 0x1, invalidateAll sets bit 0x2, and each schedules a
 * rebind. executeBindings clears the bits under the lock and writes the title when either bit was
 * set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbetor.animapp.model.GenreListModel;

public final class GenreItemBinding extends BaseModelBinding {

  @NonNull
  public final TextView genreTitleView;

  public GenreItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
    // Without an id map, the two slots hold the root layout and the title view.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private GenreItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root);

    final LinearLayout rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    this.genreTitleView = (TextView) bindings[1];
    genreTitleView.setTag(null);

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
    // Any other id returns false and changes nothing; a value that is not a GenreListModel throws
    // ClassCastException at the cast.
    if (6 == variableId) {
      this.model = (GenreListModel) variable;
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(6);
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

    final GenreListModel model = (GenreListModel) this.model;

    // A null model leaves the title null, so the view is emptied rather than keeping an earlier
    // genre.
    String _genreTitle = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (model != null) {
        _genreTitle = model.getGenreTitle();
      }
    }

    // view binding
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.genreTitleView, _genreTitle);
    }
  }

  /**
   * Begins with all bits set; the constructor's invalidateAll narrows it to 0x2 so the first pass
   * binds.
   */
  public long dirtyFlags = -1L;

}
