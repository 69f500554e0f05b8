package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.animejojo.animjojoapp.R;

/**
 * View binding of layout activity_downloader.
 */
public final class ActivityDownloaderBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final FrameLayout adContainer;
    public final ImageView backButton;
    public final RecyclerView recyclerView;

    private ActivityDownloaderBinding(RelativeLayout rootView, FrameLayout adContainer, ImageView backButton, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityDownloaderBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_downloader, null, false));
    }

    public static ActivityDownloaderBinding bind(View root) {
        int id = R.id.ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(root, id);
        if (adContainer != null) {
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(root, id);
            if (backButton != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                    return new ActivityDownloaderBinding((RelativeLayout) root, adContainer, backButton, recyclerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
