/*
 * Detects when a list has been scrolled near its end and asks the owning screen for the next page.
 * onScrolled reads the item count and last visible position and keeps previousTotal, loading and
 * page in step with the list. When the end is near, it hands the request to a host screen picked
 * by the ManagerScrollListener kind. loading stays true from a request until the item count
 * changes, so one scroll gesture cannot fire many requests.
 */
package app.util;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calbetor.animapp.activities.AnimeRequestActivity;
import com.calbetor.animapp.activities.YoutubeVideoPlayerActivity;

import app.binding.LayoutVariantBinding;
import app.binding.SubscriberBinding;
import app.binding.RecyclerSwipeBinding;
import app.binding.ToolbarSearchBinding;
import app.binding.YoutubePlayerBinding;
import app.comments.CommentsFragment;
import app.episodes.EpisodeListFragment;
import app.episodes.SubscriberFragment;
import app.rennezo.HomeFragment;
import app.rennezo.YoutubeHomeFragment;
import app.logging.LogDispatcher;
import app.ui.AnimeListLoader;
import app.ui.ManagerScrollListener;
import builders.CoroutineBuilders;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Must be non-null by the first scroll, or onScrolled throws a NullPointerException.
     */
    public final LinearLayoutManager layoutManager;
    /**
     * A load starts once the last visible position plus this margin exceeds the item count: with
     * 20 items it starts at index 16, since 16 + 5 = 21 > 20, but not at 15, since 15 + 5 = 20.
     */
    public final int visibleThreshold = 5;
    /**
     * Item count recorded when the last page arrived; a larger count ends the wait for a page, and
     * a smaller one restarts paging.
     */
    public int previousTotal = 0;
    public boolean loading = true;

    /**
     * Count of requests since paging last restarted; it returns to 0 when the list shrinks.
     */
    public int page = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        Intrinsics.checkNotNullParameter(view, "view");
        LinearLayoutManager layoutManager = this.layoutManager;
        Intrinsics.checkNotNull(layoutManager);
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition;
        // For a staggered grid each span reports its own last visible position, and the largest
        // one is kept.
        if ((Object) layoutManager instanceof StaggeredGridLayoutManager manager) {
            int[] lastVisibleItemPositions = manager.findLastVisibleItemPositions(null);
            Intrinsics.checkNotNullExpressionValue(lastVisibleItemPositions, "lastVisibleItemPositions");
            firstVisibleItemPosition = 0;
            for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                if (i == 0) {
                    firstVisibleItemPosition = lastVisibleItemPositions[i];
                } else if (lastVisibleItemPositions[i] > firstVisibleItemPosition) {
                    firstVisibleItemPosition = lastVisibleItemPositions[i];
                }
            }
        } else {
            if (layoutManager instanceof GridLayoutManager manager) {
                firstVisibleItemPosition = manager.findLastVisibleItemPosition();
            } else {
                firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        }

        // A shrinking list restarts paging. With previousTotal 40 and a new count of 0, page
        // becomes 0, previousTotal 0 and loading true, so the next rows to arrive count as a page.
        // A shrink to 10 keeps loading as it was.
        if (totalItemCount < previousTotal) {
            page = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // While a request is pending, only growth past previousTotal counts as its page arriving:
        // 20 rows after previousTotal 0 clear loading and record 20.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // A request is made only when no page is pending and the end is within visibleThreshold;
        // page is raised before the host is asked.
        if (!loading &&
                (firstVisibleItemPosition + visibleThreshold) > totalItemCount) {
            page = page + 1;
            // Load the next page for the screen that owns this listener
            ManagerScrollListener listener = (ManagerScrollListener) this;
            int kind = listener.kind;
            Object host = listener.target;
            switch (kind) {
                case 0: {
                    LogDispatcher.debug(new Object[0]);
                    AnimeRequestActivity activity = (AnimeRequestActivity) host;
                    // In search mode, result page page + 1 is asked for only while page is below
                    // totalPages and the query is not blank; loading is still set to true below.
                    if (activity.searchMode) {
                        if (page < activity.totalPages
                                && !StringsKt.isBlank(((EditText) activity.getBinding().searchText).getText().toString())) {
                            activity.search(page + 1, ((EditText) activity.getBinding().searchText).getText().toString());
                        }
                        break;
                    }
                    // Outside search mode, the progress bar is shown and AnimeListLoader runs in
                    // the activity's lifecycle scope with the current item count.
                    activity.getBinding().progressBar.setVisibility(View.VISIBLE);
                    CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, 0,
                            new AnimeListLoader(totalItemCount, activity, null), 3);
                    break;
                }
                case 1: {
                    YoutubeVideoPlayerActivity activity = (YoutubeVideoPlayerActivity) host;
                    YoutubePlayerBinding binding = activity.getBinding();
                    Runnable task = activity::loadNextPage;
                    // Posting runs the load after this scroll callback returns instead of inside
                    // it.
                    binding.recyclerView.post(task);
                    break;
                }
                case 2: {
                    EpisodeListFragment fragment = (EpisodeListFragment) host;
                    // Once lastPageReached is set, no more episodes are requested; a null binding
                    // here throws a NullPointerException.
                    if (!fragment.lastPageReached) {
                        ToolbarSearchBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((RecyclerView) binding.listView).post(() -> fragment.loadEpisodes(false));
                    }
                    break;
                }
                case 3: {
                    SubscriberFragment fragment = (SubscriberFragment) host;
                    SubscriberBinding binding = fragment.binding;
                    // The posted task launches loadEpisodes(false) as a coroutine in the
                    // fragment's lifecycle scope, so it is cancelled along with that scope.
                    Intrinsics.checkNotNull(binding);
                    ((RecyclerView) binding.recyclerView).post(() -> CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, (kotlin.jvm.functions.Function2<Object, Object, Object>) (s, c) -> fragment.loadEpisodes(false, (kotlin.coroutines.Continuation) c), 3));
                    break;
                }
                case 4: {
                    HomeFragment fragment = (HomeFragment) host;
                    RecyclerSwipeBinding binding = fragment.getBinding();
                    // A missing binding or recycler view skips the request, but loading is still
                    // set to true below.
                    if (binding != null) {
                        View recyclerView = binding.recyclerView;
                        if (recyclerView != null) {
                            // One page at a time: a loading row trails the list until the page
                            // arrives, and the wall's loader removes it before appending.
                            recyclerView.post(() -> {
                                // The flag is set before the loading row is added, so a second
                                // posted task from another scroll event sees it and does nothing.
                                if (!fragment.getLoading()) {
                                    fragment.setLoading(true);
                                    fragment.getAdapter().addLoadingItem();
                                    fragment.loadEpisodes(false);
                                }
                            });
                        }
                    }
                    break;
                }
                case 5: {
                    YoutubeHomeFragment fragment = (YoutubeHomeFragment) host;
                    RecyclerSwipeBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // As on the wall, one page at a time, with a loading row until it arrives.
                    Runnable task = () -> {
                        if (!fragment.isLoading()) {
                            fragment.getAdapter().addLoadingItem();
                            fragment.loadVideos(fragment.getNextPageToken(), null);
                        }
                    };
                    binding.recyclerView.post(task);
                    break;
                }
                default: {
                    // Any kind other than 0 to 5 is treated as a CommentsFragment; an unset
                    // recyclerView throws here.
                    CommentsFragment fragment = (CommentsFragment) host;
                    View recyclerView = fragment.recyclerView;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    recyclerView.post(() -> CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, (kotlin.jvm.functions.Function2<Object, Object, Object>) (s, c) -> app.comments.LoadCommentsSuspendLambdaKt.loadComments(fragment, true, (kotlin.coroutines.Continuation) c), 3));
                    break;
                }
            }
            // Set after every branch, including those that requested nothing, so nothing further
            // fires until the item count grows past or falls below previousTotal.
            loading = true;
        }
    }
}
