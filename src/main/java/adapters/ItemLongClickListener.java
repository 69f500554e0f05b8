/*
 * Long-click listener attached to season list items, holding the owning adapter and the item that
 * the row shows.
 */
package adapters;

import android.view.View;

@SuppressWarnings({"ALL", "Convert2Diamond", "LambdaConversionException"})
public final class ItemLongClickListener implements View.OnLongClickListener {
   public final SeasonAdapter owner;
   public final Object item;

   public ItemLongClickListener(SeasonAdapter owner, Object item) {
      this.owner = owner;
      this.item = item;
   }

   public final boolean onLongClick(View view) {
      // consumes the long click without further action
      return true;
   }
}
