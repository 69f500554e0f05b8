package com.calbetor.animapp.model.download

/** A media3 download shown in the downloads list; state is a Download.STATE_* value. */
class ExoDownloadItem(
    var videoId: Int = 0,
    var title: String? = null,
    var subtitle: String? = null,
    var url: String? = null,
    var videoType: String? = null,
    var state: Int = 0,
    var percentDownloaded: Float = 0f
)
