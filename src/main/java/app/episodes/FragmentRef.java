/*
 * Opens the detail screen for a clicked anime item, building the intent from the item's anime id.
 * It does nothing when the fragment has no context, as when it is detached.
 */
package app.episodes;

public final class FragmentRef {
  public final AnimeFragment fragment;

  public FragmentRef(AnimeFragment animeFragment) {
    this.fragment = animeFragment;
  }

  public final void onItemViewClick(android.view.View view, com.calbetor.animapp.model.AnimeModel item) {
    android.content.Context context = fragment.getContext();
    if (context != null) {
      fragment.startActivity(app.helpers.AppHelpers.createDetailIntent(item.getAnimeId(), context));
    }
  }
}
