/*
 * Fills the video player screen's header from a clicked list item. It sets the title, stores the
 * item's video id on the activity, and shows formatted like and view counts plus a relative
 * publish date. A missing snippet or id leaves the matching text or id null instead of failing.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.calbetor.animapp.activities.YoutubeVideoPlayerActivity;
import com.calbetor.animapp.model.youtube.IdModel;
import com.calbetor.animapp.model.youtube.YoutubeItem;
import com.calbetor.animapp.model.youtube.YoutubeSnippet;

import adapters.OnItemClickListener;
import adapters.ViewItem;
import app.binding.YoutubePlayerBinding;
import kotlin.jvm.internal.Intrinsics;

public final class YoutubeItemBinder implements OnItemClickListener {
    public final YoutubeVideoPlayerActivity activity;

    @Override
    public final void onItemClicked(View view, ViewItem viewItem) {
        // Assumes each item sent to this listener is a YoutubeItem; any other ViewItem throws
        // ClassCastException.
        YoutubeItem youtubeItem = (YoutubeItem) viewItem;
        YoutubeVideoPlayerActivity youtubeVideoPlayerActivity = this.activity;
        YoutubePlayerBinding binding = youtubeVideoPlayerActivity.getBinding();
        YoutubeSnippet snippet = youtubeItem.getSnippet();
        String title = null;
        if (snippet != null) {
            title = snippet.getTitle();
        }
        binding.txtTitle.setText(title);
        long likes = youtubeItem.getLikes();
        IdModel id = youtubeItem.getId();
        // Replaces the activity's current video id, and sets it to null when the item has no id.
        youtubeVideoPlayerActivity.videoId = id != null ? id.getVideoId() : null;
        TextView likeCounter = youtubeVideoPlayerActivity.getBinding().likeCounter;
        Intrinsics.checkNotNullExpressionValue(likeCounter, "binding.likeCounter");
        // The long count is narrowed to int before formatting, so values above 2,147,483,647 wrap
        // around.
        likeCounter.setText(app.util.UiExtensionsKt.formatCount((int) likes));
        TextView views = youtubeVideoPlayerActivity.getBinding().views;
        Intrinsics.checkNotNullExpressionValue(views, "binding.views");
        views.setText(app.util.UiExtensionsKt.formatCount((int) youtubeItem.getViews()) + " views");
        TextView txtNewsDate = youtubeVideoPlayerActivity.getBinding().txtNewsDate;
        Intrinsics.checkNotNullExpressionValue(txtNewsDate, "binding.txtNewsDate");
        YoutubeSnippet snippet2 = youtubeItem.getSnippet();
        // The date text is cleared when the snippet or its publish time is absent, so the previous
        // item's date is not left showing.
        txtNewsDate.setText(snippet2 != null && snippet2.getPublishedAt() != null ? app.util.UiExtensionsKt.formatRelativeDate(snippet2.getPublishedAt()) : null);
    }

    public YoutubeItemBinder(YoutubeVideoPlayerActivity youtubeVideoPlayerActivity) {
        this.activity = youtubeVideoPlayerActivity;
    }
}
