/*
 * Base fragment whose loader helpers forward to the hosting BaseActivity; when the activity is
 * another type or null, the is-check fails and nothing is shown.
 */
package app.episodes

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.calbetor.animapp.activities.BaseActivity

open class ProgressFragment : Fragment() {

    companion object Instances {

        @JvmStatic
        fun showProcessing(fragment: SeasonListFragment, progress: RelativeLayout, message: String) {
            // Reads the passed fragment's activity, since the companion has no instance of its
            // own.
            if (fragment.activity is BaseActivity) {
                (fragment.activity as BaseActivity).showLoader(
                    progress,
                    message,
                    true,
                    "Processing"
                )
            }
        }
    }

    fun ShowLayoutLoader(containerView: ViewGroup) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLayoutLoader(containerView)
        }
    }

}
