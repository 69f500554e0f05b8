/*
 * Acts as a deferred factory source for view models, preferring the lazy owner's default factory
 * over the fragment's.
 */
package app.episodes

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentFactorySupplier(private val fragment: Fragment, private val viewModelLazy: Lazy<ViewModelStoreOwner?>) : () -> ViewModelProvider.Factory {
    /**
     * A null owner, or one lacking a default factory, makes let yield null, so the elvis picks the
     * fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory = viewModelLazy.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
        else null
    } ?: fragment.defaultViewModelProviderFactory
}
