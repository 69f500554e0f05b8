/*
 * Receives the view tapped to change the sort order.
 */
package adapters;

import android.view.View;

public interface OnSortingClickListener {

    void onSortingClicked(View view);
}
