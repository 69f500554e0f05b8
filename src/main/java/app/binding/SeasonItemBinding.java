/*
 * Binds a season model to a list item. setVariable stores the season and marks it dirty, and
 * executeBindings reads its dub flag, title and image, then sets the language label's text and
 * background, the image container and the season title. The dub flag picks between two string
 * resources and two drawables, loaded through the label view's resources and context. Dirty state
 * is one long guarded by the binding's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.animejojo.animjojoapp.R;

public final class SeasonItemBinding extends SeasonBaseBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // The progress view is found by ID into slot 4; the other four views come from binding tags.
    viewIdMap.put(R.id.progress, 4);
  }
  // views
  public final android.widget.FrameLayout imageContainer;
  public final android.widget.TextView seasonTitle;
  public long mDirtyFlags = -1L;

  public SeasonItemBinding(final View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }

  private SeasonItemBinding(final View root, DataBindingComponent bindingComponent, final Object[] bindings) {
    // The base titleView receives bindings[2], which this class uses as the language label rather
    // than for the season title.
    super(bindingComponent, root, (android.widget.TextView) bindings[2]
                );
    this.titleView.setTag(null);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    this.imageContainer = (android.widget.FrameLayout) bindings[1];
    this.imageContainer.setTag(null);
    // Slot 3 holds the text view that shows the season's own title.
    this.seasonTitle = (android.widget.TextView) bindings[3];
    this.seasonTitle.setTag(null);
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
    // Only id 6 selects the season; any other id returns false.
    if (6 == variableId) {
        this.season = (com.calbetor.animapp.model.SeasonModel) variable;
        synchronized(this) {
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
        // Copies and clears the flags under the lock, so a setVariable during binding queues
        // another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        com.calbetor.animapp.model.SeasonModel season = this.season;
        android.graphics.drawable.Drawable languageBackground = null;
        int seasonSeasonDub = 0;
        java.lang.String seasonTitle = null;
        java.lang.String seasonImage = null;
        boolean isDubbed = false;
        java.lang.String languageText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null season leaves seasonSeasonDub at 0 and all strings null.
                if (season != null) {
                    // read season.seasonDub
                    seasonSeasonDub = season.getSeasonDub();
                    // read season.title
                    seasonTitle = season.getTitle();
                    // read season.image
                    seasonImage = season.getImage();
                }
            // read (season.seasonDub) == (1)
            isDubbed = (seasonSeasonDub) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(isDubbed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // Only a seasonDub of exactly 1 counts as dubbed and selects language_sub_and_dub
                // with language_back. A value of 0 or 2, or a null season, gives language_sub with
                // sub_language_back.
                languageText = ((titleView.getResources().getString(isDubbed
            ? R.string.language_sub_and_dub
            : R.string.language_sub)));
            if(isDubbed) {
                    languageBackground = ((androidx.appcompat.content.res.AppCompatResources.getDrawable(titleView.getContext(), R.drawable.language_back)));
            }
            else {
                    languageBackground = ((androidx.appcompat.content.res.AppCompatResources.getDrawable(titleView.getContext(), R.drawable.sub_language_back)));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleView, languageBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, languageText);
            BindingAdapters.loadImage(this.imageContainer, seasonImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seasonTitle, seasonTitle);
        }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
