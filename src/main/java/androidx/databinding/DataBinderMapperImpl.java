// The app's layout-to-binding map, as the data binding compiler would generate it from the
// "layout/NAME_0" tags of the binding layouts in res/layout.
package androidx.databinding;

import android.view.View;

import com.animejojo.animjojoapp.R;

import app.binding.*;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.anime_item) return new AnimeCardBinding(view, component);
        if (layoutId == R.layout.anime_item_wide) return new AnimeItemBindingImpl(view, component);
        if (layoutId == R.layout.anime_item_wide_no_image) return new AnimeDetailBinding(view, component);
        if (layoutId == R.layout.anime_request_item) return new AnimeRequestedItemBinding(view, component);
        if (layoutId == R.layout.subscriber_layout_item) return new AnimeImageItemBinding(view, component);
        if (layoutId == R.layout.history_item) return new EpisodeItemBinding(view, component);
        if (layoutId == R.layout.small_video_item_layout) return new EpisodeDetailBinding(view, component);
        if (layoutId == R.layout.season_detail_view) return new VideosSortBinding(view, component);
        if (layoutId == R.layout.season_item_layout) return new SeasonItemBinding(view, component);
        if (layoutId == R.layout.comment_item) return new CommentItemBinding(view, component);
        if (layoutId == R.layout.link_list_item) return new ServerLinkItemBinding(view, component);
        if (layoutId == R.layout.layout_genre_item) return new GenreItemBinding(view, component);
        if (layoutId == R.layout.layout_header_item) return new HeaderTextBinding(view, component);
        if (layoutId == R.layout.ad_unified) return new FrameContainerBinding(view, component);
        if (layoutId == R.layout.layout_loading_item) return new ProgressBinding(view, component);
        if (layoutId == R.layout.payment_item_layout) return new PaymentItemBindingImpl(view, component);
        if (layoutId == R.layout.layout_video_thumb_item) return new VideoThumbnailBinding(view, component);
        if (layoutId == R.layout.home_fragment_video_item_no_image) return new RenneZoItemBinding(view, component);
        if (layoutId == R.layout.big_video_item_layout) return new RenneZoBindingImpl(view, component);
        if (layoutId == R.layout.upcoming_anime_item) return new UpcomingItemBinding(view, component);
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (!tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        return view(tag.substring(7, tag.length() - 2));
    }

    private static int view(String name) {
        try {
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
