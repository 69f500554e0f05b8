/*
 * Binds an already inflated view tree that holds a list and a swipe-to-refresh container. bind
 * looks up both children by ID and builds the binding, or throws naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animejojo.animjojoapp.R;

public final class RecyclerSwipeBinding implements ViewBinding {
  public final int layoutId;
  public final RelativeLayout rootLayout;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeLayout;

  public RecyclerSwipeBinding(RelativeLayout rootLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeLayout,
      int layoutId) {
    this.layoutId = layoutId;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  public View getRoot() {
    switch (layoutId) {
      default:
        return rootLayout;
    }
  }

  public static RecyclerSwipeBinding bind(View rootView) {
    int id;
    // The labeled block lets either failed lookup jump straight to the error path with id still
    // holding the ID being searched for. For example, if the swipe layout is absent, id is
    // R.id.swipeLayout when the break happens.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other class fails here with a
      // ClassCastException.
      return new RecyclerSwipeBinding((RelativeLayout) rootView, recyclerView, swipeLayout, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
