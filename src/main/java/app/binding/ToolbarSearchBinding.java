/*
 * Gives one set of named fields over two different screen layouts, so callers reach matching roles
 * without knowing which layout was inflated. The first constructor records layoutVariant 0 for a
 * coordinator-based layout, and the second records 1 for a RelativeLayout list screen. inflate
 * builds the second form from fragment_episode_list, and getRoot picks the root by variant. Fields
 * typed as View hold different widget classes in the two layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.animejojo.animjojoapp.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ToolbarSearchBinding implements ViewBinding {
  /**
   * Only 0 or 1, fixed by whichever constructor ran; getRoot depends on it.
   */
  public final int layoutVariant;
  
  @NonNull
  public final RelativeLayout rootLayout;
  
  @NonNull
  public final TextView titleView;
  
  @NonNull
  public final TextView headerText;

  @NonNull
  public final ViewGroup containerLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView logoView;

  /**
   * Typed as View because variant 0 puts an AppBarLayout here and variant 1 an image button, so
   * casting is only correct after checking layoutVariant.
   */
  @NonNull
  public final View actionButton;
  
  @NonNull
  public final View navigationButton;
  
  @NonNull
  public final View queryInput;

  @NonNull
  public final View searchInput;
  
  @NonNull
  public final View listView;
  
  @NonNull
  public final View panelLayout;

  /**
   * Variant 0: navigationButton holds the outer CoordinatorLayout that getRoot returns, while
   * rootLayout is only an inner RelativeLayout.
   */
  public ToolbarSearchBinding(
      @NonNull CoordinatorLayout navigationButton,
      @NonNull TextView animeTitle,
      @NonNull AppBarLayout actionButton,
      @NonNull ImageView animeImage,
      @NonNull CollapsingToolbarLayout queryInput,
      @NonNull TextView details,
      @NonNull TextView details2,
      @NonNull FloatingActionButton panelLayout,
      @NonNull ImageView appCompatImageView,
      @NonNull CoordinatorLayout searchInput,
      @NonNull RelativeLayout imageLayout,
      @NonNull TextView description,
      @NonNull TextView listView,
      @NonNull Toolbar containerLayout
  ) {
    this.layoutVariant = 0;
    this.navigationButton = navigationButton;
    this.titleView = animeTitle;
    this.actionButton = actionButton;
    this.logoView = animeImage;
    this.queryInput = queryInput;
    this.subtitleView = details;
    this.countView = details2;
    this.panelLayout = panelLayout;
    this.iconView = appCompatImageView;
    this.searchInput = searchInput;
    this.rootLayout = imageLayout;
    this.headerText = description;
    this.listView = listView;
    this.containerLayout = containerLayout;
  }

  /**
   * Variant 1: rootView is the root, searchInput receives the EditText named animeTitle, and
   * containerLayout receives the RelativeLayout named searchInput, so parameter names do not match
   * field names.
   */
  public ToolbarSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton navigationButton,
      @NonNull ImageView animeImage,
      @NonNull EditText animeTitle,
      @NonNull TextView details,
      @NonNull TextView details2,
      @NonNull TextView appCompatImageView,
      @NonNull RecyclerView listView,
      @NonNull ImageView appCompatImageView2,
      @NonNull AppCompatImageButton actionButton,
      @NonNull EditText queryInput,
      @NonNull RelativeLayout panelLayout,
      @NonNull TextView description,
      @NonNull RelativeLayout searchInput) {
    this.layoutVariant = 1;
    this.rootLayout = rootView;
    this.navigationButton = navigationButton;
    this.logoView = animeImage;
    this.searchInput = animeTitle;
    this.titleView = details;
    this.subtitleView = details2;
    this.countView = appCompatImageView;
    this.listView = listView;
    this.iconView = appCompatImageView2;
    this.actionButton = actionButton;
    this.queryInput = queryInput;
    this.panelLayout = panelLayout;
    this.headerText = description;
    this.containerLayout = searchInput;
  }

  /** Variant 1 from fragment_episode_list. */
  public static ToolbarSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflating with attachToRoot false and adding the view afterwards returns the inflated view
    // itself, which the constructor needs as its RelativeLayout root; with attach true, the parent
    // must not be null.
    View v = inflater.inflate(R.layout.fragment_episode_list, parent, false);
    if (attach) parent.addView(v);
    // Each findViewById result is inferred to the matching parameter type; an id that points to a
    // different widget class throws ClassCastException, and a missing id yields null.
    return new ToolbarSearchBinding((RelativeLayout) v, v.findViewById(R.id.reset_btn),
        v.findViewById(R.id.sort_icon), v.findViewById(R.id.season_no), v.findViewById(R.id.last_watch_timestamp),
        v.findViewById(R.id.last_watched), v.findViewById(R.id.message), v.findViewById(R.id.episode_list),
        v.findViewById(R.id.last_watched_icon), v.findViewById(R.id.search_btn), v.findViewById(R.id.episode_no),
        v.findViewById(R.id.sort_layout), v.findViewById(R.id.sort_order), v.findViewById(R.id.last_watched_layout));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Variant 0 returns the CoordinatorLayout stored in navigationButton; any other value returns
    // rootLayout.
    switch (this.layoutVariant) {
      case 0:
        return (CoordinatorLayout) navigationButton;
      default:
        return rootLayout;
    }
  }
}
