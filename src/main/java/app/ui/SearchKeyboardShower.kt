/*
 * Opens the comment input on the video player. It optionally refreshes the anime first, then shows
 * the input row, focuses its text field and asks the input method to show the keyboard. Finally it
 * records on the activity that the input is visible.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.calbetor.animapp.activities.VideoPlayerActivity
import databinding.ActivityVideoPlayerBinding

class SearchKeyboardShower constructor(
    private val activity: VideoPlayerActivity,
) {
    suspend fun show(fetch: Boolean) {
        if (fetch) activity.refreshAnime()
        activity.binding.infoLayout.visibility = View.VISIBLE
        // Focus has to come before showSoftInput, because the input method acts on the focused
        // view.
        activity.binding.searchInput.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(activity.binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
        activity.isInputVisible = true
    }
}

// The comment input row and its text field.
private val ActivityVideoPlayerBinding.infoLayout get() = commentInputLayout
private val ActivityVideoPlayerBinding.searchInput get() = commentText
