package downloads

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import app.download.HttpFactories
import com.calbetor.animapp.App
import com.calbetor.animapp.model.download.ExoDownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Reads the downloads from media3's download index once a second while the screen lives.
 */
class DownloaderViewModel : ViewModel() {
    val downloadList = MutableLiveData<List<ExoDownloadItem>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                downloadList.postValue(readDownloads())
                delay(1000)
            }
        }
    }

    /**
     * Ids are "videoId_type" and request data is "title||episode label", as DownloadStarter writes them.
     */
    private fun readDownloads(): List<ExoDownloadItem> {
        val provider = HttpFactories.databaseProvider
            ?: StandaloneDatabaseProvider(App.instance.applicationContext).also { HttpFactories.databaseProvider = it }
        val items = ArrayList<ExoDownloadItem>()
        DefaultDownloadIndex(provider).getDownloads().use { cursor ->
            while (cursor.moveToNext()) {
                val download = cursor.download
                val id = download.request.id.split("_")
                val data = String(download.request.data).split("||")
                items.add(
                    ExoDownloadItem(
                        id[0].toIntOrNull() ?: 0, data.getOrNull(0), data.getOrNull(1), download.request.uri.toString(),
                        id.getOrNull(1), download.state, download.percentDownloaded
                    )
                )
            }
        }
        return items
    }
}
