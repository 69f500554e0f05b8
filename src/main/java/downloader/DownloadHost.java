package downloader;

import android.content.Context;

import com.calbetor.animapp.downloader.DownloaderActivity;

/**
 * Link from the downloads list back to its screen: taps play from its context, deletions run in
 * its lifecycle.
 */
public final class DownloadHost {
    public final DownloaderActivity activity;
    public final Context context;

    public DownloadHost(DownloaderActivity activity) {
        this.activity = activity;
        this.context = activity;
    }
}
