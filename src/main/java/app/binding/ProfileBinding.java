package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.animejojo.animjojoapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of layout profile, the profile screen.
 */
public final class ProfileBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appbar;
    public final ImageView backButton;
    public final ImageView backgroundImage;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final TextView createdTime;
    public final TextView email;
    public final TextView followers;
    public final TextView following;
    public final LinearLayout followingInfoLayout;
    public final FrameLayout imageLayout;
    public final TextView posts;
    public final ImageView settings;
    public final TabLayout tabLayout;
    public final CircleImageView userImage;
    public final TextView userName;
    public final ViewPager viewPager;

    private ProfileBinding(CoordinatorLayout rootView, View[] views) {
        this.rootView = rootView;
        this.appbar = (AppBarLayout) views[0];
        this.backButton = (ImageView) views[1];
        this.backgroundImage = (ImageView) views[2];
        this.collapsingToolbar = (CollapsingToolbarLayout) views[3];
        this.createdTime = (TextView) views[4];
        this.email = (TextView) views[5];
        this.followers = (TextView) views[6];
        this.following = (TextView) views[7];
        this.followingInfoLayout = (LinearLayout) views[8];
        this.imageLayout = (FrameLayout) views[9];
        this.posts = (TextView) views[10];
        this.settings = (ImageView) views[11];
        this.tabLayout = (TabLayout) views[12];
        this.userImage = (CircleImageView) views[13];
        this.userName = (TextView) views[14];
        this.viewPager = (ViewPager) views[15];
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.profile, null, false);
        int[] ids = {
                R.id.appbar, R.id.backButton, R.id.backgroundImage, R.id.collapsing_toolbar, R.id.createdTime,
                R.id.email, R.id.followers, R.id.following, R.id.followingInfoLayout, R.id.imageLayout,
                R.id.posts, R.id.settings, R.id.tab_layout, R.id.userImage, R.id.userName, R.id.viewPager
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new ProfileBinding((CoordinatorLayout) root, views);
    }
}
