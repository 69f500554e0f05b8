/*
 * Returns a ViewModelStore on demand from a lazily created owner, so the owner is only built when
 * the store is first requested; variant has no effect on the result.
 */
package app.episodes

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val variant: Int
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Every variant resolves the store of the lazily created owner
        when(variant){
            0 -> return owner.value.viewModelStore
            1 -> return owner.value.viewModelStore
            2 -> return owner.value.viewModelStore
            3 -> return owner.value.viewModelStore
            else -> return owner.value.viewModelStore
        }
    }
}
