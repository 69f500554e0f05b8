// Stand-in for androidx.paging 3 (paging-common/-runtime, not served): PagingConfig, PagingSource,
// PagingData and Pager, only what the app calls. A source is loaded page by page by PagingDataAdapter.
package androidx.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PagingConfig(val pageSize: Int)

abstract class PagingSource<Key : Any, Value : Any> {
    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int)

    sealed class LoadResult<Key : Any, Value : Any> {
        class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) :
            LoadResult<Key, Value>()

        class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    private val onInvalidated = mutableListOf<() -> Unit>()
    @Volatile
    var invalid = false
        private set

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        synchronized(onInvalidated) { onInvalidated.add(onInvalidatedCallback) }
    }

    fun invalidate() {
        if (invalid) return
        invalid = true
        synchronized(onInvalidated) { onInvalidated.toList() }.forEach { it() }
    }
}

class PagingData<T : Any> internal constructor(
    internal val source: PagingSource<Any, T>,
    internal val config: PagingConfig,
    internal val initialKey: Any?
)

/** Emits one PagingData per source; a new source is made when the previous one is invalidated. */
class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = flow {
        while (true) {
            val source = pagingSourceFactory()
            emit(PagingData(source as PagingSource<Any, Value>, config, initialKey))
            suspendCancellableCoroutine<Unit> { cont ->
                source.registerInvalidatedCallback { if (cont.isActive) cont.resume(Unit) }
                if (source.invalid && cont.isActive) cont.resume(Unit)
            }
        }
    }
}
