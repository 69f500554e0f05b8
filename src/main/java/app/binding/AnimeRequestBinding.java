package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.animejojo.animjojoapp.R;

/** View binding of layout activity_anime_request. */
public final class AnimeRequestBinding implements ViewBinding {
    public final RelativeLayout main;
    public final View backButton;
    public final EditText searchText;
    public final View searchButton;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final FrameLayout coverFrame;
    public final ProgressBar loadingView;
    public final ProgressBar progressBar;

    private AnimeRequestBinding(RelativeLayout root) {
        main = root;
        backButton = root.findViewById(R.id.backButton);
        searchText = root.findViewById(R.id.searchText);
        searchButton = root.findViewById(R.id.searchButton);
        recyclerView = root.findViewById(R.id.recyclerView);
        titleText = root.findViewById(R.id.titleText);
        coverFrame = root.findViewById(R.id.coverFrame);
        loadingView = root.findViewById(R.id.loadingView);
        progressBar = root.findViewById(R.id.progressBar);
    }

    @Override
    public RelativeLayout getRoot() {
        return main;
    }

    public static AnimeRequestBinding inflate(LayoutInflater inflater) {
        return new AnimeRequestBinding((RelativeLayout) inflater.inflate(R.layout.activity_anime_request, null, false));
    }
}
