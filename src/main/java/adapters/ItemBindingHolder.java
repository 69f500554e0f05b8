/*
 * Keeps a list item view together with its data binding, bound once at construction, so adapters
 * fill the row through the binding.
 */
package adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class ItemBindingHolder extends RecyclerView.ViewHolder {
   public final ViewDataBinding binding;

   public ItemBindingHolder(View view) {
      super(view);
      this.binding = DataBindingUtil.bind(view);
   }
}
