/*
 * Click handler for three EpisodeListFragment controls, selected by index. Index 0 opens the sort
 * popup. Index 1 runs a season/episode search. Any other index clears the search inputs and
 * reloads the full list. The search path marks the fragment as loading, empties the list, shows a
 * loading item, and starts a coroutine on the fragment's lifecycle scope, so that work ends with
 * the fragment's lifecycle.
 */
package app.episodes;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.lifecycle.LifecycleOwnerKt;

import com.animejojo.animjojoapp.R;

import adapters.MultiTypeAdapter;
import app.binding.ToolbarSearchBinding;
import app.util.UiExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SortClickListener implements View.OnClickListener {
  public final int index;
  public final EpisodeListFragment fragment;

  public SortClickListener(EpisodeListFragment episodeListFragment, int i) {
    this.index = i;
    this.fragment = episodeListFragment;
  }

  public final void onClick(View view) {
    EpisodeListFragment episodeListFragment = this.fragment;
    switch (this.index) {
      case 0:
        Intrinsics.checkNotNullParameter(episodeListFragment, "this$0");
        PopupMenu popupMenu = new PopupMenu(episodeListFragment.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.sorting_menu, popupMenu.getMenu());
        popupMenu.show();
        // Menu choices go to SortMenuItemListener, which updates sortOrder and reloads.
        popupMenu.setOnMenuItemClickListener(
            new SortMenuItemListener(episodeListFragment));
        return;
      case 1:
        Intrinsics.checkNotNullParameter(episodeListFragment, "this$0");
        ToolbarSearchBinding queryBinding = episodeListFragment.binding;
        Intrinsics.checkNotNull(queryBinding);
        // toIntOrNull returns null for empty or non-numeric text, such as "" or "3a", so either
        // field may be left blank.
        Integer queryNumber = kotlin.text.StringsKt.toIntOrNull(((EditText) queryBinding.queryInput).getText().toString());
        ToolbarSearchBinding searchBinding = episodeListFragment.binding;
        Intrinsics.checkNotNull(searchBinding);
        Integer searchNumber = kotlin.text.StringsKt.toIntOrNull(((EditText) searchBinding.searchInput).getText().toString());
        // At least one number is required. For example, queryInput "2" with an empty searchInput
        // proceeds with queryNumber 2 and searchNumber null.
        if (queryNumber != null || searchNumber != null) {
          episodeListFragment.isLoading = true;
          MultiTypeAdapter clearAdapter = episodeListFragment.adapter;
          if (clearAdapter != null) {
            clearAdapter.clear();
          }
          MultiTypeAdapter loadingAdapter = episodeListFragment.adapter;
          if (loadingAdapter != null) {
            loadingAdapter.addLoadingItem();
          }
          // The argument order matters: searchNumber is passed before queryNumber.
          builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(episodeListFragment),
              null, 0,
              (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, cont) -> LoadEpisodesCoroutineKt.loadEpisodesCoroutine(episodeListFragment, searchNumber, queryNumber, (kotlin.coroutines.Continuation) cont), 3);
          return;
        }
        // If neither field parsed, only a message is shown and the list stays unchanged.
        UiExtensionsKt.launchFragmentTask(0, episodeListFragment,
            "Please enter at least season no or episode no!");
        return;
      default:
        Intrinsics.checkNotNullParameter(episodeListFragment, "this$0");
        ToolbarSearchBinding queryResetBinding = episodeListFragment.binding;
        Intrinsics.checkNotNull(queryResetBinding);
        ((EditText) queryResetBinding.queryInput).setText((CharSequence) null);
        ToolbarSearchBinding searchResetBinding = episodeListFragment.binding;
        Intrinsics.checkNotNull(searchResetBinding);
        ((EditText) searchResetBinding.searchInput).setText((CharSequence) null);
        // Passes true, the same flag the sort menu uses when it reloads after an order change.
        episodeListFragment.loadEpisodes(true);
        return;
    }
  }
}
