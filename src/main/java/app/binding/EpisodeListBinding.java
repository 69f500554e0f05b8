package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.animejojo.animjojoapp.R;

/**
 * Binding of activity_episode_list: the season's titles, the count/sort header and the episode list.
 */
public final class EpisodeListBinding implements ViewBinding {
  public final RelativeLayout main;
  public final TextView animeTitle;
  public final TextView seasonTitle;
  public final View episodesTopHeader;
  public final TextView videoCountText;
  public final TextView sortOrderText;
  public final TextView messageText;
  public final RecyclerView recyclerView;

  private EpisodeListBinding(RelativeLayout main) {
    this.main = main;
    animeTitle = main.findViewById(R.id.animeTitle);
    seasonTitle = main.findViewById(R.id.seasonTitle);
    episodesTopHeader = main.findViewById(R.id.episodesTopHeader);
    videoCountText = main.findViewById(R.id.videoCountText);
    sortOrderText = main.findViewById(R.id.sortOrderText);
    messageText = main.findViewById(R.id.messageText);
    recyclerView = main.findViewById(R.id.recyclerView);
  }

  public static EpisodeListBinding inflate(LayoutInflater inflater) {
    return new EpisodeListBinding((RelativeLayout) inflater.inflate(R.layout.activity_episode_list, null, false));
  }

  @Override
  public View getRoot() {
    return main;
  }
}
