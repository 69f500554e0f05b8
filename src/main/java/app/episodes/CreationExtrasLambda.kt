/*
 * Supplies the CreationExtras for a ViewModel from an owner that is resolved lazily. Owners that
 * expose default extras pass theirs on, and any other owner yields CreationExtras.Empty.
 */
package app.episodes

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

class CreationExtrasLambda(
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading value creates the owner on the first call, so the owner is not built until
        // extras are requested.
        val owner: ViewModelStoreOwner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
