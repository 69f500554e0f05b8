/*
 * Fills leaderboard rows with each user's name, watched time, rank badge and avatar from a list of
 * models. updateData replaces the whole list and redraws every row. getItemCount and
 * onBindViewHolder both require the list to be non-null. Row taps go to DispatchClickListener with
 * code 7.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.model.LeaderBoardModel;

import app.logging.LogDispatcher;
import app.ui.DispatchClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class LeaderBoardAdapter extends RecyclerView.Adapter {

	public List items;

	public final Context context;

	public LeaderBoardAdapter(ArrayList items, Context mContext) {

		this.items = items;
		this.context = mContext;
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


		LeaderBoardViewHolder viewHolders = (LeaderBoardViewHolder) holder;


		List list = this.items;
		Intrinsics.checkNotNull(list);
		final LeaderBoardModel leaderBoardModel = (LeaderBoardModel) list.get(position);
		// Each row's listener carries that row's own model, so a tap acts on the user who is
		// shown.
		viewHolders.mainLayout.setOnClickListener(new DispatchClickListener(7, this, leaderBoardModel));

		viewHolders.userName.setText(leaderBoardModel.getName());


		// A missing or non-numeric total counts as zero, so the row shows 0 instead of failing.
		try {
			String totalMinutes = leaderBoardModel.getTotalMinutes();
			Double parsed;
			double value;
			if (totalMinutes != null && (parsed = kotlin.text.StringsKt.toDoubleOrNull(totalMinutes)) != null) {
				value = parsed;
			} else {
				value = 0.0;
			}
			// The total is divided by 60 and then truncated; for example, "125" gives 2.08 and
			// shows 2.
			value /= 60;

			viewHolders.totalSeconds.setText(String.valueOf((int) value));

		} catch (NumberFormatException e) {
		}

		final TextView badgeView = viewHolders.userNumber;


		// Only positions 0 to 9 get a badge background. Later positions get the layout's default back.
		switch (position) {
			case 0:
				badgeView.setBackgroundResource(R.drawable.badge_first);
				break;
			case 1:
				badgeView.setBackgroundResource(R.drawable.badge_second);
				break;
			case 2:
				badgeView.setBackgroundResource(R.drawable.badge_third);
				break;
			case 3:
				badgeView.setBackgroundResource(R.drawable.badge_four);
				break;
			case 4:
				badgeView.setBackgroundResource(R.drawable.badge_five);
				break;
			case 5:
				badgeView.setBackgroundResource(R.drawable.badge_six);
				break;
			case 6:
				badgeView.setBackgroundResource(R.drawable.badge_seven);
				break;
			case 7:
				badgeView.setBackgroundResource(R.drawable.badge_eight);
				break;
			case 8:
				badgeView.setBackgroundResource(R.drawable.badge_nine);
				break;
			case 9:
				badgeView.setBackgroundResource(R.drawable.badge_ten);
				break;
			default:
				badgeView.setBackgroundResource(R.drawable.badge_four);
		}

		if (!TextUtils.isEmpty(leaderBoardModel.getImage())) {
			final ImageView imageView = viewHolders.userImage;
			String image = leaderBoardModel.getImage();
			// Clearing the bitmap first keeps a recycled row from showing the previous user's
			// picture while the new one loads.
			imageView.setImageBitmap(null);

			try {
				// An exception thrown while starting the load is logged, and the image stays
				// cleared.
				com.bumptech.glide.Glide.with(imageView.getContext()).load(image).listener(null).into(imageView);
			} catch (Exception e) {
				LogDispatcher.debug();
			}
		} else {
			// Users without an image get the placeholder, which also replaces any picture left
			// over from a recycled row.
			viewHolders.userImage.setImageResource(R.drawable.comment_placeholder);
		}

	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_leaderboard, parent, false);
		return new LeaderBoardViewHolder(view);
	}

	// Replaces the list reference rather than its contents and redraws every row; passing null
	// makes the next getItemCount throw.
	public void updateData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getItemCount() {
		List list = this.items;
		Intrinsics.checkNotNull(list);
		return list.size();
	}
}
