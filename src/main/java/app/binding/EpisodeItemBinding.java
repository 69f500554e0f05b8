/*
 * Binds an episode model to a card item. The constructor collects four tagged views, setVariable
 * stores the episode and marks bit 0x1 dirty, and executeBindings copies the anime title and
 * watch-history time text into their views. Both invalidateAll and setVariable schedule a rebind,
 * and the locked mDirtyFlags field records what is pending between them.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class EpisodeItemBinding extends EpisodeBaseBinding {
  // views
  public final android.widget.TextView animeTitleView;
  public long mDirtyFlags = -1L;

  public EpisodeItemBinding(final View root, DataBindingComponent bindingComponent) {
    // No ID map is passed, so all four views at indices 0 to 3 are found through their binding
    // tags.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }

  private EpisodeItemBinding(final View root, DataBindingComponent bindingComponent, final Object[] bindings) {
    super(bindingComponent, root, (android.widget.TextView) bindings[2]
                ,(android.widget.TextView) bindings[3]
                );
    this.titleView.setTag(null);
    ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
    // The anime title view is held here because the base type has no slot for it.
    this.animeTitleView = (android.widget.TextView) bindings[1];
    this.animeTitleView.setTag(null);
    this.timeView.setTag(null);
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
    // Only id 5 selects the episode; any other id returns false.
    if (5 == variableId) {
        this.episode = (com.calbetor.animapp.model.EpisodeModel) variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        // Reading and zeroing the flags under one lock means a concurrent setVariable leaves a
        // nonzero flag and a new rebind request.
        mDirtyFlags = 0;
    }
        com.calbetor.animapp.model.EpisodeModel episode = this.episode;
        java.lang.String episodeAnimeTitle = null;
        java.lang.String episodeWatchHistoryTimeStr = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null episode leaves both strings null, yet the episode itself, null or not,
                // still goes to setEpisodeLabel.
                if (episode != null) {
                    // read episode.animeTitle
                    episodeAnimeTitle = episode.getAnimeTitle();
                    // read episode.watchHistoryTimeStr
                    episodeWatchHistoryTimeStr = episode.getWatchHistoryTimeStr();
                }
        }
        // Runs on the first bind, with 0x2 from invalidateAll, and after any setVariable, with
        // 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setEpisodeLabel(this.titleView, episode);
            BindingAdapters.setText(this.animeTitleView, episodeAnimeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, episodeWatchHistoryTimeStr);
        }
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
