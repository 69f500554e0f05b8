/*
 * A paging adapter that binds each loaded item into season_item_layout through its data binding.
 * It attaches click and long-click handlers built around the adapter and the item. Diffing uses
 * the SeasonDiffCallback the caller passes in. Placeholder rows are blanked and lose both
 * handlers, so tapping them does nothing.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.movies.SeasonDiffCallback
import app.ui.DispatchClickListener
import com.animejojo.animjojoapp.R

class SeasonAdapter(diffCallback: SeasonDiffCallback) :
    PagingDataAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    @JvmField var clickListener: Function1<Any?, Any?>? = null

    private val layoutId : Int = R.layout.season_item_layout
    // data-binding variable id the item is bound to
    private val variableId = 6
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates SectionBindingHolder instances.
        holder as SectionBindingHolder
        // Paging returns null for placeholder rows, which are cleared until their item loads.
        getItem(position)?.let { item ->
            holder.binding?.setVariable(variableId, item)
            holder.binding?.executePendingBindings()
            holder.itemView.setOnClickListener(DispatchClickListener(3, this, item))
            holder.itemView.setOnLongClickListener(ItemLongClickListener(this, item))
        } ?: run {
            holder.binding?.setVariable(variableId, null)
            holder.binding?.executePendingBindings()
            holder.itemView.setOnClickListener(null)
            // Clearing both handlers matters on recycled holders, which would otherwise keep the
            // listeners of the item they showed before.
            holder.itemView.setOnLongClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SectionBindingHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId, parent, false
            )
        )
    }
}
