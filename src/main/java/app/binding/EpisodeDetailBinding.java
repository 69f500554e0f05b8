/*
 * Binds an EpisodeModel to an episode detail row: titles, an episode label, a sub or dub badge,
 * duration, view count, release date, a watched marker, and an image loaded by a coroutine.
 * setVariable with id 6 goes through bindEpisode, which stores the model, sets dirty bit 0x1 and
 * asks for a rebind, while invalidateAll sets bit 0x2. executeBindings clears the flags under the
 * lock and does its work only when one of those two bits was set. It reads every model value first
 * and then writes every view.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.model.EpisodeModel;

import adapters.VideoImageLoader;
import builders.CoroutineBuilders;

public final class EpisodeDetailBinding extends EpisodeDetailBaseBinding  {

    /**
     * The extra layout and the progress bar have no binding expressions, so they are found by id
     * and placed in slots 10 and 11.
     */
    @NonNull
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(com.animejojo.animjojoapp.R.id.extra, 10);
        viewIdMap.put(com.animejojo.animjojoapp.R.id.progress, 11);
    }

    @NonNull
    public final TextView viewsCountView;

    @NonNull
    public final FrameLayout viewGroup;

    @NonNull
    public final TextView releaseDateView;

    @NonNull
    public final TextView durationView2;

    /**
     * Starts with all bits set; invalidateAll in the constructor then replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    public EpisodeDetailBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings returns a twelve-slot array in which slot 0 is the root RelativeLayout and
        // slots 1 to 9 are the bound views.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    private EpisodeDetailBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // The base receives the text views from slots 7, 4, 2, 6 and 3, in that order.
        super(bindingComponent, root, (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[2],
            (TextView) bindings[6], (TextView) bindings[3]);
        final RelativeLayout extraLayout = (RelativeLayout) bindings[10];
        final ProgressBar progressBar = (ProgressBar) bindings[11];

        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        this.typeView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.viewGroup = (FrameLayout) bindings[1];
        this.viewGroup.setTag(null);
        this.durationView2 =(TextView) bindings[5];
        this.durationView2.setTag(null);
        this.viewsCountView = (TextView) bindings[8];
        this.viewsCountView.setTag(null);
        this.releaseDateView = (TextView) bindings[9];
        this.releaseDateView.setTag(null);
        this.dateView.setTag(null);
        this.durationView.setTag(null);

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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable accepted; other ids return false without touching any state.
        if (6 == variableId) {
            bindEpisode((EpisodeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void bindEpisode(@Nullable final EpisodeModel EpisodeModel) {
        this.episode = EpisodeModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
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
        // Copying and zeroing the flags under the lock means a change made during binding sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final EpisodeModel EpisodeModel = this.episode;

        // These defaults keep a null model bindable: numbers stay 0 and strings stay null, which
        // selects the sub-only badge and hides the watched marker.
        int _dub = 0;
        int _views = 0;
        int _watched = 0;
        int _duration = 0;
        String _title = null;
        String _videoTitle = null;
        String _releaseStr = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (EpisodeModel != null) {
                _dub = EpisodeModel.getVideoDub();
                _title = EpisodeModel.getAnimeTitle();
                _views = (int) EpisodeModel.getVideoViews();
                _watched = EpisodeModel.getWatched();
                _duration = (int) EpisodeModel.getVideoDuration();
                _videoTitle = EpisodeModel.getVideoTitle();
                _releaseStr = EpisodeModel.getVideoReleaseDateStr();
            }

            // update flags
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= _dub == 1 ? 0x20L : 0x10L;
            }

            dirtyFlags |= _dub == 1 ? 0x80L : 0x40L;
            dirtyFlags |= _watched == 1 ? 0x8L : 0x4L;

            // Only a dub value of exactly 1 picks the sub-and-dub drawable and string; 0, 2 or any
            // other value gets the sub-only pair, both resolved through the type view's own
            // context.
            Drawable langB = AppCompatResources.getDrawable(typeView.getContext(), _dub == 1 ? R.drawable.language_back : R.drawable.sub_language_back);
            String languageStr = _dub == 1 ? typeView.getResources().getString(R.string.language_sub_and_dub) :
                typeView.getResources().getString(R.string.language_sub);

            // Example: watched 1 makes durationView visible, while watched 0 sets it to GONE so it
            // takes no layout space.
            boolean labelVisible = _watched == 1;

            // binding

            if((dirtyFlags & 0x3L) != 0) {
                BindingAdapters.setText(titleView, _title);
                // The episode label adapter receives the whole model, which may be null.
                BindingAdapters.setEpisodeLabel(descriptionView, EpisodeModel);
                ViewBindingAdapter.setBackground(typeView, langB);
                TextViewBindingAdapter.setText(typeView, languageStr);

                // start the loader coroutine in the screen's lifecycle scope when the view's context
                // is a lifecycle owner, else in the process lifecycle scope
                android.content.Context viewContext = viewGroup.getContext();
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(viewContext instanceof LifecycleOwner
                        ? (LifecycleOwner) viewContext : ProcessLifecycleOwner.Companion.get());
                kotlinx.coroutines.CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getDefault();
                // The loader runs in the screen's scope, or the process-wide one when the context
                // is no lifecycle owner. A new load starts on every pass, even when the model is null.
                CoroutineBuilders.launch(lifecycleScope, kotlinx.coroutines.Dispatchers.getMain(), 0,
                    new VideoImageLoader(viewGroup, EpisodeModel, null), 2);
                // Duration and views reach the app adapters as the int values narrowed above; the
                // release date is set verbatim from the model's string.
                BindingAdapters.setDuration(durationView2, _duration);
                BindingAdapters.setViews(viewsCountView, _views);
                TextViewBindingAdapter.setText(releaseDateView, _releaseStr);
                BindingAdapters.setText(dateView, _videoTitle);
                durationView.setVisibility(labelVisible ? View.VISIBLE : View.GONE);

            }
        }

    }

}
