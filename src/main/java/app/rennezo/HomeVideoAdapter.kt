/*
 * Binds each row of the YouTube video list from the item at the same position in the fragment's
 * adapter, picking the behaviour by item type. Video rows (type 0) show the publish time
 * reformatted for display and send taps to the fragment through a DispatchClickListener. Header
 * rows (type 3) ask the fragment for the next page, using the fragment's stored page token and
 * query.
 */
package app.rennezo

import adapters.MultiTypeAdapter
import adapters.PageBindingHolder
import com.animejojo.animjojoapp.R
import app.binding.ImageTextBinding
import app.binding.VideoItemBinding
import com.calbetor.animapp.model.youtube.YoutubeItem
import app.ui.DispatchClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class HomeVideoAdapter(private val fragment: YoutubeHomeFragment) : MultiTypeAdapter(R.layout.layout_video_thumb_item, 8) {

    override fun bindItem(holder: PageBindingHolder, position: Int) {
        super.bindItem(holder, position)

        // The item is read from the fragment's adapter list rather than from this class directly,
        // so it is null when that adapter or its items are null.
        val item = fragment.adapter?.items?.get(position) as YoutubeItem?
        val binding = holder.binding
        // Item type 0 is a video, 3 is the header
        if (item != null && item.itemType == 0) {
            var timestamp = item.snippet?.publishedAt
            // The input pattern expects a UTC timestamp with milliseconds, for example
            // 2020-01-05T14:30:00.000Z, which displays in the device's local time zone.
            val itemFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            itemFormat.timeZone = TimeZone.getTimeZone("UTC")
            val displayFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.getDefault())
            // If parsing fails, timestamp keeps the raw publishedAt string (possibly null), and
            // that is what the date text shows.
            try {
                val parsedDate = itemFormat.parse(timestamp)
                timestamp = displayFormat.format(parsedDate)
            } catch (e: ParseException) {
            }

            val videoBinding = binding as VideoItemBinding
            videoBinding.dateText.text = timestamp
            videoBinding.infoLayout.setOnClickListener(DispatchClickListener(10, fragment, item))

        } else if (item != null && item.itemType == 3) {
            val headerBinding = binding as ImageTextBinding
            headerBinding.imageView.setOnClickListener {
                fragment.loadVideos(fragment.nextPageToken, fragment.searchQuery)
            }
        }
    }
}
