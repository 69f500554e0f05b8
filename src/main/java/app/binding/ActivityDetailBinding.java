package app.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout activity_detail, the anime detail screen.
 */
public final class ActivityDetailBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TextView actionBarName;
    public final ImageView backBtn;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final RelativeLayout collapsingToolbarImage;
    public final FloatingActionButton floatingPlayButton;
    public final ImageView image;
    public final ProgressBar imageProgress;
    public final CoordinatorLayout main;
    public final ProgressBar progressBar;
    public final TextView rating;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActivityDetailBinding(CoordinatorLayout rootView, TextView actionBarName, ImageView backBtn,
            CollapsingToolbarLayout collapsingToolbar, RelativeLayout collapsingToolbarImage,
            FloatingActionButton floatingPlayButton, ImageView image, ProgressBar imageProgress,
            CoordinatorLayout main, ProgressBar progress, TextView rating, TabLayout tabLayout, ViewPager vPager) {
        this.rootView = rootView;
        this.actionBarName = actionBarName;
        this.backBtn = backBtn;
        this.collapsingToolbar = collapsingToolbar;
        this.collapsingToolbarImage = collapsingToolbarImage;
        this.floatingPlayButton = floatingPlayButton;
        this.image = image;
        this.imageProgress = imageProgress;
        this.main = main;
        this.progressBar = progress;
        this.rating = rating;
        this.tabLayout = tabLayout;
        this.viewPager = vPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
