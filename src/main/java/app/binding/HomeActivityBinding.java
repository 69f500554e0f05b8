package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding of layout activity_home; HomeActivity looks the views up and passes them in.
 */
public final class HomeActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView actionBarName;
    public final FrameLayout adContainer;
    public final Toolbar appbar;
    public final ImageView backButton;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout fragmentContainer;
    public final RelativeLayout mainLayout;
    public final ImageView messenger;
    public final RecyclerView recyclerView;
    public final ImageView removeSearch;
    public final ImageView search;
    public final RelativeLayout searchLayout;
    public final LinearLayout searchMain;
    public final EditText searchText;
    public final View shadow;
    public final RelativeLayout sliderColor;
    public final RelativeLayout typelayout;

    public HomeActivityBinding(
            RelativeLayout rootView, ImageView actionBarName, FrameLayout adContainer, Toolbar appbar,
            ImageView backButton, BottomNavigationView bottomNavigation, FrameLayout fragmentContainer,
            RelativeLayout mainLayout, ImageView messenger, RecyclerView recyclerView, ImageView removeSearch,
            ImageView search, RelativeLayout searchLayout, LinearLayout searchMain, EditText searchText,
            View shadow, RelativeLayout sliderColor, RelativeLayout typelayout) {
        this.rootView = rootView;
        this.actionBarName = actionBarName;
        this.adContainer = adContainer;
        this.appbar = appbar;
        this.backButton = backButton;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.mainLayout = mainLayout;
        this.messenger = messenger;
        this.recyclerView = recyclerView;
        this.removeSearch = removeSearch;
        this.search = search;
        this.searchLayout = searchLayout;
        this.searchMain = searchMain;
        this.searchText = searchText;
        this.shadow = shadow;
        this.sliderColor = sliderColor;
        this.typelayout = typelayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
