/*
 * A data-binding list adapter that grows by appending pages and marks a page in flight with a
 * trailing null entry. That entry maps to view type 1 and the shared loading layout. Real entries
 * use view type 0 and layoutId, receive variableId plus every fixed pair in bindValues, and get
 * click and long-click handlers built around the adapter. removeLoadingItem drops a null only when
 * it is last, so it has to run before appendItems adds the next page behind it.
 */
package adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.MultiClickListener
import com.animejojo.animjojoapp.R

open class LoadMoreAdapter @JvmOverloads constructor(
    private val layoutId: Int,
    private val variableId: Int,
    private val bindValues: List<Pair<Int, Any?>> = listOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<Any?> = arrayListOf()

    /**
     * Notifies only the new range, starting at the old size: with 10 items and a page of 5,
     * positions 10 to 14 are reported. An empty page changes nothing.
     */
    fun appendItems(snapshotList: List<Any?>) {
        val startPosition = items.size
        if (snapshotList.isEmpty().not()) {
            items.addAll(snapshotList)
            try {
                notifyItemRangeInserted(startPosition, snapshotList.size)
            } catch (e: Exception) {
                app.logging.LogDispatcher.clear()
                Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
            }
        }
    }

    open fun bindItem(holder: CommentBindingHolder, position: Int) {
        // Null entries are loading rows and get nothing bound.
        items[position]?.let { item ->
            holder.binding?.let {
                if (it is ViewDataBinding) {
                    it.setVariable(variableId, item)
                    bindValues.forEach { (variable, model) ->
                        it.setVariable(variable, model)
                    }
                    it.executePendingBindings()
                }

            }
            holder.itemView.setOnClickListener(MultiClickListener(this, item, 2, holder))
            holder.itemView.setOnLongClickListener(LongClickHandler(this, item, holder))
        }
    }

    var itemClickListener: ((Any, CommentBindingHolder) -> Unit)? = null
    var itemLongClickListener: ((Any, CommentBindingHolder) -> Unit)? = null

    /**
     * Example: [a, b, null] removes index 2 and reports position 2, the old last index, which
     * equals the new size.
     */
    fun removeLoadingItem() {
        val position = items.size - 1
        if (position != -1) {
            if (items[position] == null) {
                items.removeAt(position)
                notifyItemRemoved(items.size)
            }
        }
    }

    fun addLoadingItem() {
        // Keeps at most one trailing loading row, so repeated calls add only one.
        if (items.isEmpty().not() && items[items.size - 1] == null) {
            return
        }
        items.add(null)
        notifyItemInserted(items.size - 1)
    }

    fun setItems(models: List<Any>) {
        // Copies models into a new list, so later changes to the caller's list do not reach the
        // adapter.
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
        return when (items[position]) {
            null -> {
                1
            }
            else -> {
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CommentBindingHolder
        bindItem(holder, position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CommentBindingHolder(LayoutInflater.from(parent.context).inflate(
                layoutId, parent, false))
            else -> CommentBindingHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_loading_item, parent, false))
        }
    }
}
