/*
 * Holds the views of a login screen that exists in two layouts, recording which one in layoutId.
 * The RelativeLayout-rooted constructor (layout 0) is used by inflate; the LinearLayout-rooted one
 * (layout 1) takes text views and a progress bar instead. Fields are widened to View where the
 * layouts put different classes in the same slot, and getRoot picks the root by layoutId.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public final class LoginLayoutBinding implements ViewBinding {
  // selects which layout this binding was created for
  public final int layoutId;
  public final LinearLayout rootLayout;
  public final ImageView logoImage;
  public final TextView titleText;
  public final View containerView;
  public final View secondaryView;
  public final LinearLayout contentLayout;
  public final View actionView;
  public final View optionView;
  public final TextView loginButton;
  public final View signInView;
  public final View bottomView;
  public final RelativeLayout mainLayout;

  public LoginLayoutBinding(LinearLayout rootLayout, ImageView logoImage, TextView titleText, TextView containerView,
      TextView secondaryView, LinearLayout contentLayout, ProgressBar actionView, TextView optionView,
      TextView loginButton, TextView signInView, TextView bottomView) {
    // Layout 1 has no separate main layout, so mainLayout is null here.
    layoutId = 1;
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.containerView = containerView;
    this.secondaryView = secondaryView;
    this.contentLayout = contentLayout;
    this.actionView = actionView;
    this.optionView = optionView;
    this.loginButton = loginButton;
    this.signInView = signInView;
    this.bottomView = bottomView;
    this.mainLayout = null;
  }

  public LoginLayoutBinding(RelativeLayout containerView, ImageButton actionView, LinearLayout rootLayout,
      LinearLayout contentLayout, LoginButton loginButton, LinearLayout optionView, ImageView logoImage,
      RelativeLayout secondaryView, SignInButton signInView, Toolbar bottomView, TextView titleText) {
    layoutId = 0;
    this.containerView = containerView;
    this.actionView = actionView;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.loginButton = loginButton;
    this.optionView = optionView;
    this.logoImage = logoImage;
    this.secondaryView = secondaryView;
    this.signInView = signInView;
    this.bottomView = bottomView;
    this.titleText = titleText;
    // In layout 0, mainLayout and secondaryView refer to the same RelativeLayout.
    this.mainLayout = secondaryView;
  }

  /** Inflates layout login_layout (layout 0). */
  public static LoginLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Passing the caller's parent lets the root take its layout parameters from it; attach decides
    // whether the root is also added to the parent.
    View root = inflater.inflate(com.animejojo.animjojoapp.R.layout.login_layout, parent, attach);
    // Arguments are positional, so each found view fills the constructor slot at its position.
    // back_btn becomes actionView, email_login becomes rootLayout, main_layout becomes both
    // secondaryView and mainLayout, and signInView stays null. A found view whose class does not
    // match its slot's type fails with a ClassCastException.
    return new LoginLayoutBinding((RelativeLayout) root, root.findViewById(com.animejojo.animjojoapp.R.id.back_btn),
        root.findViewById(com.animejojo.animjojoapp.R.id.email_login), root.findViewById(com.animejojo.animjojoapp.R.id.facebook_layout),
        root.findViewById(com.animejojo.animjojoapp.R.id.facebook_login), root.findViewById(com.animejojo.animjojoapp.R.id.google_layout),
        root.findViewById(com.animejojo.animjojoapp.R.id.logo), root.findViewById(com.animejojo.animjojoapp.R.id.main_layout),
        null, root.findViewById(com.animejojo.animjojoapp.R.id.toolbar),
        root.findViewById(com.animejojo.animjojoapp.R.id.title));
  }

  @Override
  public View getRoot() {
    switch (layoutId) {
      case 0:
        // The cast holds because layout 0's constructor only accepts a RelativeLayout in this
        // slot.
        return (RelativeLayout) containerView;
      default:
        return rootLayout;
    }
  }
}
