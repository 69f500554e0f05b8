/*
 * LiveData observer that delivers loaded results into one of four fragments, and the index decides
 * which fragment type the shared field is cast to. Index 0 fills EpisodeListFragment from a
 * kotlin.Result carrying an AnimeDetail: the last-watched banner, the episode list, the
 * empty-state message and a reset of endless scrolling, or an error message on failure. Index 1
 * shows OverviewFragment's text or its error. Index 2 pushes a list into SubscriberFragment's
 * adapter, and the default case does the same for UserAnimeFragment. Index 1 and the default case
 * also hide a progress bar.
 */
package app.episodes;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.DetailActivity;
import com.calbetor.animapp.model.EpisodeModel;
import com.calbetor.animapp.model.VideoHistoryItem;

import adapters.LoadMoreAdapter;
import adapters.MultiTypeAdapter;
import app.binding.LayoutVariantBinding;
import app.binding.ToolbarSearchBinding;
import app.profile.anime.UserAnimeFragment;
import app.ui.DispatchClickListener;
import app.util.AppUtils;
import app.util.EndlessScrollListener;
import app.util.UiExtensionsKt;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The index must match the concrete type of fragment, because each case casts it; a mismatch
 * throws ClassCastException.
 */
public final class DetailObserver implements Observer {
  public final int index;
  public final ProgressFragment fragment;

  public DetailObserver(ProgressFragment progressFragment, int i) {
    this.index = i;
    this.fragment = progressFragment;
  }

