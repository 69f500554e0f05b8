/*
 * Drives a SeasonListFragment's list and empty-state label in two modes picked by data: mode 0
 * fills the adapter with a list, then registers a mode-1 observer on the DetailActivity's
 * episodesData, which toggles the label from a Result.
 */
package app.episodes

import android.view.View
import androidx.lifecycle.Observer
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.DetailActivity
import app.util.observeWithWrapper

class SeasonListObserver(private val fragment: SeasonListFragment, private val data: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (data) {
            0 -> {
                // Unchecked cast: a value that is not a List throws ClassCastException.
                val list = value as List<Any>
                fragment.adapter?.setItems(list)
                if (fragment.activity is DetailActivity) {
                    // Once the items are in, start watching the load result to show the empty state
                    (fragment.activity as DetailActivity).episodesData.observeWithWrapper(
                        fragment.viewLifecycleOwner,
                        SeasonListObserver(fragment, 1)
                    )
                }
            }
            else -> {
                // Any data other than 0 lands here and expects a Result.
                val result = value as Result<*>
                val animeAdapter = fragment.adapter
                // A null adapter skips the label check and hides it via the else branch.
                if (animeAdapter != null && animeAdapter.itemCount == 0) {
                    fragment.binding.labelView.visibility = View.VISIBLE
                    // Empty after failure shows the network error; empty after success shows the
                    // coming-soon text.
                    if (result.isFailure) {
                        fragment.binding.labelView.setText(R.string.network_error)
                    } else {
                        fragment.binding.labelView.setText(R.string.video_will_be_available_soon)
                    }
                } else {
                    fragment.binding.labelView.visibility = View.GONE
                }
            }
        }
    }
}
