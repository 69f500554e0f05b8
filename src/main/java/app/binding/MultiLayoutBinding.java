/*
 * Holds the views of a screen with two layouts in one field set. Layout 1 is rooted at a
 * LinearLayout with a plain text header; layout 0 is rooted at a RelativeLayout with a Toolbar
 * header and an EditText entry. Each constructor records its layout in layoutId, which getRoot
 * uses to return the matching root, and shared fields are widened to ViewGroup, View or TextView.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MultiLayoutBinding implements ViewBinding {
  // selects which layout this binding was created for
  public final int layoutId;
  public final LinearLayout rootLayout;
  public final ViewGroup containerLayout;
  public final TextView firstText;
  public final ViewGroup innerLayout;
  public final TextView secondText;
  public final ImageView firstImage;
  public final TextView thirdText;
  public final View headerView;
  public final ProgressBar progressBar;
  public final RecyclerView recyclerView;
  public final TextView entryText;
  public final ImageView secondImage;

  /**
   * Layout 1: rootLayout is the root, and containerLayout and innerLayout are LinearLayouts.
   */
  public MultiLayoutBinding(LinearLayout rootLayout, LinearLayout containerLayout, TextView firstText,
      LinearLayout innerLayout, TextView secondText, ImageView firstImage, TextView thirdText,
      TextView headerView, ProgressBar progressBar, RecyclerView recyclerView, TextView entryText,
      ImageView secondImage) {
    layoutId = 1;
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.firstText = firstText;
    this.innerLayout = innerLayout;
    this.secondText = secondText;
    this.firstImage = firstImage;
    this.thirdText = thirdText;
    this.headerView = headerView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.entryText = entryText;
    this.secondImage = secondImage;
  }

  /**
   * Layout 0: containerLayout is the root RelativeLayout, and entryText holds an EditText, which
   * fits the TextView field because EditText extends TextView.
   */
  public MultiLayoutBinding(RelativeLayout containerLayout, TextView firstText, Toolbar headerView,
      ImageView firstImage, ImageView secondImage, LinearLayout rootLayout, TextView secondText,
      RelativeLayout innerLayout, TextView thirdText, ProgressBar progressBar, RecyclerView recyclerView,
      EditText entryText) {
    layoutId = 0;
    this.containerLayout = containerLayout;
    this.firstText = firstText;
    this.headerView = headerView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.rootLayout = rootLayout;
    this.secondText = secondText;
    this.innerLayout = innerLayout;
    this.thirdText = thirdText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.entryText = entryText;
  }

  @Override
  public View getRoot() {
    switch (layoutId) {
      case 0:
        // The cast cannot fail for layout 0, since its constructor only takes a RelativeLayout for
        // containerLayout. Any other layoutId falls through to rootLayout.
        return (RelativeLayout) containerLayout;
      default:
        return rootLayout;
    }
  }
}
