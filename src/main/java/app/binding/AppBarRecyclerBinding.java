/*
 * Holds the views of either of two layouts in one set of fields, and each constructor records in
 * layoutId which layout it came from. Field types are widened to ViewGroup or View because the two
 * layouts place different view classes in the same slot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarRecyclerBinding implements ViewBinding {
  // selects which layout this binding was created for
  public final int layoutId;
  public final RelativeLayout rootLayout;
  public final ImageView imageView;
  public final RecyclerView recyclerView;
  public final ViewGroup headerLayout;
  public final View extraView;

  /**
   * Layout 0: the header is a RelativeLayout and extraView is a SwipeRefreshLayout.
   */
  public AppBarRecyclerBinding(RelativeLayout rootLayout, ImageView imageView, RecyclerView recyclerView,
      RelativeLayout headerLayout, SwipeRefreshLayout extraView, RelativeLayout innerLayout) {
    layoutId = 0;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.extraView = extraView;
  }

  /**
   * Layout 1: the header is an AppBarLayout and extraView is a TextView.
   */
  public AppBarRecyclerBinding(RelativeLayout rootLayout, AppBarLayout headerLayout, ImageView imageView,
      ProgressBar progressBar, RecyclerView recyclerView, TextView extraView) {
    layoutId = 1;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.extraView = extraView;
  }

  @Override
  public View getRoot() {
    // Both layouts use rootLayout as their root, so layoutId does not change the result.
    switch (layoutId) {
      default:
        return rootLayout;
    }
  }
}
