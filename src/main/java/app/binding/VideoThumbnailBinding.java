/*
 * Binds one YoutubeItem onto a video thumbnail row. A single mapBindings pass fills nine slots:
 * five go up to VideoItemBinding, container and durationText stay here, and two ID-mapped image
 * views are left as locals. setVariable stores the item and sets bit 1, invalidateAll sets bit 2,
 * and executeBindings consumes both under the lock. It walks item, snippet, thumbnails and medium
 * to gather the values, then writes them through BindingAdapters.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.applovin.sdk.R;

public final class VideoThumbnailBinding extends VideoItemBinding  {
  public static final SparseIntArray viewIds = new android.util.SparseIntArray();
  static {
    // The image view goes to slot 7 and the play icon to slot 8, after the tagged views in slots 0
    // to 6.
    viewIds.put(R.id.image, 7);
    viewIds.put(com.animejojo.animjojoapp.R.id.playIcon, 8);
  }
  public long pendingFlags = -1L;

  public final RelativeLayout container;

  public final TextView durationText;

  public VideoThumbnailBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
  }

  // bindings holds the views found by a single mapBindings pass
  private VideoThumbnailBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
     // Slots map to title 5, info layout 0, date 4, views 3 and likes 6, in the order
     // VideoItemBinding's constructor takes them.
     super(bindingComponent, root,
            (android.widget.TextView) bindings[5]
            ,
            (android.widget.LinearLayout) bindings[0]
            ,
            (android.widget.TextView) bindings[4]
            ,
            (android.widget.TextView) bindings[3]
            ,
            (android.widget.TextView) bindings[6]

    );
        android.widget.ImageView image = (android.widget.ImageView) bindings[7];
        android.widget.ImageView playIcon = (android.widget.ImageView) bindings[8];
        this.titleText.setTag(null);
        this.infoLayout.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.durationText = (android.widget.TextView) bindings[2];
        this.durationText.setTag(null);
        this.dateText.setTag(null);
        this.viewsText.setTag(null);
        this.likesText.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 2 marks everything dirty; executeBindings treats it and the setVariable bit alike through
      // mask 0x3.
      this.pendingFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
  boolean variableSet = true;
    // Only variable id 8 is accepted; other ids return false and leave item and flags unchanged.
    if (8 == variableId) {
      this.item = (com.calbetor.animapp.model.youtube.YoutubeItem) variable;
      synchronized(this) {
        pendingFlags |= 1L;
      }
      notifyPropertyChanged(8);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  boolean ret0 = false;
    return ret0;
  }

  @Override
  public final void executeBindings() {
    long localPendingFlags = 0;
    // Snapshot and clear under the lock, so an item set during this pass schedules a fresh pass
    // instead of being dropped.
    synchronized(this) {
      localPendingFlags = pendingFlags;
      pendingFlags = 0;
    }
    com.calbetor.animapp.model.youtube.YoutubeItem item = this.item;
    long duration = 0L;
    com.calbetor.animapp.model.youtube.YoutubeSnippet youtubeSnippet = null;
    com.calbetor.animapp.model.youtube.YoutubeThumbnails thumbnail = null;
    java.lang.String publishedAt = null;
    com.calbetor.animapp.model.youtube.Medium medium = null;
    long viewCount = 0L;
    java.lang.String url = null;
    long likes = 0L;
    java.lang.String title = null;

    if ((localPendingFlags & 0x3L) != 0) {



        // Each step reads the next link only when the previous one is non-null, and a missing link
        // leaves the rest at their defaults, null for strings and 0 for counts. Example: an item
        // whose snippet has no thumbnails still gets title and publishedAt, while url stays null.
        if (item != null) {
            // read item.duration
            duration = item.getDuration();

            // read item.likes
            likes = item.getLikes();

            // read item.views
            viewCount = item.getViews();

            // read item.snippet
            youtubeSnippet = item.getSnippet();
        }


        if (youtubeSnippet != null) {
            // read item.snippet.publishedAt
            publishedAt = youtubeSnippet.getPublishedAt();
            // read item.snippet.thumbnails
            thumbnail = youtubeSnippet.getThumbnails();
            // read item.snippet.title
            title = youtubeSnippet.getTitle();
        }


        if (thumbnail != null) {
            // read item.snippet.thumbnails.medium
            medium = thumbnail.getMedium();
        }


        if (medium != null) {
            // read item.snippet.thumbnails.medium.url
            url = medium.getUrl();
        }
    }
    // All six setters run on every pass, including with the defaults when item is null.
    if ((localPendingFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        // The thumbnail URL is loaded through container rather than through one of the image
        // views.
        BindingAdapters.loadImage(this.container, url);
        // Duration, views and likes are passed as raw longs; any formatting happens inside
        // BindingAdapters.
        BindingAdapters.setDuration(this.durationText, duration);
        BindingAdapters.setDate(this.dateText, publishedAt);
        BindingAdapters.setViews(this.viewsText, viewCount);
        BindingAdapters.setCount(this.likesText, likes);
    }
  }
}
