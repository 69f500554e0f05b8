/*
 * View holder built with no item view; only code in this package can create it.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
   protected EmptyViewHolder() {
      super(null);
   }
}
