/*
 * Describes one playable media link with optional subtitle, headers, qualities and a media3
 * DownloadRequest. Most fields are var, so callers can change the URL, selection, ordering and
 * type in place.
 */
package com.calbetor.animapp.helper.link

import android.net.Uri
import androidx.annotation.Keep
import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.DownloadRequest
import app.ads.helper.QualityFormatter

@Keep
data class LinkModel(
    val title: String,
    var link: String,
    val qualities: List<Int>? = null,
    var subtitle: String? = null,
    var subtitleType: String? = null,
    val linkHeaders: Map<String, String>? = null,
    val subtitleHeaders: Map<String, String>? = null,
    var selected: Boolean = false,
    var castSupported: Boolean = true,
    var id: Int = 0,
    var note: String? = null,
    var sort: Int = 0,
    var linkType: String? = null,
    var downloadRequest: DownloadRequest? = null
) {
    // Maps the declared link type to a media3 content type, otherwise infers it from the URL.
    fun getLinkType(): Int = when (linkType) {
        "dash" -> C.CONTENT_TYPE_DASH
        "hls" -> C.CONTENT_TYPE_HLS
        "other" -> C.CONTENT_TYPE_OTHER
        else -> Util.inferContentType(Uri.parse(link))
    }

    /**
     * For example, title "Ep 1" with qualities [720, 1080] gives "Ep 1 - " followed by each value
     * run through QualityFormatter.formatter, joined by ", ".
     */
    val titleWithQualities: String get() {
        // A null or empty quality list returns the bare title.
        return if (qualities?.isNotEmpty() == true) {
            "$title - ${qualities.joinToString(", ", transform = QualityFormatter.formatter)}"
        } else title
    }
}
