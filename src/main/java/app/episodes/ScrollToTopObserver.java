/*
 * Adapter observer for AnimeFragment's list. Whenever items are inserted it scrolls the
 * RecyclerView back to position 0, so new results show from the top, and then makes a logging
 * call.
 */
package app.episodes;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentAnimeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTopObserver extends RecyclerView.AdapterDataObserver {
  public final AnimeFragment fragment;

  public ScrollToTopObserver(AnimeFragment animeFragment) {
    this.fragment = animeFragment;
  }

  public final void onItemRangeInserted(int positionStart, int itemCount) {
    // Throws if the fragment's binding has not been set yet. A missing layout manager only skips
    // the scroll.
    FragmentAnimeBinding binding = this.fragment.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
    if (layoutManager != null) {
      layoutManager.scrollToPosition(0);
    }
    bo.a_2 logTree = bo.b_2.a;
    Object[] logArgs = new Object[0];
    logTree.getClass();
    bo.a_2.a(logArgs);
  }
}
