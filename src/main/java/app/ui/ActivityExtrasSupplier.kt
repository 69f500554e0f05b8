/*
 * Supplies an activity's default ViewModel creation extras as a zero-argument function; both
 * branches of kind return the same value.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasSupplier(
    val activity: ComponentActivity,
    val kind: Int
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return when (this.kind) {
            0 -> activity.defaultViewModelCreationExtras
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
