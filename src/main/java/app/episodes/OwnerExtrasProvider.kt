package app.episodes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtrasProvider(private val viewModelLazy: Lazy<ViewModelStoreOwner?>) : () -> CreationExtras {
    /**
     * Reading value initializes the lazy. A null owner fails the is-check, so it also gets
     * CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras = viewModelLazy.value.let { owner ->
        // Use the owner's default extras when it provides them, otherwise empty extras
        if(owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}
