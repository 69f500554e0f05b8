/*
 * Extends the paging list adapter for comment rows: each bound row whose binding is a
 * CommentBindingBase gets a long-click handler on its reply layout, tied to the owning fragment.
 */
package app.comments

import adapters.CommentBindingHolder
import adapters.LoadMoreAdapter
import adapters.LongClickHandler
import app.binding.CommentBindingBase
import com.animejojo.animjojoapp.R

class CommentAdapter(private val fragment: CommentsFragment) :
    LoadMoreAdapter(R.layout.comment_item, 7) {
    override fun bindItem(holder: CommentBindingHolder, position: Int) {
        super.bindItem(holder, position)
        val binding = holder.binding
        if (binding is CommentBindingBase) {
            binding.replyLayout.setOnLongClickListener(
                LongClickHandler(this, holder, fragment)
            )
        }
    }
}
