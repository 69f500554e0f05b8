/*
 * Base for list entries that carry an optional header text and a view type code drawn from the
 * four VIEW_TYPE constants.
 */
package adapters;

import androidx.room.Ignore;

@SuppressWarnings({"ALL", "Convert2Diamond"})
public abstract class ViewItem {
   public static final int VIEW_TYPE_AD = 2;
   public static final int VIEW_TYPE_HEADER = 3;
   public static final int VIEW_TYPE_ITEM = 0;
   public static final int VIEW_TYPE_LOADING = 1;
   // Both fields are excluded from Room persistence, so they live only in memory.
   @Ignore
   private String header;
   // A new entry's type is 0, which is VIEW_TYPE_ITEM, until it is set.
   @Ignore
   private int itemType;

   public final String getHeader() {
      return this.header;
   }

   public final int getItemType() {
      return this.itemType;
   }

   public final void setHeader(String header) {
      this.header = header;
   }

   public final void setItemType(int itemType) {
      this.itemType = itemType;
   }
}
