// Stand-in for androidx.paging.PagingDataAdapter (paging-runtime, not served): shows the pages of the
// submitted PagingData, loading the next page when a row near the end is bound.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()
    private var data: PagingData<T>? = null
    private var nextKey: Any? = null
    private var loading = false
    private var scope: CoroutineScope? = null

    suspend fun submitData(pagingData: PagingData<T>) {
        data = pagingData
        scope = CoroutineScope(currentCoroutineContext())
        val page = loadPage(pagingData, pagingData.initialKey) ?: return
        if (data !== pagingData) return
        val old = items
        items = page.data
        nextKey = page.nextKey
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], items[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], items[n])
        }).dispatchUpdatesTo(this)
    }

    private suspend fun loadPage(pagingData: PagingData<T>, key: Any?): PagingSource.LoadResult.Page<Any, T>? =
        withContext(Dispatchers.IO) {
            pagingData.source.load(PagingSource.LoadParams(key, pagingData.config.pageSize))
        } as? PagingSource.LoadResult.Page<Any, T>

    protected fun getItem(position: Int): T? {
        val pagingData = data
        val key = nextKey
        if (pagingData != null && key != null && !loading && position >= items.size - pagingData.config.pageSize / 2) {
            loading = true
            scope?.launch {
                val page = loadPage(pagingData, key)
                loading = false
                if (page == null || data !== pagingData) return@launch
                val start = items.size
                items = items + page.data
                nextKey = page.nextKey
                notifyItemRangeInserted(start, page.data.size)
            }
        }
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size

    /** Loads the first page of the current data again. */
    fun retry() {
        val d = data ?: return
        scope?.launch { submitData(d) }
    }
}
