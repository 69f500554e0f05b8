package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.animejojo.animjojoapp.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of layout edit_profile, the edit-profile screen.
 */
public final class EditProfileBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView backButton;
    public final ImageView coverImage;
    public final CircleImageView imageLayout;
    public final ProgressBar loadingView;
    public final TextView nameText;
    public final ProgressBar progressBar;

    private EditProfileBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        this.backButton = (ImageView) views[0];
        this.coverImage = (ImageView) views[1];
        this.imageLayout = (CircleImageView) views[2];
        this.loadingView = (ProgressBar) views[3];
        this.nameText = (TextView) views[4];
        this.progressBar = (ProgressBar) views[5];
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static EditProfileBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.edit_profile, null, false);
        int[] ids = {R.id.backButton, R.id.coverImage, R.id.imageLayout, R.id.loadingView, R.id.nameText, R.id.progressBar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new EditProfileBinding((FrameLayout) root, views);
    }
}
