/*
 * Handles the positive button of the delete dialog for a downloaded item. When the adapter has a
 * download host, it starts a coroutine in that host activity's lifecycle scope that runs
 * DeleteItemLambda for the item.
 */
package adapters;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.downloader.DownloaderActivity;
import com.calbetor.animapp.model.download.ExoDownloadItem;

import downloader.DeleteItemLambda;
import downloader.DownloadHost;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadingAdapter adapter;
    public final ExoDownloadItem item;

    public DeleteConfirmListener(DownloadingAdapter downloadingAdapter, ExoDownloadItem exoDownloadItem, int position) {
        this.adapter = downloadingAdapter;
        this.item = exoDownloadItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadingAdapter downloadingAdapter = this.adapter;
        ExoDownloadItem exoDownloadItem = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadingAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exoDownloadItem, "$item");
        // downloadHost may be null; then the confirmation does nothing beyond the dialog closing.
        DownloadHost downloadHost = downloadingAdapter.downloadHost;
        if (downloadHost != null) {
            DownloaderActivity downloaderActivity = downloadHost.activity;
            downloaderActivity.getClass();
            // The lifecycle scope ties the delete work to the activity, so it is cancelled if the
            // activity is destroyed first.
            builders.CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(downloaderActivity), null, 0, new DeleteItemLambda(downloaderActivity, exoDownloadItem, null), 3);
        }
    }
}
