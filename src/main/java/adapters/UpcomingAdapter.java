/*
 * Draws the list of upcoming releases, one row per model, and implements b_2 through getHeaderId,
 * which returns each row's current header item value. Each bind sets the click target, the image,
 * the two title texts, the highlight background and the episode or movie label in turn. Taps go to
 * DispatchClickListener with code 8.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.model.UpcomingModel;

import java.util.ArrayList;

import app.ui.DispatchClickListener;
import fd.b_2;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class UpcomingAdapter extends RecyclerView.Adapter implements b_2 {
   public ArrayList items = new ArrayList();
   public final Context context;

   public UpcomingAdapter(FragmentActivity fragmentActivity) {

      this.context = fragmentActivity;
   }

   // The value is read straight from the model at that position, so the position must lie within
   // the current items.
   public final long getHeaderId(int position) {
      return ((UpcomingModel)this.items.get(position)).getCurrentHeaderItem();
   }

   public int getItemCount() {
      return this.items.size();
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      UpcomingViewHolder viewHolder = (UpcomingViewHolder)holder;
      final UpcomingModel upcomingModel = (UpcomingModel)this.items.get(position);
      viewHolder.binding.rootLayout.setOnClickListener(new DispatchClickListener(8, this, upcomingModel));
      // Outside anime mode the image is hidden.
      if (App.appHelper.isAnimeMode()) {
         app.binding.BindingAdapters.loadImage(viewHolder.binding.imageView, upcomingModel.getImage());
      } else {
         viewHolder.binding.imageView.setVisibility(View.GONE);
      }

      app.binding.BindingAdapters.setText(viewHolder.binding.countView, upcomingModel.getAnimeTitle());
      app.binding.BindingAdapters.setText(viewHolder.binding.titleView, upcomingModel.getUpcomingVideoTitle());
      // Only highlighted rows in light mode get the yellow background; every other row is reset to
      // transparent, so a recycled row loses any earlier highlight.
      if (upcomingModel.isHighlight() && !App.appHelper.getAppInstance().darkMode) {
         viewHolder.binding.rootLayout.setBackgroundResource(R.color.colorLightYellow);
      } else {
         viewHolder.binding.rootLayout.setBackgroundColor(Color.TRANSPARENT);
      }

      // Dark mode recolours only the subtitle here; the other texts keep their layout colour.
      if (App.appHelper.getAppInstance().darkMode) {
         viewHolder.binding.subtitleView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
      }

      // Video type 1 gets a label built from the season type, the season number and the episode
      // number; any other type is labelled as a movie.
      if (upcomingModel.getUpcomingVideoType() == 1) {
         TextView subtitleView = viewHolder.binding.subtitleView;
         int seasonType = upcomingModel.getSeasonType();
         int seasonNumber = upcomingModel.getSeasonNumber();
         app.binding.BindingAdapters.setEpisodeLabel(subtitleView, seasonType, seasonNumber, upcomingModel.getEpisodeNumber());
      } else {
         viewHolder.binding.subtitleView.setText(R.string.movie);
      }

   }

   // Every row uses the same layout, so viewType is not consulted.
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_anime_item, parent, false);
      return new UpcomingViewHolder(view);
   }
}
