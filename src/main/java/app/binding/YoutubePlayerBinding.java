package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.animejojo.animjojoapp.R;

/**
 * View binding of layout activity_youtube_player, the YouTube video screen.
 */
public final class YoutubePlayerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout detailLayout;
    public final TextView likeCounter;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final TextView txtNewsDate;
    public final TextView txtTitle;
    public final TextView views;

    private YoutubePlayerBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.detailLayout = (LinearLayout) views[0];
        this.likeCounter = (TextView) views[1];
        this.progress = (ProgressBar) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.txtNewsDate = (TextView) views[4];
        this.txtTitle = (TextView) views[5];
        this.views = (TextView) views[6];
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static YoutubePlayerBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_youtube_player, null, false);
        int[] ids = {R.id.detailLayout, R.id.likeCounter, R.id.progress, R.id.recyclerView, R.id.txtNewsDate, R.id.txtTitle, R.id.views};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new YoutubePlayerBinding((LinearLayout) root, views);
    }
}
