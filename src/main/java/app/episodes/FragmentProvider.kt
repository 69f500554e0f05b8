/*
 * Wraps one existing fragment in a function object whose every call returns that same instance.
 */
package app.episodes

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment, private val kind: Int) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
