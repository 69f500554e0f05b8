/*
 * Applies the sort order picked from a popup menu. It stores ASC or DESC under the "sort"
 * preference, shows the matching label in the binding's title view, then tells the adapter's
 * sorting listener, if any, passing the view given at construction.
 */
package adapters;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.binding.SeriesItemBaseBinding;
import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;

public final class SortMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final EpisodeAdapter adapter;
    public final SeriesItemBaseBinding binding;
    public final View view;

    public SortMenuItemClickListener(View view, EpisodeAdapter episodeAdapter, SeriesItemBaseBinding seriesItemBaseBinding) {
        this.adapter = episodeAdapter;
        this.binding = seriesItemBaseBinding;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SeriesItemBaseBinding seriesItemBaseBinding = this.binding;
        EpisodeAdapter episodeAdapter = this.adapter;
        View view = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(seriesItemBaseBinding, "$binding");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episodeAdapter, "this$0");
        Context context = episodeAdapter.context;
        TextView textView = seriesItemBaseBinding.titleView;
        int itemId = menuItem.getItemId();
        // Ids other than ascending and descending change neither the preference nor the label, yet
        // the sorting listener is still called.
        if (itemId != R.id.ascending) {
            if (itemId == R.id.descending) {
                App.appHelper.getAppInstance();
                // apply() writes the preference in the background, so a read right after still
                // sees the new value from memory.
                App.prefs().prefs.edit().putString("sort", "DESC").apply();
                textView.setText(context.getString(R.string.descending));
            }
        } else {
            App.appHelper.getAppInstance();
            App.prefs().prefs.edit().putString("sort", "ASC").apply();
            textView.setText(context.getString(R.string.ascending));
        }
        OnSortingClickListener onSortingClickListener = episodeAdapter.sortingListener;
        if (onSortingClickListener != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "v");
            onSortingClickListener.onSortingClicked(view);
        }
        // Returning false leaves the click not marked as handled.
        return false;
    }
}
