/*
 * Holds a page item's view with its data binding, resolved once at construction, for adapters to
 * fill.
 */
package adapters;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class PageBindingHolder extends RecyclerView.ViewHolder {
   public final ViewDataBinding binding;

   public PageBindingHolder(View itemView) {
      super(itemView);
      this.binding = DataBindingUtil.bind(itemView);
   }
}
