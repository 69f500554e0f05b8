/*
 * Handles a pick from the episode sort menu. The ascending item stores "ASC" in the app
 * preferences and the descending item stores "DESC"; each also sets the matching label on the
 * episode list screen. The activity's onSortingClicked then runs with the anchor view for every
 * pick, including items that match neither id.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.EpisodeListActivity;

import app.binding.EpisodeListBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SortMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final EpisodeListActivity activity;
    public final View anchorView;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        EpisodeListActivity episodeListActivity = this.activity;
        Intrinsics.checkNotNullParameter(episodeListActivity, "this$0");
        EpisodeListBinding episodeListBinding;
        if (menuItem.getItemId() == R.id.ascending) {
            App.appHelper.getAppInstance();
            App.prefs().setSortOrder("ASC");
            episodeListBinding = episodeListActivity.binding;
            // A binding that was never set throws here instead of updating the label. By then the
            // new sort order is already saved to preferences.
            if (episodeListBinding != null) {
                episodeListBinding.sortOrderText.setText(episodeListActivity.getString(R.string.ascending));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (menuItem.getItemId() == R.id.descending) {
            App.appHelper.getAppInstance();
            App.prefs().setSortOrder("DESC");
            episodeListBinding = episodeListActivity.binding;
            if (episodeListBinding != null) {
                episodeListBinding.sortOrderText.setText(episodeListActivity.getString(R.string.descending));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        View view = this.anchorView;
        Intrinsics.checkNotNullExpressionValue(view, "v");
        episodeListActivity.onSortingClicked(view);
        // Returning false reports the menu click as not consumed.
        return false;
    }

    public SortMenuClickListener(EpisodeListActivity episodeListActivity, View view) {
        this.activity = episodeListActivity;
        this.anchorView = view;
    }
}
