/*
 * Fills an episode row from a RenneZoModel: cover and video images, a language badge, episode
 * label, duration, anime title, a release date, video title, view count and a watched marker.
 * setVariable with id 6 stores the episode and sets dirty bit 1, invalidateAll sets the mask to
 * bit 2, and the constructor calls invalidateAll after mapping sixteen view slots so the row is
 * bound once on creation. executeBindings takes and clears the mask under the lock, derives
 * display values from the model, and writes every view whenever bit 1 or 2 was set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.model.RenneZoModel;

import de.hdodenhof.circleimageview.CircleImageView;


/**
 * Binds one RenneZoModel to the wall item views. Dirty bit 1 means the episode was set and bit
 * 2 means a full invalidate. Every update path tests both bits through the mask 3.
 */
public final class RenneZoBindingImpl extends RenneZoBaseBinding {

    /**
     * Gives imageLayout, image, animeDetail, userImage and progress slots 11 to 15 of the
     * sixteen-slot binding array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * All bits start set, then the constructor's invalidateAll replaces them with 2.
     */
    public long pendingFlags = -1L;
    public final FrameLayout viewGroup;
    public final TextView titleView2;
    public final TextView durationView3;
    public final TextView animeTitleView;

    static {
        viewIdMap.put(R.id.imageLayout, 11);
        viewIdMap.put(com.applovin.sdk.R.id.image, 12);
        viewIdMap.put(R.id.animeDetail, 13);
        viewIdMap.put(R.id.userImage, 14);
        viewIdMap.put(R.id.progress, 15);
    }

    public RenneZoBindingImpl(View view, DataBindingComponent component) {
        this(view, component, ViewDataBinding.mapBindings(component, view, 16, null, viewIdMap));
    }

    private RenneZoBindingImpl(View view, DataBindingComponent component, Object[] bindings) {
        super(component, view, (RelativeLayout) bindings[13], (FrameLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[10], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[3]);
        ImageView imageView = (ImageView) bindings[12];
        RelativeLayout imageLayout = (RelativeLayout) bindings[11];
        ProgressBar progressBar = (ProgressBar) bindings[15];
        CircleImageView userImage = (CircleImageView) bindings[14];
        this.containerFrame.setTag((Object) null);
        this.titleView.setTag((Object) null);
        LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag((Object) null);
        this.viewGroup = (FrameLayout) bindings[1];
        this.viewGroup.setTag((Object) null);
        this.titleView2 = (TextView) bindings[4];
        this.titleView2.setTag((Object) null);
        this.durationView3 = (TextView) bindings[5];
        this.durationView3.setTag((Object) null);
        this.animeTitleView = (TextView) bindings[8];
        this.animeTitleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.durationView.setTag((Object) null);
        this.dateView.setTag((Object) null);
        this.countView.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        // Reading and zeroing in one locked step keeps an episode set mid-bind from being lost,
        // since it raises a new bit and another rebind.
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        RenneZoModel episode = this.episode;
        long dirtyFlags = pendingFlags & 3L;
        String animeImage = null;
        String videoTitle = null;
        String animeTitle = null;
        Drawable languageBackground = null;
        String languageText = null;
        boolean isDubType = false;
        int duration = 0;
        int videoViews = 0;
        int watchedVisibility = 0;
        if (dirtyFlags != 0L) {
            int videoDub = 0;
            int watched = 0;
            int type = 0;
            // A null episode leaves videoDub, watched and type at 0, which picks the sub-only
            // badge, hides the watched marker and selects the video release date, which then stays
            // null.
            if (episode != null) {
                videoDub = episode.getVideoDub();
                animeTitle = episode.getAnimeTitle();
                // View count and duration are cast to int before they reach setViews and
                // setDuration.
                videoViews = (int) episode.getVideoViews();
                watched = episode.getWatched();
                duration = (int) episode.getVideoDuration();
                type = episode.getType();
                animeImage = episode.getAnimeImage();
                videoTitle = episode.getVideoTitle();
            }

            boolean isDub;
            // Only a videoDub of exactly 1 counts as dubbed; 0 or any other value is treated as
            // sub only.
            if (videoDub == 1) {
                isDub = true;
            } else {
                isDub = false;
            }

            boolean isWatched = false;
            if (watched == 1) {
                isWatched = true;
            }

            if (type == 1) {
                isDubType = true;
            }

            if (dirtyFlags != 0L) {
                long flags = isDub ? 0x80L | 512L : 0x40L | 256L;
                pendingFlags |= flags;
            }

            if ((pendingFlags & 3L) != 0L) {
                long flags = isWatched ? 32L : 16L;
                pendingFlags |= flags;
            }

            // Bit 8 selects the dub release date, bit 4 the video release date.
            if ((pendingFlags & 3L) != 0L) {
                long flags = isDubType ? 8L : 4L;
                pendingFlags |= flags;
            }

            // Dubbed episodes get the language_back drawable with the sub-and-dub string, others
            // get sub_language_back with the sub string; both come from titleView's context and
            // resources.
            languageBackground = AppCompatResources.getDrawable(this.titleView.getContext(), isDub ? R.drawable.language_back : R.drawable.sub_language_back);
            languageText = isDub ? this.titleView.getResources().getString(R.string.language_sub_and_dub) : this.titleView.getResources().getString(R.string.language_sub);
            // 0 and 8 are View.VISIBLE and View.GONE, so the watched marker shows only when
            // watched equals 1.
            watchedVisibility = isWatched ? 0 : 8;
        }

        String date = null;
        // The dub date is fetched only when bit 8 was raised above, which happens only for type 1.
        if ((8L & pendingFlags) != 0L && episode != null) {
            date = episode.getDubReleaseDateStr();
        }

        String releaseDate = null;
        if ((4L & pendingFlags) != 0L && episode != null) {
            releaseDate = episode.getVideoReleaseDateStr();
        }

        long num = pendingFlags & 3L;
        String shownDate = null;
        if (num != 0L) {
            // Example: type 1 raises bit 8, so the dub release date is read and shown; type 0
            // raises bit 4 and the video release date is shown, while the unselected date is never
            // read and stays null.
            shownDate = isDubType ? date : releaseDate;
        }

        if (num != 0L) {
            BindingAdapters.loadImage(this.containerFrame, animeImage);
            ViewBindingAdapter.setBackground(this.titleView, languageBackground);
            TextViewBindingAdapter.setText(this.titleView, languageText);
            FrameLayout viewGroup = this.viewGroup;
            // For a null episode this binding does not touch viewGroup, while every other view is
            // still written with its null or zero value.
            if (episode != null) {
                BindingAdapters.loadImage(viewGroup, episode.getVideoImage(), episode.getAnimeImage());
            }
            // Receives the whole episode, which may be null.
            BindingAdapters.setEpisodeLabel(this.titleView2, episode);
            BindingAdapters.setDuration(this.durationView3, duration);
            BindingAdapters.setText(this.animeTitleView, animeTitle);
            TextViewBindingAdapter.setText(this.subtitleView, shownDate);
            BindingAdapters.setText(this.durationView, videoTitle);
            BindingAdapters.setViews(this.dateView, videoViews);
            this.countView.setVisibility(watchedVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 2L;
        }

        // Bit 2 alone is enough, since executeBindings tests the mask 3.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so nothing is ever handled here.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 6 is accepted; other ids return false without touching the episode or
        // the mask.
        if (6 == variableId) {
            this.episode = (RenneZoModel) value;
            synchronized (this) {
                this.pendingFlags |= 1L;
            }

            this.notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        } else {
            return false;
        }
    }
}
