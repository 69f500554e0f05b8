/*
 * Looks up the five views of a leaderboard row once, when the holder is built, so binding only
 * sets values on the stored references.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animejojo.animjojoapp.R;

@SuppressWarnings({"ALL", "Convert2Diamond", "UseCompatLoadingForDrawables"})
public final class LeaderBoardViewHolder extends RecyclerView.ViewHolder {
   public final RelativeLayout mainLayout;
   public final TextView totalSeconds;
   public final TextView userName;
   public final TextView userNumber;
   public final ImageView userImage;

   public LeaderBoardViewHolder(View itemView) {
      super(itemView);
      // Each lookup is cast to the view class the layout is expected to use; a mismatched view
      // type throws ClassCastException here.
      View found = itemView.findViewById(R.id.leader_board_user_name);
      this.userName = (TextView)found;
      found = itemView.findViewById(R.id.leader_board_user_image);
      this.userImage = (ImageView)found;
      found = itemView.findViewById(R.id.main_layout);
      this.mainLayout = (RelativeLayout)found;
      found = itemView.findViewById(R.id.leader_board_total_seconds);
      this.totalSeconds = (TextView)found;
      found = itemView.findViewById(R.id.leader_board_user_number);
      this.userNumber = (TextView)found;
   }
}
