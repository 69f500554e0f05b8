/*
 * Supplies a ViewModelProvider.Factory on demand, taking the lazily resolved owner's default
 * factory when that owner has one and otherwise the fragment's own default factory.
 */
package app.episodes

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentFactoryProvider(private val fragment: Fragment, private val viewModelLazy: Lazy<ViewModelStoreOwner?>) : () -> ViewModelProvider.Factory {
    /**
     * The owner is resolved only when invoke runs.
     */
    override fun invoke(): ViewModelProvider.Factory = viewModelLazy.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
        else null
    } ?: fragment.defaultViewModelProviderFactory
}
