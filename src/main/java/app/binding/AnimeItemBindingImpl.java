/*
 * Binds an AnimeModel to a list-item layout: a language label and its background on titleText, the
 * image URL loaded into a frame, the title, and the year taken from the release date. The static
 * table assigns slots 5 and 6 to two layout ids for mapBindings, and the constructor keeps slots 0
 * to 4. setVariable sets dirty bit 1 and invalidateAll sets bit 2, both under the object lock.
 * executeBindings consumes those bits in one pass that rewrites all five bound values whenever
 * either bit is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.util.AppUtils;
import com.calbetor.animapp.model.AnimeModel;
import com.applovin.sdk.R;

public final class AnimeItemBindingImpl extends AnimeItemBinding {

    /**
     * Maps a layout view id to its binding slot. mapBindings uses it to place the image and
     * progress views at slots 5 and 6.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Stays -1 only until the constructor's invalidateAll sets it to 2. Bit 1 is the model and bit
     * 2 a full refresh.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView5;
    public final TextView mboundView6;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(com.animejojo.animjojoapp.R.id.progress, 6);
    }

    public AnimeItemBindingImpl(View view, final DataBindingComponent dataBindingComponent) {
        // The 7 is the slot count: five captured views plus the two id-only views from
        // sViewsWithIds.
        this(view, dataBindingComponent,
                ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private AnimeItemBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] objs) {
        // Slot 2 becomes titleText and slot 4 releaseText. Slots 1 and 3 are kept below as the
        // image frame and the title view.
        super(dataBindingComponent, view, (TextView) objs[2], (TextView) objs[4]);
        titleText.setTag(null);
        ((RelativeLayout) objs[0]).setTag(null);
        mboundView5 = (FrameLayout) objs[1];
        mboundView5.setTag(null);
        mboundView6 = (TextView) objs[3];
        mboundView6.setTag(null);
        releaseText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every getter below uses the same instance.
        final AnimeModel anime = AnimeItemBindingImpl.this.anime;
        Drawable languageBackground = null;
        String releaseDate = null;
        String year = null;
        String title = null;
        String imageUrl = null;

        String language = null;
        int isDub = 0;

        if ((dirtyFlags & 3L) != 0) {

            if (anime != null) {
                releaseDate = anime.getReleaseDate();
                title = anime.getTitle();
                imageUrl = anime.getImage();
                isDub = anime.getAnimeDub();
            }
            // extractYear runs even when anime is null, and in that case it receives a null
            // release date.
            year = AppUtils.extractYear(releaseDate);

            // A dub value of 1 selects the sub-and-dub label with language_back. Any other value,
            // including the 0 left by a null model, selects the sub-only label with
            // sub_language_back.
            final boolean isDubBoolean = isDub == 1;

            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= isDubBoolean ? 8L : 4L;
                dirtyFlags |= isDubBoolean ? 32L : 16L;
                // Both the label string and the drawable are loaded through titleText's resources
                // and context, because titleText is also the view that shows them.
                language = titleText.getResources().getString(isDubBoolean ? com.animejojo.animjojoapp.R.string.language_sub_and_dub : com.animejojo.animjojoapp.R.string.language_sub);
                languageBackground = AppCompatResources.getDrawable(isDubBoolean ? titleText.getContext() : titleText.getContext(), isDubBoolean ? com.animejojo.animjojoapp.R.drawable.language_back : com.animejojo.animjojoapp.R.drawable.sub_language_back);
            }

        }

        if ((dirtyFlags & 3L) != 0) {
            //Bind values on Widget
            TextViewBindingAdapter.setText(titleText, language);
            ViewBindingAdapter.setBackground(titleText, languageBackground);
            // loadImage receives the raw image URL for the frame, and that URL is null when there
            // is no model.
            BindingAdapters.loadImage(mboundView5, imageUrl);
            TextViewBindingAdapter.setText(mboundView6, title);
            // releaseText shows the extracted year rather than the full release date.
            TextViewBindingAdapter.setText(releaseText, year);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the bits to 2 discards a pending bit 1, but mask 3 still matches, so the
            // model is rebound anyway.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int i, final Object object, final int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted and any other id returns false. A value that is not an AnimeModel
        // makes the cast throw.
        if (6 == variableId) {
            anime = (AnimeModel) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
