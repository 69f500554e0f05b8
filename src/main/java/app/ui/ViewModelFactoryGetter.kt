/*
 * Returns the activity's default ViewModel factory each time it is invoked as a function.
 */
package app.ui

class ViewModelFactoryGetter constructor(
    private val activity: androidx.activity.ComponentActivity,
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> { override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory }
