/*
 * Wraps a screen's root and list in three generic ViewGroup slots; switchId records which layout
 * was used and controls how getRoot casts the first slot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.animejojo.animjojoapp.R;

public final class TripleContainerBinding implements ViewBinding {
  // selects which layout this binding was created for
  public final int switchId;
  public final ViewGroup firstView;
  public final ViewGroup secondView;
  public final ViewGroup thirdView;

  public TripleContainerBinding(ViewGroup firstView, ViewGroup secondView, ViewGroup thirdView, int switchId) {
    this.switchId = switchId;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  @Override
  public View getRoot() {
    // For switchId 0 the first slot must be a RelativeLayout, and for any other value a
    // SwipeRefreshLayout; a mismatch throws a ClassCastException.
    switch (switchId) {
      case 0:
        return (RelativeLayout) firstView;
      default:
        return (SwipeRefreshLayout) firstView;
    }
  }

  public RecyclerView getRecyclerView() {
    // Throws a ClassCastException unless the second slot holds a RecyclerView, which fits the slot
    // because RecyclerView is a ViewGroup.
    return (RecyclerView) secondView;
  }

  public SwipeRefreshLayout getSwipeUpdate() {
    return (SwipeRefreshLayout) firstView;
  }

  /** Inflates fragment_movies (switchId 1): the SwipeRefreshLayout root around the list. */
  public static TripleContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps parent only as the source of layout parameters, and the
    // root is added by hand afterwards. For that reason, parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The third slot is left null on this path.
    return new TripleContainerBinding((ViewGroup) root, (ViewGroup) root.findViewById(R.id.recyclerView), null, 1);
  }
}
