/*
 * Handles choices from the episode sort popup. Picking ascending or descending stores "asc" or
 * "desc" in the fragment's sortOrder, reloads the episodes, and shows the matching label in the
 * header.
 */
package app.episodes;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.animejojo.animjojoapp.R;

import app.binding.ToolbarSearchBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SortMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  public final EpisodeListFragment fragment;

  public SortMenuItemListener(EpisodeListFragment episodeListFragment) {
    this.fragment = episodeListFragment;
  }

  public final boolean onMenuItemClick(MenuItem menuItem) {
    String str = null;
    EpisodeListFragment episodeListFragment = this.fragment;
    Intrinsics.checkNotNullParameter(episodeListFragment, "this$0");
    int itemId = menuItem.getItemId();
    if (itemId == R.id.ascending) {
      // The list reloads only when the order actually changes. Picking the current order just
      // refreshes the label.
      if (!Intrinsics.areEqual(episodeListFragment.sortOrder, "asc")) {
        episodeListFragment.sortOrder = "asc";
        episodeListFragment.loadEpisodes(true);
      }
      ToolbarSearchBinding binding = episodeListFragment.binding;
      Intrinsics.checkNotNull(binding);
      // With no context the label is set to null, which clears the header text.
      Context context = episodeListFragment.getContext();
      if (context != null) {
        str = context.getString(R.string.ascending);
      }
      binding.headerText.setText(str);
    } else if (itemId == R.id.descending) {
      if (!Intrinsics.areEqual(episodeListFragment.sortOrder, "desc")) {
        episodeListFragment.sortOrder = "desc";
        episodeListFragment.loadEpisodes(true);
      }
      ToolbarSearchBinding binding = episodeListFragment.binding;
      Intrinsics.checkNotNull(binding);
      Context context = episodeListFragment.getContext();
      if (context != null) {
        str = context.getString(R.string.descending);
      }
      binding.headerText.setText(str);
    }
    // The click is reported as handled for every item, including ids that match neither branch.
    return true;
  }
}
