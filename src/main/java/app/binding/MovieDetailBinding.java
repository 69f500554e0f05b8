package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.animejojo.animjojoapp.R;

/**
 * View binding of layout activity_movie_detail, the movie screen.
 */
public final class MovieDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView image;
    public final TextView subtitleView;
    public final TextView titleView;

    private MovieDetailBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.image = (ImageView) views[0];
        this.subtitleView = (TextView) views[1];
        this.titleView = (TextView) views[2];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MovieDetailBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_movie_detail, null, false);
        int[] ids = {R.id.image, R.id.subtitleView, R.id.titleView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new MovieDetailBinding((LinearLayout) root, views);
    }
}
