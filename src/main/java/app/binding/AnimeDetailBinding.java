/*
 * Binds one AnimeModel to five views mapped from a layout: a language label with a matching
 * background, the release date, the genres and the title each go to a fixed view. setVariable
 * stores the model and sets bit 1, and invalidateAll sets bit 2. executeBindings copies and clears
 * those bits under the object lock, then rewrites every view whenever either bit is set. A null
 * model still rebinds: the texts are cleared and the sub-only label is shown.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.model.AnimeModel;

public final class AnimeDetailBinding extends BaseItemBinding {

    /**
     * Pending-change bits: 1 means the model changed and 2 means a full refresh was requested. The
     * constructor's invalidateAll replaces the initial all-ones value with 2.
     */
    public long dirtyFlags = -1L;

    public AnimeDetailBinding(View id, final DataBindingComponent dataBindingComponent) {
        // mapBindings gathers 5 views into an array indexed by binding slot, and the private
        // constructor casts each slot to its widget type.
        this(id, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, id, 5, null, null));
    }

    private AnimeDetailBinding(View id, DataBindingComponent dataBindingComponent, Object[] bindingMap) {
        // Slot 0 becomes the container, slot 3 titleView, slot 2 subtitleView, slot 4 footerView
        // and slot 1 the progressBar field. Every slot except the RelativeLayout root is a
        // TextView.
        super(dataBindingComponent, id, (RelativeLayout) bindingMap[0], (TextView) bindingMap[3],
                (TextView) bindingMap[2], (TextView) bindingMap[4], (TextView) bindingMap[1]);
        ((RelativeLayout) container).setTag(null);
        titleView.setTag(null);
        ((TextView) subtitleView).setTag(null);
        ((TextView) footerView).setTag(null);
        ((TextView) progressBar).setTag(null);
        // Tags are cleared once the views are captured, and setRootTag then ties this binding to
        // the root view.
        setRootTag(id);


        // Schedules the first bind so the views get their default values before setVariable is
        // ever called.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {

        long dirtyFlags;
        String releaseDate;
        String footerTitle;
        String subtitle;
        Drawable subtitleBackground = null;
        String title;

        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // bind sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        int isDub = 0;
        releaseDate = null;
        footerTitle = null;
        subtitle = null;
        title = null;
        final AnimeModel animeModel = (AnimeModel) dataHolder;

        // Mask 3 covers the model bit (1) and the refresh bit (2), and either one recomputes every
        // value.
        final long dirtyFlagsSet = 3L;
        if ((dirtyFlags & dirtyFlagsSet) != 0) {

            if (animeModel != null) {
                releaseDate = animeModel.getReleaseDate();
                title = animeModel.getTitle();
                isDub = animeModel.getAnimeDub();
                footerTitle = animeModel.getGenres();
            }

            // Only an exact 1 counts as dubbed. For example, getAnimeDub() returning 1 selects
            // language_sub_and_dub with language_back, while 0, 2 or a null model selects
            // language_sub with sub_language_back.
            final boolean isDubBoolean = isDub == 1;

            if ((dirtyFlags & dirtyFlagsSet) != 0) {
                dirtyFlags |= isDubBoolean ? 8L : 4L;
                dirtyFlags |= isDubBoolean ? 32L : 16L;
                subtitle = ((TextView) subtitleView)
                        .getResources()
                        .getString(isDubBoolean ? R.string.language_sub_and_dub : R.string.language_sub);
                subtitleBackground = AppCompatResources
                        .getDrawable(isDubBoolean ? ((TextView) subtitleView).getContext() : ((TextView) subtitleView).getContext(),
                                isDubBoolean ? R.drawable.language_back : R.drawable.sub_language_back);

            }
        }

        if ((dirtyFlags & dirtyFlagsSet) != 0) {
            //Bind values on Widget
            TextViewBindingAdapter.setText(titleView, releaseDate);
            ViewBindingAdapter.setBackground((TextView) subtitleView, subtitleBackground);
            TextViewBindingAdapter.setText((TextView) subtitleView, subtitle);
            TextViewBindingAdapter.setText((TextView) footerView, footerTitle);
            BindingAdapters.setText((TextView) progressBar, title);
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, but mask 3 matches bit 2 alone, so a pending model
            // change is still bound.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int i) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted and any other id returns false. A value that is not an
        // AnimeModel makes the cast throw ClassCastException.
        if (6 == variableId) {
            dataHolder = (AnimeModel) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
