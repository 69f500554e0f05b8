/*
 * Holds an upcoming row's view with its generated binding, bound once through the default binding
 * component, so the adapter reaches the row's views through typed fields.
 */
package adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.animejojo.animjojoapp.R;

import app.binding.UpcomingItemBaseBinding;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class UpcomingViewHolder extends RecyclerView.ViewHolder {
   public final UpcomingItemBaseBinding binding;

   public UpcomingViewHolder(View itemView) {
      super(itemView);
      this.binding = (UpcomingItemBaseBinding)DataBindingUtil.bind(itemView, DataBindingUtil.getDefaultComponent());
   }
}
