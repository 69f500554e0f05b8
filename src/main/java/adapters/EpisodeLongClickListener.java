/*
 * Handles long presses on rows of two lists, chosen by the type set in the constructor. For a
 * download row it asks whether to delete the item and hands a confirmed choice to
 * DeleteConfirmListener. For an episode row it opens an action sheet, but only when the adapter
 * has a selection listener and the current user may add episodes.
 */
package adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.helper.AppHelper;
import app.ui.EpisodeListHolder;
import app.ui.ItemClickListener;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.EpisodeListActivity;
import com.calbetor.animapp.model.EpisodeBaseModel;
import com.calbetor.animapp.model.EpisodeModel;
import com.calbetor.animapp.model.UserModel;
import com.calbetor.animapp.model.download.ExoDownloadItem;
import com.tapjoy.sdk.R;

public final class EpisodeLongClickListener implements View.OnLongClickListener {
    // 0: downloaded item, 1: episode
    public final int type;
    public final RecyclerView.Adapter owner;
    public final Object target;
    public final int position;

    /**
     * The argument order differs between the two constructors: position comes second here and last
     * in the download one.
     */
    public EpisodeLongClickListener(EpisodeAdapter episodeAdapter, int position, EpisodeModel episodeModel) {
        this.type = 1;
        this.owner = episodeAdapter;
        this.position = position;
        this.target = episodeModel;
    }

    public EpisodeLongClickListener(DownloadingAdapter downloadingAdapter, ExoDownloadItem exoDownloadItem, int position) {
        this.type = 0;
        this.owner = downloadingAdapter;
        this.target = exoDownloadItem;
        this.position = position;
    }

    @Override public final boolean onLongClick(View view) {
        int listenerType = this.type;
        Object target = this.target;
        RecyclerView.Adapter adapter = this.owner;
        // Type 0 is the download case; every other value, in practice 1, takes the episode path.
        switch(listenerType) {
            case 0:
                DownloadingAdapter downloadingAdapter = (DownloadingAdapter) adapter;
                ExoDownloadItem exoDownloadItem = (ExoDownloadItem) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exoDownloadItem, "$item");
                // The dialog has no title, and the No button has no listener, so it only closes
                // the dialog.
                new AlertDialog.Builder(downloadingAdapter.context).setTitle(null).setMessage("Do you want to delete this item?").setIcon(android.R.drawable.ic_delete).setPositiveButton(R.string.yes, new DeleteConfirmListener(downloadingAdapter, exoDownloadItem, this.position)).setNegativeButton(android.R.string.no, null).show();
                // Returns false, so this long press is not reported as consumed.
                return false;
            default:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) adapter;
                EpisodeBaseModel episodeModel = (EpisodeModel) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episodeAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episodeModel, "$episodeModel");
                EpisodeListHolder episodeListHolder = episodeAdapter.selectionListener;
                if (episodeListHolder != null) {
                    AppHelper appHelper = App.appHelper;
                    UserModel userModel = appHelper.getAppInstance().user;
                    // A missing user model counts as not allowed, and the sheet is skipped.
                    if (userModel != null && userModel.canAddEpisode()) {
                        EpisodeListActivity episodeListActivity = episodeListHolder.activity;
                        episodeListActivity.getClass();
                        sheetbuilder.SheetBuilder alertDialogBuilder;
                        // Dark mode picks the two-argument SheetBuilder constructor; otherwise the
                        // one-argument one is used.
                        if (appHelper.getAppInstance().darkMode) {
                            alertDialogBuilder = new sheetbuilder.SheetBuilder(episodeListActivity, 0);
                        } else {
                            alertDialogBuilder = new sheetbuilder.SheetBuilder(episodeListActivity);
                        }
                        // Item 0 is always present; the second item's id is 1 when getVideoDub()
                        // returns 1 and 2 for any other value.
                        alertDialogBuilder.addItem(0, "Send SUB Notification");
                        if (episodeModel.getVideoDub() == 1) {
                            alertDialogBuilder.addItem(1, "Send DUB Notification");
                        } else {
                            alertDialogBuilder.addItem(2, "Add DUB Episode");
                        }
                        alertDialogBuilder.setOnItemClickListener(new ItemClickListener(0, episodeListActivity, episodeModel));
                        alertDialogBuilder.getDialog().show();
                    }
                }
                // This branch reports the press as consumed even when no sheet was shown.
                return true;
        }
    }
}
