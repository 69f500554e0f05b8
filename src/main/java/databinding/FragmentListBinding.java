package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.animejojo.animjojoapp.R;

/**
 * View binding of layout fragment_list, the server list sheet.
 */
public final class FragmentListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView backBtn;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView serverTitle;

    private FragmentListBinding(LinearLayout rootView, ImageView backBtn, ProgressBar progressBar, RecyclerView recyclerView, TextView serverTitle) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.serverTitle = serverTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentListBinding bind(View root) {
        int id = R.id.back_btn;
        ImageView backBtn = ViewBindings.findChildViewById(root, id);
        if (backBtn != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                if (recyclerView != null) {
                    id = R.id.server_title;
                    TextView serverTitle = ViewBindings.findChildViewById(root, id);
                    if (serverTitle != null) {
                        return new FragmentListBinding((LinearLayout) root, backBtn, progressBar, recyclerView, serverTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
