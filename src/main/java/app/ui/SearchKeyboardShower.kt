package app.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.calbetor.animapp.activities.VideoPlayerActivity

class SearchKeyboardShower constructor(
    private val activity: VideoPlayerActivity,
) {
    suspend fun show(fetch: Boolean) {
        // The fetch finishes before the info layout is shown.
        if (fetch) VideoPlayerActivity.fetchAnimeAndPlay(activity)
        activity.binding.infoLayout.visibility = View.VISIBLE
        // Focus is requested first because the keyboard attaches to the focused view; flag 1 is
        // SHOW_IMPLICIT.
        activity.binding.searchInput.requestFocus()
        (activity.getSystemService("input_method") as InputMethodManager).showSoftInput(activity.binding.searchInput, 1)
        activity.isInputVisible = true
    }
}