  public final void onChanged(Object obj) {
    View view = null;
    // Default error text. Case 0 reuses this variable for the last-watched label, and both result
    // cases replace it with the exception's message when there is one.
    String str = "Something Went Wrong Please try again later!";
    ProgressFragment progressFragment = this.fragment;
    switch (this.index) {
      case 0:
        EpisodeListFragment episodeListFragment = (EpisodeListFragment) progressFragment;
        kotlin.Result result = (kotlin.Result) obj;
        Intrinsics.checkNotNullParameter(episodeListFragment, "this$0");
        bo.a_2 logTree = bo.b_2.a;
        Objects.toString(result);
        Object[] logArgs = new Object[0];
        logTree.getClass();
        bo.a_2.a(logArgs);
        // The flag is cleared before the result is inspected, so success and failure both end the
        // loading state.
        episodeListFragment.isLoading = false;
        Intrinsics.checkNotNullExpressionValue(result, "it");
        Object value = support.ResultSupport.value(result);
        // A kotlin.Result.Failure value takes the error branch. Any other value must be an AnimeDetail.
        if (!(value instanceof kotlin.Result.Failure)) {
          ResultKt.throwOnFailure(value);
          DetailActivity.AnimeDetail animeDetail = (DetailActivity.AnimeDetail) value;
          List<EpisodeModel> episodes = animeDetail.getEpisodes();
          List<VideoHistoryItem> history = animeDetail.getHistory();
          // Only the first history entry is shown. An empty history leaves the banner as it was.
          if (!history.isEmpty()) {
            VideoHistoryItem videoHistoryItem = (VideoHistoryItem) kotlin.collections.CollectionsKt.firstOrNull(history);
            if (videoHistoryItem != null) {
              ToolbarSearchBinding historyBinding = episodeListFragment.binding;
              Intrinsics.checkNotNull(historyBinding);
              ((RelativeLayout) historyBinding.containerLayout).setVisibility(View.VISIBLE);
              ToolbarSearchBinding labelBinding = episodeListFragment.binding;
              Intrinsics.checkNotNull(labelBinding);
              int seasonType = videoHistoryItem.getSeasonType();
              // Season type 2 marks a movie, so season number 3 gives "Last watched: Movie 3".
              // Other types build an S/EP label from the season and episode numbers.
              if (seasonType == 2) {
                str = "Last watched: Movie " + videoHistoryItem.getSeasonNumber();
              } else {
                str = androidx.compose.animation.a_2.p("Last watched: S", videoHistoryItem.getSeasonNumber(),
                    " EP", videoHistoryItem.getEpisodeNumber());
              }
              labelBinding.subtitleView.setText(str);
              // A watch time that fails to parse or format is ignored, and the timestamp view
              // keeps its previous text.
              try {
                ToolbarSearchBinding timestampBinding = episodeListFragment.binding;
                Intrinsics.checkNotNull(timestampBinding);
                TextView textView = timestampBinding.titleView;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.lastWatchTimestamp");
                UiExtensionsKt.setRelativeTimeText(textView,
                    AppUtils.parseDateTime(videoHistoryItem.getWatchHistoryTime()).getTime());
              } catch (Exception unused) {
              }
              // Tapping the banner hands this history entry to DispatchClickListener with index 9.
              ToolbarSearchBinding clickBinding = episodeListFragment.binding;
              Intrinsics.checkNotNull(clickBinding);
              ((RelativeLayout) clickBinding.containerLayout).setOnClickListener(
                  new DispatchClickListener(9, episodeListFragment, videoHistoryItem));
            }
          }
          // The adapter is cleared first and then filled below with the new episodes.
          MultiTypeAdapter clearAdapter = episodeListFragment.adapter;
          if (clearAdapter != null) {
            clearAdapter.clear();
          }
          if (!episodes.isEmpty()) {
            // The last episode's video id is the paging cursor.
            episodeListFragment.pageIndex =
                ((EpisodeModel) episodes.get(episodes.size() - 1)).getVideoId();
            // Release dates are formatted in place on each episode model before the models reach
            // the adapter.
            for (EpisodeModel episode : episodes) {
              UiExtensionsKt.formatEpisodeReleaseDates(episode);
            }
          }
          MultiTypeAdapter itemsAdapter = episodeListFragment.adapter;
          if (itemsAdapter != null) {
            // collectionSizeOrDefault only sizes the new list to the episode count. Each episode
            // is completed by fillAnimeInfo and added in its original order.
            List<EpisodeModel> arrayList = new ArrayList<>(
                kotlin.collections.CollectionsKt.collectionSizeOrDefault(episodes, 10));
            for (EpisodeModel episodeModel : episodes) {
              episodeListFragment.fillAnimeInfo(episodeModel);
              arrayList.add(episodeModel);
            }
            itemsAdapter.setItems(arrayList);
          }
          MultiTypeAdapter countAdapter = episodeListFragment.adapter;
          // If the adapter is empty after the update, the message view shows the "available soon"
          // text instead of a list.
          if (countAdapter != null && countAdapter.getItemCount() == 0) {
            ToolbarSearchBinding emptyBinding = episodeListFragment.binding;
            Intrinsics.checkNotNull(emptyBinding);
            emptyBinding.countView.setText(R.string.video_will_be_available_soon);
            ToolbarSearchBinding emptyMessageBinding = episodeListFragment.binding;
            Intrinsics.checkNotNull(emptyMessageBinding);
            View emptyMessage = emptyMessageBinding.countView;
            Intrinsics.checkNotNullExpressionValue(emptyMessage, "binding.message");
            emptyMessage.setVisibility(View.VISIBLE);
          }
          // Paging restarts for the fresh list: page and previousTotal go back to 0 and loading is
          // set to true.
          EndlessScrollListener endlessScrollListener = episodeListFragment.scrollListener;
          if (endlessScrollListener != null) {
            endlessScrollListener.page = 0;
            endlessScrollListener.previousTotal = 0;
            endlessScrollListener.loading = true;
          }
          ToolbarSearchBinding doneBinding = episodeListFragment.binding;
          Intrinsics.checkNotNull(doneBinding);
          View doneMessage = doneBinding.countView;
          Intrinsics.checkNotNullExpressionValue(doneMessage, "binding.message");
          // Reuses countAdapter from above. The message is hidden when there is no adapter or when
          // it now holds items, and stays visible in the empty case.
          if (countAdapter == null || countAdapter.getItemCount() != 0) {
            doneMessage.setVisibility(View.GONE);
          }
        } else {
          // A failure's exception message replaces the default text when that message is non-null.
          Throwable error = support.ResultSupport.exceptionOrNull(value);
          if (error != null) {
            String message = error.getMessage();
            if (message != null) {
              str = message;
            }
          }
          // The same text is passed to launchFragmentTask with 1 and is also shown in the message
          // view.
          UiExtensionsKt.launchFragmentTask(1, episodeListFragment, str);
          ToolbarSearchBinding errorBinding = episodeListFragment.binding;
          Intrinsics.checkNotNull(errorBinding);
          errorBinding.countView.setText(str);
          ToolbarSearchBinding errorMessageBinding = episodeListFragment.binding;
          Intrinsics.checkNotNull(errorMessageBinding);
          View errorMessage = errorMessageBinding.countView;
          Intrinsics.checkNotNullExpressionValue(errorMessage, "binding.message");
          errorMessage.setVisibility(View.VISIBLE);
        }
        return;
      case 1:
        OverviewFragment overviewFragment = (OverviewFragment) progressFragment;
        kotlin.Result overviewResult = (kotlin.Result) obj;
        Intrinsics.checkNotNullParameter(overviewFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(overviewResult, "it");
        Object overviewValue = support.ResultSupport.value(overviewResult);
        boolean isFailure = overviewValue instanceof kotlin.Result.Failure;
        if (!isFailure) {
          LayoutVariantBinding headerBinding = overviewFragment.binding;
          TextView headerView = null;
          if (headerBinding != null) {
            headerView = (TextView) headerBinding.headerView;
          }
          if (headerView != null) {
            headerView.setVisibility(View.GONE);
          }
          // Inside the success branch isFailure is false, so the value itself is checked. A blank
          // or empty text leaves the title unchanged.
          if (UiExtensionsKt.isNotBlankText((CharSequence) (isFailure ? null : overviewValue))) {
            LayoutVariantBinding titleBinding = overviewFragment.binding;
            TextView titleView = null;
            if (titleBinding != null) {
              titleView = titleBinding.titleText;
            }
            if (titleView != null) {
              titleView.setText((CharSequence) (isFailure ? null : overviewValue));
            }
          }
        } else {
          // On failure headerView is made visible, and the error text is written into that same
          // view.
          LayoutVariantBinding errorHeaderBinding = overviewFragment.binding;
          TextView errorHeader = null;
          if (errorHeaderBinding != null) {
            errorHeader = (TextView) errorHeaderBinding.headerView;
          }
          if (errorHeader != null) {
            errorHeader.setVisibility(View.VISIBLE);
          }
          LayoutVariantBinding errorTextBinding = overviewFragment.binding;
          TextView errorText = null;
          if (errorTextBinding != null) {
            errorText = (TextView) errorTextBinding.headerView;
          }
          if (errorText != null) {
            Throwable overviewError = support.ResultSupport.exceptionOrNull(overviewValue);
            if (overviewError != null) {
              String overviewMessage = overviewError.getMessage();
              if (overviewMessage != null) {
                str = overviewMessage;
              }
            }
            errorText.setText(str);
          }
        }
        // This runs for success and failure alike, so the progress bar is hidden once any result
        // arrives. A null binding skips every view update.
        LayoutVariantBinding progressBinding = overviewFragment.binding;
        if (progressBinding != null) {
          view = (ProgressBar) progressBinding.listView;
        }
        if (view != null) {
          view.setVisibility(View.GONE);
        }
        return;
      case 2:
        SubscriberFragment subscriberFragment = (SubscriberFragment) progressFragment;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(subscriberFragment, "this$0");
        Intrinsics.checkNotNullParameter(list, "items");
        // Without an adapter the list is dropped. This case does not touch any progress bar.
        LoadMoreAdapter loadMoreAdapter = subscriberFragment.itemAdapter;
        if (loadMoreAdapter != null) {
          loadMoreAdapter.setItems(list);
          return;
        }
        return;
      default:
        // The items go to the adapter if one exists, and the progress bar is hidden either way.
        UserAnimeFragment userAnimeFragment = (UserAnimeFragment) progressFragment;
        List userItems = (List) obj;
        LoadMoreAdapter userAdapter = userAnimeFragment.getAdapter();
        if (userAdapter != null) {
          Intrinsics.checkNotNullExpressionValue(userItems, "it");
          userAdapter.setItems(userItems);
        }
        LayoutVariantBinding layoutVariantBinding = userAnimeFragment.getBinding();
        if (layoutVariantBinding != null) {
          view = (ProgressBar) layoutVariantBinding.listView;
        }
        if (view != null) {
          view.setVisibility(View.GONE);
        }
        return;
    }
  }
}
