/*
 * Receives a tapped row's view and the item it shows.
 */
package adapters;

import android.view.View;

public interface OnItemClickListener {

    void onItemClicked(View view, ViewItem viewItem);
}
