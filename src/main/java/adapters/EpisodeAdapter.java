/*
 * Shows an episode list in which each entry is drawn either as a sort row or as a small episode
 * row, chosen by the entry's post type. getItemViewType returns a layout id, onCreateViewHolder
 * inflates that id, and onBindViewHolder casts the holder's binding to the class matching the post
 * type. Taps on either kind go to DispatchClickListener with different codes, and long presses on
 * episodes go to EpisodeLongClickListener.
 */
package adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.model.EpisodeModel;

import app.binding.EpisodeDetailBaseBinding;
import app.binding.SeriesItemBaseBinding;
import app.ui.DispatchClickListener;
import app.ui.EpisodeListHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class EpisodeAdapter extends RecyclerView.Adapter {

	public final Context context;
	public List items;
	public OnSortingClickListener sortingListener;
	public EpisodeListHolder selectionListener;

	public EpisodeAdapter(Context context) {

		this.context = context;

		this.items = new ArrayList();

	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater.inflate(viewType, parent, false);
		return new BindingViewHolder(this, view);
	}

	// Post type 1 maps to the sort row layout and every other value to the small video layout; the
	// view type is the layout id itself.
	public int getItemViewType(int position) {
		return ((EpisodeModel) this.items.get(position)).getPostType() == 1
				? R.layout.season_detail_view
				: R.layout.small_video_item_layout;
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		BindingViewHolder viewHolders = (BindingViewHolder) holder;
		EpisodeAdapter owner = viewHolders.owner;

		// A post type other than 0 or 1 gets the small layout but is not bound here.
		if (((EpisodeModel) this.items.get(position)).getPostType() == 0) {
			EpisodeDetailBaseBinding smallView = (EpisodeDetailBaseBinding) viewHolders.binding;
			Intrinsics.checkNotNull(smallView);
			final EpisodeModel episode = (EpisodeModel) this.items.get(position);

			smallView.bindEpisode(episode);

			smallView.getRoot().setOnClickListener(new DispatchClickListener(5, owner, episode));

			smallView.getRoot().setOnLongClickListener(new EpisodeLongClickListener(owner, position, episode));


		} else if (((EpisodeModel) this.items.get(position)).getPostType() == 1) {
			SeriesItemBaseBinding seriesView = (SeriesItemBaseBinding) viewHolders.binding;
			Intrinsics.checkNotNull(seriesView);

			if (App.appHelper.getAppInstance().darkMode) {
				seriesView.titleView.setTextColor(ContextCompat.getColor(owner.context, R.color.white));
				seriesView.typeView.setTextColor(ContextCompat.getColor(owner.context, R.color.white));
				seriesView.imageView.setColorFilter(App.appHelper.getAppInstance().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			}

			App.appHelper.getAppInstance();
			// The order comes from the stored "sort" preference and defaults to ASC when it is
			// absent; the check ignores case, so any other value reads as descending.
			String sort = App.prefs().prefs.getString("sort", "ASC");

			if (sort == null) {
				sort = "ASC";
			}

			if (kotlin.text.StringsKt.equals(sort, "ASC", true)) {
				seriesView.titleView.setText(owner.context.getString(R.string.ascending));
			} else {
				seriesView.titleView.setText(owner.context.getString(R.string.descending));
			}

			// One is subtracted for the sort row itself, on the assumption that the list holds
			// exactly one; for example, 11 entries show "10 videos".
			seriesView.typeView.setText((owner.items.size() - 1) + " " + owner.context.getString(R.string.videos));

			seriesView.containerLayout.setOnClickListener(new DispatchClickListener(6, owner, seriesView));


		}
	}

	public int getItemCount() {
		return this.items.size();
	}
}
