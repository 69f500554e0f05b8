/*
 * Binds a YoutubeItem to a card with a thumbnail, a date text and a title text. The item is walked
 * through its snippet, thumbnails and default thumbnail, and any null link leaves the later values
 * null. The results go to the image loader, the date adapter and the text setter. setVariable id 8
 * sets dirty bit 1 and invalidateAll sets bit 2, and executeBindings clears them under the lock
 * and rebinds all three views when either bit is set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calbetor.animapp.model.youtube.Default;
import com.calbetor.animapp.model.youtube.YoutubeItem;
import com.calbetor.animapp.model.youtube.YoutubeSnippet;
import com.calbetor.animapp.model.youtube.YoutubeThumbnails;

public final class YoutubeItemBindingImpl extends YoutubeItemBinding {

    /**
     * Stays -1 until the constructor's invalidateAll sets it to 2.
     */
    public long mDirtyFlags = -1L;

    public YoutubeItemBindingImpl(View aRoot, DataBindingComponent component) {
        // There are 4 slots: the card root plus the three bound views.
        this(aRoot, component, ViewDataBinding.mapBindings(component, aRoot, 4, null, null));
    }

    private YoutubeItemBindingImpl(View aRoot, DataBindingComponent component, Object[] aBindings) {
        // Slot 1 is the image view, slot 3 titleText and slot 2 subtitleText.
        super(component, aRoot, (ImageView) aBindings[1], (TextView) aBindings[3], (TextView) aBindings[2]);
        imageView.setTag(null);
        ((CardView) aBindings[0]).setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(aRoot);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are cleared inside the lock, so a setVariable during binding sets a new bit
            // and requests another pass.
            mDirtyFlags = 0L;
        }

        final YoutubeItem anItem = YoutubeItemBindingImpl.this.item;

        String aSnippet = null;
        String aURL = null;

        YoutubeThumbnails aYoutubeThumnail = null;

        YoutubeSnippet aSnippetOfVideoItem = null;
        String aPublishedAtDate = null;

        // For example, an item whose snippet has no thumbnails still binds its title and date, and
        // loadImage receives a null URL.
        if((3L & dirtyFlags) != 0) {
            if(anItem != null) {
                aSnippetOfVideoItem = anItem.getSnippet();
            }
            if(aSnippetOfVideoItem != null) {
                aPublishedAtDate = aSnippetOfVideoItem.getPublishedAt();
                aYoutubeThumnail = aSnippetOfVideoItem.getThumbnails();
                aSnippet = aSnippetOfVideoItem.getTitle();
            }
            if(aYoutubeThumnail != null) {
                Default defThumbnail = aYoutubeThumnail.get_default();
                if(defThumbnail != null) {
                    aURL = defThumbnail.getUrl();
                }
            }
        }

        if((3L & dirtyFlags) != 0) {
            BindingAdapters.loadImage(this.imageView, aURL);
            // titleText shows the published date through BindingAdapters.setDate, while the
            // snippet title goes to subtitleText.
            BindingAdapters.setDate(this.titleText, aPublishedAtDate);
            TextViewBindingAdapter.setText(this.subtitleText, aSnippet);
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
            // Bit 2 alone satisfies mask 3, so a refresh rebinds everything.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 8 is accepted and other ids return false. A value that is not a YoutubeItem
        // makes the cast throw.
        if(8 == variableId) {
            item = (YoutubeItem) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(8);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
