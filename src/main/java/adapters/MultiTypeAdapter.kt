/*
 * A data-binding adapter for a mixed list of ViewItem rows. Each row's itemType selects both its
 * view type and its layout, and a null entry is a loading row with view type 1. Rows arrive in
 * bulk through setItems or one page at a time through appendItems, and addLoadingItem and
 * removeLoadingItem toggle a trailing loading row. Type 0 rows are bound through variableId and
 * send clicks to a DispatchClickListener built around the adapter. Header rows write their text
 * directly.
 */
package adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdUnifiedBinding
import app.binding.ImageTextBinding
import app.ui.DispatchClickListener
import com.animejojo.animjojoapp.R

open class MultiTypeAdapter(
    private val layoutId: Int,
    private val variableId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<ViewItem?> = arrayListOf()
    fun appendItems(snapshotList: List<ViewItem?>) {
        // Sends one notification per appended entry rather than one for the range, so a page of 4
        // sends 4 insertions at the new tail positions; each one that throws posts its own full
        // refresh.
        val size = snapshotList.size
        for (i in 0 until size){
            items.add(snapshotList[i])
            try {
                notifyItemInserted(items.size - 1)
            } catch (e: Exception) {
                app.logging.LogDispatcher.clear()
                Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
            }
        }
    }

    // Item types: 0 regular item, 2 native ad, 3 header
    open fun bindItem(holder: PageBindingHolder, position: Int) {
        items[position]?.let { item ->
            when (item.itemType) {
                0 -> {
                    holder.binding?.let {
                        val hasBinding = it is ViewDataBinding
                        if (hasBinding) {
                            it.setVariable(variableId, item)
                        }
                        if (hasBinding) {
                            it.executePendingBindings()
                        }
                    }
                    holder.itemView.setOnClickListener(DispatchClickListener(2, this, holder))
                }
                2 -> {
                    holder.binding?.let {
                        if (it is AdUnifiedBinding) {
                            if (items[position] != null && it is AdUnifiedBinding) {
                                val context = it.root.context
                            }
                        }
                    }
                }
                // Header rows need the header layout to produce an ImageTextBinding, or this cast
                // throws.
                3 -> {
                    (holder.binding as ImageTextBinding).textView.text = item.header
                }
            }
        }
    }

    fun removeLoadingItem() {
        // Drops the last row, whatever it holds, and reports its old index; an empty list is left
        // alone.
        val position = items.size - 1
        if (position != -1) {
            items.removeAt(position)
            notifyItemRemoved(items.size)
        }
    }


    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addLoadingItem() {
        // Keeps at most one trailing loading row.
        if (items.isEmpty().not() && items[items.size - 1] == null) {
            return
        }
        items.add(null)
        notifyItemInserted(items.size - 1)
    }

    fun setItems(models: List<ViewItem?>) {
        // Copies models, then refreshes everything; if that notification throws, LogDispatcher is
        // cleared and the refresh is posted to the main looper.
        items = ArrayList(models)
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            app.logging.LogDispatcher.clear()
            Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun getItemViewType(position: Int): Int {
        // Example: [row of type 0, header of type 3, null] gives view types 0, 3 and 1.
        return items[position]?.itemType ?: LOADING_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PageBindingHolder
        bindItem(holder, position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the loading layout, as LOADING_ITEM does.
        val layoutResId = when (viewType) {
            0 -> layoutId
            3 -> R.layout.layout_header_item
            2 -> R.layout.ad_unified
            LOADING_ITEM -> R.layout.layout_loading_item
            else -> R.layout.layout_loading_item
        }
        return PageBindingHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutResId, parent, false
            )
        )
    }

    companion object {
        private const val LOADING_ITEM = 1
    }

    @JvmField var itemListener: OnItemClickListener? = null
}
