/*
 * Produces the CreationExtras for building a view model, reading the lazy owner only when invoked.
 */
package app.episodes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtrasSupplier(private val viewModelLazy: Lazy<ViewModelStoreOwner?>) : () -> CreationExtras {
    override fun invoke(): CreationExtras = viewModelLazy.value.let { owner ->
        // Use the owner's default extras when it provides them, otherwise empty extras
        var extras: CreationExtras
        // A null owner fails the is-check, so it gets CreationExtras.Empty instead of an
        // exception.
        if (owner is HasDefaultViewModelProviderFactory) {
            extras = owner.defaultViewModelCreationExtras
        } else {
            extras = CreationExtras.Empty
        }
        // As the last expression of the let block, extras becomes invoke's result.
        extras
    }

}
