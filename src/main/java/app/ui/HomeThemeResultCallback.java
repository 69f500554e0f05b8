/*
 * Activity-result callback for the home screen whose reaction is fixed by kind; the result object
 * passed in is never read. Kind 0 sets and applies the theme matching App's darkMode flag,
 * restores the fragment and refreshes the user views. Then, only while the more dialog exists, it
 * recolours that dialog's background views and tint for the same mode. Any other kind only
 * refreshes the user views.
 */
package app.ui;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.HomeActivity;

import app.binding.HomeBackgroundViews;

public final class HomeThemeResultCallback implements ActivityResultCallback {
    public final int kind;
    public final HomeActivity f$0;

    public HomeThemeResultCallback(HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.f$0 = homeActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        HomeActivity activity = this.f$0;
        switch (this.kind) {
            case 0:
                {
                    // darkMode picks both the style and the flag given to applyTheme: dark uses
                    // AppThemeEnable with true, light uses an AppTheme style from another
                    // library's R class with false. Either way, restoreFragment runs after the
                    // theme is applied.
                    if (App.getInstance().darkMode) {
                        activity.setTheme(R.style.AppThemeEnable);
                        activity.applyTheme(true);
                        activity.restoreFragment();
                    } else {
                        activity.setTheme(com.tapjoy.sdk.R.style.AppTheme);
                        activity.applyTheme(false);
                        activity.restoreFragment();
                    }
                    activity.updateUserViews();
                    // Recolouring happens only while moreDialog is non-null. Each holder and view
                    // is null-checked on its own, so a missing one skips just that view and the
                    // rest are still coloured.
                    if (activity.moreDialog != null) {
                        // Dark mode colours the root colorThemeBlack, both dividers white, the
                        // tint white and the footer colorText.
                        if (App.getInstance().darkMode) {
                            HomeBackgroundViews views = activity.backgroundViews;
                            if (views != null) {
                                View rootLayout = views.rootLayout;
                                if (rootLayout != null) {
                                    rootLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorThemeBlack));
                                }
                            }
                            HomeBackgroundViews views1 = activity.backgroundViews;
                            if (views1 != null) {
                                View topDivider = views1.topDivider;
                                if (topDivider != null) {
                                    topDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                                }
                            }
                            HomeBackgroundViews views2 = activity.backgroundViews;
                            if (views2 != null) {
                                View bottomDivider = views2.bottomDivider;
                                if (bottomDivider != null) {
                                    bottomDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                                }
                            }
                            // applyTintColor receives the colour resource id itself, unlike the
                            // setBackgroundColor calls, which first resolve the id through
                            // ContextCompat.getColor.
                            activity.applyTintColor(R.color.white);
                            HomeBackgroundViews views3 = activity.backgroundViews;
                            if (views3 != null) {
                                View footer = views3.footer;
                                if (footer != null) {
                                    footer.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorText));
                                }
                            }
                        } else {
                            // Light mode mirrors the dark branch view for view: colorThemeDarkRed
                            // root, colorDivider dividers, textSecondary tint and windowBackground
                            // footer.
                            HomeBackgroundViews views = activity.backgroundViews;
                            if (views != null) {
                                View rootLayout = views.rootLayout;
                                if (rootLayout != null) {
                                    rootLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorThemeDarkRed));
                                }
                            }
                            HomeBackgroundViews views1 = activity.backgroundViews;
                            if (views1 != null) {
                                View topDivider = views1.topDivider;
                                if (topDivider != null) {
                                    topDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorDivider));
                                }
                            }
                            HomeBackgroundViews views2 = activity.backgroundViews;
                            if (views2 != null) {
                                View bottomDivider = views2.bottomDivider;
                                if (bottomDivider != null) {
                                    bottomDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorDivider));
                                }
                            }
                            activity.applyTintColor(R.color.textSecondary);
                            HomeBackgroundViews views3 = activity.backgroundViews;
                            if (views3 != null) {
                                View footer = views3.footer;
                                if (footer != null) {
                                    footer.setBackgroundColor(ContextCompat.getColor(activity, R.color.windowBackground));
                                }
                            }
                        }
                    }
                    return;
                }
            // Kind 1 and every other kind behave the same, refreshing only the user views.
            case 1:
                {
                    activity.updateUserViews();
                    return;
                }
            default:
                {
                    activity.updateUserViews();
                    return;
                }
        }
    }
}
