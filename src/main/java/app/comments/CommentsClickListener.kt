package app.comments

import android.view.View

/**
 * Kind 0 is the close button; kind 1 the "add a comment" bar, which also closes the list so the
 * player's comment box is reachable.
 */
class CommentsClickListener(private val fragment: CommentsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onClose?.invoke()
    }
}
