/*
 * Chooses the ViewModelProvider.Factory for a fragment's ViewModel, preferring the lazily resolved
 * owner's default factory and otherwise using the fragment's own.
 */
package app.episodes

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryLambda(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            // A non-null owner factory returns from invoke at once. A null factory, like an owner
            // without defaults, falls through to the fragment's factory.
            owner.defaultViewModelProviderFactory?.let { return@invoke it }
            fragment.defaultViewModelProviderFactory
        } else
            fragment.defaultViewModelProviderFactory
    }
}
