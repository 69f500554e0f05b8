package app.episodes;

/**
 * Holds a reference to an AnimeFragment.
 */
public final class FragmentRef {
  public final AnimeFragment fragment;

  public FragmentRef(AnimeFragment animeFragment) {
    this.fragment = animeFragment;
  }
}
