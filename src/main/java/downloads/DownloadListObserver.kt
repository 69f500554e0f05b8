package downloads

import androidx.lifecycle.Observer
import com.calbetor.animapp.downloader.DownloaderActivity
import com.calbetor.animapp.model.download.ExoDownloadItem

/**
 * Shows each new list of downloads in the screen's adapter.
 */
class DownloadListObserver(val activity: DownloaderActivity) : Observer<List<ExoDownloadItem>> {
    override fun onChanged(value: List<ExoDownloadItem>) {
        val adapter = activity.adapter ?: return
        adapter.items.clear()
        adapter.items.addAll(value)
        adapter.notifyDataSetChanged()
    }
}
