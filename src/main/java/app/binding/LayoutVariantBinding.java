/*
 * Wraps one of five view-binding layouts in a single class, telling them apart by the
 * layoutVariant number each constructor fixes (0, 3, 4, 2 and 1 in declaration order). All
 * variants share the same loosely typed fields, so a field such as listView may hold a
 * FrameLayout, RecyclerView or ProgressBar depending on the variant. getRoot picks the root
 * through asRelativeLayout or asLinearLayout, which cast contentView or rootContainer back to
 * concrete types. bind builds variant 2 from an inflated view and also remembers that view as
 * scrollRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.animejojo.animjojoapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutVariantBinding implements ViewBinding {
  /**
   * Fixed per constructor and read by the three switch methods; it is the only record of which
   * concrete types the fields hold.
   */
  public final int layoutVariant;

  public final View contentView;

  public final ViewGroup rootContainer;

  public final View listView;

  public final View emptyView;

  public final View footerView;

  public final View headerView;

  public final TextView titleText;

  /**
   * Set only by bind; stays null for instances built directly, which makes variant 2's getRoot
   * fall back to rootContainer.
   */
  private View scrollRoot;

  public LayoutVariantBinding(RelativeLayout contentView,
      LinearLayout rootContainer, FrameLayout listView,
      RelativeLayout footerView, RelativeLayout headerView,
      TextView titleText, Toolbar emptyView) {
    // Variant 0: contentView, headerView and footerView are RelativeLayouts, rootContainer a
    // LinearLayout, emptyView a Toolbar.
    layoutVariant = 0;
    this.contentView = contentView;
    this.rootContainer = rootContainer;
    this.listView = listView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.titleText = titleText;
    this.emptyView = emptyView;
  }

  public LayoutVariantBinding(RelativeLayout contentView, TextView titleText,
      CardView footerView, TextView headerView,
      RecyclerView rootContainer, RecyclerView listView,
      SwipeRefreshLayout emptyView) {
    // Variant 3 puts a RecyclerView in rootContainer, so asLinearLayout throws ClassCastException
    // for it; getRoot avoids that by using contentView.
    layoutVariant = 3;
    this.contentView = contentView;
    this.titleText = titleText;
    this.footerView = footerView;
    this.headerView = headerView;
    this.rootContainer = rootContainer;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  public LayoutVariantBinding(LinearLayout rootContainer, ImageView contentView,
      LinearLayout footerView, TextView titleText,
      LinearLayout headerView, ProgressBar listView,
      RecyclerView emptyView) {
    // Variant 4: rootContainer is a LinearLayout and contentView an ImageView, so only
    // asLinearLayout may be called.
    layoutVariant = 4;
    this.rootContainer = rootContainer;
    this.contentView = contentView;
    this.footerView = footerView;
    this.titleText = titleText;
    this.headerView = headerView;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  public LayoutVariantBinding(LinearLayout rootContainer, TextView titleText,
      TextView contentView, TextView footerView, TextView headerView,
      ProgressBar listView, TextView emptyView) {
    // Variant 2: rootContainer is a LinearLayout, and contentView, footerView, headerView and
    // emptyView are all TextViews.
    layoutVariant = 2;
    this.rootContainer = rootContainer;
    this.titleText = titleText;
    this.contentView = contentView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  public LayoutVariantBinding(LinearLayout rootContainer, ImageView contentView,
      LinearLayout footerView, CircleImageView headerView,
      TextView titleText, RecyclerView listView,
      ProgressBar emptyView) {
    // Variant 1: same root rule as variant 4; headerView is a CircleImageView and listView a
    // RecyclerView.
    layoutVariant = 1;
    this.rootContainer = rootContainer;
    this.contentView = contentView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.titleText = titleText;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  /** Variant 2 from fragment_overview, whose ScrollView root holds the LinearLayout. */
  public static LayoutVariantBinding bind(View view) {
    // The view must be a ViewGroup whose child 0 is the LinearLayout; the other arguments come
    // from findViewById, which returns null when an ID is absent. Mapping: description to
    // titleText, releaseDate to contentView, genres to footerView, headerText to headerView,
    // progress to listView, title to emptyView.
    LayoutVariantBinding binding = new LayoutVariantBinding((LinearLayout) ((ViewGroup) view).getChildAt(0),
        (TextView) view.findViewById(R.id.description), (TextView) view.findViewById(R.id.releaseDate),
        (TextView) view.findViewById(R.id.genres), (TextView) view.findViewById(R.id.headerText),
        (ProgressBar) view.findViewById(R.id.progress), (TextView) view.findViewById(R.id.title));
    // Set after construction because no constructor takes the outer view.
    binding.scrollRoot = view;
    return binding;
  }

  /**
   * Variants 0 and 3 return contentView. Variants 1, 4 and any other value return
   * rootContainer. Variant 2 returns the view passed to bind, or rootContainer when constructed
   * directly. A constructor's variant number must agree with these cases, or the cast below
   * fails.
   */
  @Override
  public final View getRoot() {
    switch (layoutVariant) {
      case 0: {
        RelativeLayout relativeLayout = this.asRelativeLayout();
        return relativeLayout;
      }
      case 1: {
        LinearLayout linearLayout = this.asLinearLayout();
        return linearLayout;
      }
      case 2: {
        LinearLayout linearLayout = this.asLinearLayout();
        return scrollRoot != null ? scrollRoot : linearLayout;
      }
      case 3: {
        RelativeLayout relativeLayout = this.asRelativeLayout();
        return relativeLayout;
      }
      default: {
        LinearLayout linearLayout = this.asLinearLayout();
        return linearLayout;
      }
    }
  }

  /**
   * Casts rootContainer whatever the variant, as all three cases do the same; valid for variants
   * 0, 1, 2 and 4, where a LinearLayout was passed.
   */
  public final LinearLayout asLinearLayout() {
    switch (layoutVariant) {
      case 1: {
        return (LinearLayout)this.rootContainer;
      }
      case 2: {
        return (LinearLayout)this.rootContainer;
      }
      default: {
        return (LinearLayout)this.rootContainer;
      }
    }
  }

  /**
   * Casts contentView for every variant; only variants 0 and 3 pass a RelativeLayout, and any
   * other variant throws ClassCastException.
   */
  public final RelativeLayout asRelativeLayout() {
    switch (layoutVariant) {
      case 0: {
        return (RelativeLayout)this.contentView;
      }
      default: {
        return (RelativeLayout)this.contentView;
      }
    }
  }
}
