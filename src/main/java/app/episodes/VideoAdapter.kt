/*
 * Binds big video rows for a SubscriberFragment. After the base binding, each non-empty row's root
 * layout gets a ClickHandler with its position.
 */
package app.episodes

import adapters.ClickHandler
import adapters.CommentBindingHolder
import adapters.LoadMoreAdapter
import com.animejojo.animjojoapp.R
import app.binding.RenneZoBindingImpl
import app.binding.EmptyViewBinding
import com.calbetor.animapp.model.RenneZoModel

class VideoAdapter(val owner: SubscriberFragment) :
    LoadMoreAdapter(R.layout.big_video_item_layout, 6) {
    override fun bindItem(holder: CommentBindingHolder, position: Int) {
        super.bindItem(holder, position)
        when (val binding = holder.binding) {
            is EmptyViewBinding -> return
            else -> {
                (binding as RenneZoBindingImpl).rootLayout.setOnClickListener(ClickHandler(this, position, owner))
            }
        }
    }
}
