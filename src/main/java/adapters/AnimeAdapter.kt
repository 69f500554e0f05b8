/*
 * Binds paged AnimeModel items into rows inflated from layoutId, each wrapped in an
 * ItemBindingHolder. Paging compares incoming pages using the shared DIFF_CALLBACK. On bind, a
 * loaded item is pushed into the row's data binding and given a MultiClickListener, while a
 * placeholder row is blanked.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.episodes.FragmentRef
import app.ui.MultiClickListener
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.model.AnimeModel

class AnimeAdapter :
    PagingDataAdapter<AnimeModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var listener: FragmentRef? = null
    /**
     * Only onCreateViewHolder reads this, so a change affects only holders inflated after it.
     */
    var layoutId = R.layout.anime_item
    // data-binding variable id the item is bound to
    val variableId = 6

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates ItemBindingHolder instances.
        holder as ItemBindingHolder
        // Paging returns null for placeholder rows, which are cleared until their item loads.
        getItem(position)?.let { item ->
            holder.binding?.let {
                it.setVariable(variableId, item)
            }
            // Applies the new value now, so a recycled row does not show the previous item until
            // the next frame.
            holder.binding?.executePendingBindings()
            holder.itemView.setOnClickListener(MultiClickListener(this, holder, 1, item))
        } ?: run {
            holder.binding?.setVariable(variableId, null)
            holder.binding?.executePendingBindings()
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemBindingHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId, parent, false
            )
        )
    }

    companion object {
        val DIFF_CALLBACK: AnimeDiffCallback = AnimeDiffCallback()
    }
}
