package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.animejojo.animjojoapp.R;

/**
 * Binding of fragment_subscriber: the subscribed anime row above the episode list.
 */
public final class SubscriberBinding implements ViewBinding {
  public final RelativeLayout root;
  public final RecyclerView recyclerViewSL;
  public final SwipeRefreshLayout swipeLayout;
  public final RecyclerView recyclerView;
  public final TextView message;
  public final Button actionButton;

  private SubscriberBinding(RelativeLayout root) {
    this.root = root;
    recyclerViewSL = root.findViewById(R.id.recyclerViewSL);
    swipeLayout = root.findViewById(R.id.swipeLayout);
    recyclerView = root.findViewById(R.id.recyclerView);
    message = root.findViewById(R.id.message);
    actionButton = root.findViewById(R.id.actionButton);
  }

  public static SubscriberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return new SubscriberBinding((RelativeLayout) inflater.inflate(R.layout.fragment_subscriber, parent, attach));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
