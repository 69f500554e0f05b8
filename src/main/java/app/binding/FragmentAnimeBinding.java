package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.animejojo.animjojoapp.R;
import com.github.clans.fab.FloatingActionMenu;

/**
 * View binding of layout fragment_anime, the anime list with its filter menu.
 */
public final class FragmentAnimeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final View aToZ;
    public final View dub;
    public final LinearLayout emptyLayout;
    public final LinearLayout genreHeader;
    public final TextView genreText;
    public final ImageView genres;
    public final FrameLayout listContainer;
    public final FloatingActionMenu menu;
    public final TextView message;
    public final View newOne;
    public final View newReleased;
    public final View popular;
    public final RecyclerView recyclerView;
    public final Button retryButton;
    public final Button sendMessage;
    public final View subscribed;
    public final SwipeRefreshLayout swipeLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageView switchButton;

    private FragmentAnimeBinding(RelativeLayout rootView, View[] views) {
        this.rootView = rootView;
        this.aToZ = views[0];
        this.dub = views[1];
        this.emptyLayout = (LinearLayout) views[2];
        this.genreHeader = (LinearLayout) views[3];
        this.genreText = (TextView) views[4];
        this.genres = (ImageView) views[5];
        this.listContainer = (FrameLayout) views[6];
        this.menu = (FloatingActionMenu) views[7];
        this.message = (TextView) views[8];
        this.newOne = views[9];
        this.newReleased = views[10];
        this.popular = views[11];
        this.recyclerView = (RecyclerView) views[12];
        this.retryButton = (Button) views[13];
        this.sendMessage = (Button) views[14];
        this.subscribed = views[15];
        this.swipeLayout = (SwipeRefreshLayout) views[16];
        this.swipeRefresh = (SwipeRefreshLayout) views[17];
        this.switchButton = (ImageView) views[18];
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentAnimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_anime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {
                R.id.aToZ, R.id.dub, R.id.emptyLayout, R.id.genreHeader, R.id.genreText, R.id.genres,
                R.id.listContainer, R.id.menu, R.id.message, R.id.newOne, R.id.newReleased, R.id.popular,
                R.id.recyclerView, R.id.retryButton, R.id.sendMessage, R.id.subscribed, R.id.swipeLayout,
                R.id.swipeRefresh, R.id.switchButton
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentAnimeBinding((RelativeLayout) root, views);
    }
}
