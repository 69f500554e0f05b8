/*
 * Turns a RenneZoModel into text, a language badge and a duration on an item row. setVariable with
 * id 6 stores the model and sets bit 0x1, invalidateAll sets 0x2, and both schedule a rebind.
 * executeBindings takes and clears the bits under the lock and derives every value first. It then
 * writes all six views, but only when bit 0x1 or 0x2 was set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.model.RenneZoModel;

/**
 * Binds the RenneZoModel stored in mModel. It uses the base constructor that takes a TextView
 * separator.
 */
public final class RenneZoItemBinding extends RenneZoItemBaseBinding  {

    /**
     * The animeDetail container has no binding expression and is found by id, landing in slot 7.
     */
    @NonNull
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.animeDetail, 7);
    }

    @NonNull
    public final TextView durationView;

    public long dirtyFlags = -1L;

    public RenneZoItemBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent)  {
        // mapBindings returns an eight-slot array: slot 0 is the LinearLayout root, slots 1 to 6
        // are the bound views, and slot 7 comes from viewIdMap.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private RenneZoItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot order matters: 7 becomes rootLayout, 3 titleView, 2 subtitleView, 4 languageView, 6
        // episodeView and 1 separator, while slot 5 is kept here as durationView.
        super(bindingComponent, root, (RelativeLayout) bindings[7], (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[1]);

        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.durationView = (TextView) bindings[5];
        this.durationView.setTag(null);
        this.languageView.setTag(null);
        this.episodeView.setTag(null);
        ((TextView) this.separator).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Zeroing under the lock lets a setVariable made during this pass add new bits for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final RenneZoModel model = (RenneZoModel) mModel;

        String videoTitle = null;

        String title = null;
        String date = null;
        String _videoReleaseDate = null;
        // Zero and null defaults mean a null model binds as sub-only, with zero duration and empty
        // strings.
        int _videoDuration = 0;
        int _videoDub = 0;

        int videoDuration = 0;
        int videoDub = 0;
        Drawable langB = null;
        String languageStr = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.videoDub
                _videoDub = model.getVideoDub();
                // read model.videoReleaseDate
                _videoReleaseDate = model.getVideoReleaseDate();
                // read model.videoDuration
                _videoDuration = (int) model.getVideoDuration();
                // read model.animeTitle
                title = model.getAnimeTitle();
                videoTitle = model.getVideoTitle();
            }

            videoDuration = _videoDuration;

            // Only a dub value of exactly 1 counts; 0, 2 or -1 become 0 and select the sub-only
            // badge.
            videoDub = _videoDub == 1 ? 1 : 0;

            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= videoDub != 0 ? 0x8L : 0x4L;
            }
            dirtyFlags |= videoDub != 0 ? 0x20L : 0x10L;

            // Both the drawable and the string are resolved through subtitleView, which is where
            // they are shown.
            langB = AppCompatResources.getDrawable(subtitleView.getContext(), videoDub != 0 ? R.drawable.language_back : R.drawable.sub_language_back);
            languageStr = videoDub != 0 ? subtitleView.getResources().getString(R.string.language_sub_and_dub) :
                    subtitleView.getResources().getString(R.string.language_sub);

            date = _videoReleaseDate;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.titleView, title);
            // subtitleView shows the language badge, languageView the episode label built from the
            // whole model, episodeView the release date, and the separator view the video title.
            ViewBindingAdapter.setBackground(subtitleView, langB);
            TextViewBindingAdapter.setText(subtitleView, languageStr) ;
            BindingAdapters.setDuration(this.durationView, videoDuration);
            BindingAdapters.setEpisodeLabel(this.languageView, model);
            TextViewBindingAdapter.setText(episodeView, date);
            BindingAdapters.setText((TextView) separator, videoTitle);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only accepted variable; other ids return false and leave mModel and the
        // flags as they were.
        if (6 == variableId) {
            this.mModel = (RenneZoModel) variable;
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

}
