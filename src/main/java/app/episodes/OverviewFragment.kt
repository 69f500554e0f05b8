/*
 * Shows an anime's overview from a JSON AnimeModel passed in the "anime_id" argument. It fills the
 * description, title, genres and first release-date part into the binding. It turns them white in
 * dark mode. A progress view is hidden when the description is non-blank. Inside DetailActivity,
 * the same view is also hidden once detail data arrives. The file-private extensions let
 * LayoutVariantBinding's View-typed fields be used as TextViews.
 */
package app.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import json.JsonMapper
import app.util.AppUtils
import app.util.isNotBlankText
import app.util.observeWithWrapper
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.DetailActivity
import app.binding.LayoutVariantBinding
import com.calbetor.animapp.model.AnimeModel

class OverviewFragment : ProgressFragment() {
    @JvmField
    var binding: LayoutVariantBinding? = null
    var anime: AnimeModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_overview, container, false)
        binding = LayoutVariantBinding.bind(view)
        if (arguments != null) {
            // Without arguments anime stays null, and the later anime!! then throws
            // NullPointerException.
            anime = JsonMapper().fromJson(AnimeModel::class.java, arguments?.getString("anime_id"))
        }
        // A null release date becomes "". If splitting yields no parts or throws, the exception is
        // swallowed and the text is left unchanged.
        try {
            binding!!.contentView.text = AppUtils.splitDateParts(anime?.releaseDate ?: "")[0]
        } catch (e: Exception) {
        }

        // All four text views are set to white only when the app-wide dark mode flag is on and an
        // activity is attached.
        if (App.instance.darkMode) {
            activity?.let {
                binding?.titleText?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
                binding?.emptyView?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
                binding?.footerView?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
                binding?.contentView?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
            }
        }

        anime!!.let {
            binding!!.titleText.text = it.description
            binding!!.emptyView.text = it.title
            binding!!.footerView.text = it.genres
            // A blank or null description leaves the progress view showing, so only the observer
            // below can hide it then.
            if (isNotBlankText(it.description)) {
                binding!!.progress.visibility = View.GONE
            }
        }
        try {
            binding!!.contentView.text = AppUtils.splitDateParts(anime?.releaseDate ?: "")[0]
        } catch (e: Exception) {
        }
        // Only inside DetailActivity, the loading view is hidden when non-blank detail data
        // arrives, observed with the fragment's view as the lifecycle owner.
        if (activity is DetailActivity) {
            (activity as DetailActivity).historyData.observeWithWrapper(viewLifecycleOwner) { s: Result<String?> ->
                if (isNotBlankText(s.getOrNull())) {
                    binding!!.loading.visibility = View.GONE
                }
            }
        }

        return view
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}

// Variant 2 keeps its TextViews and ProgressBar in View-typed fields.
private var View.text: CharSequence?
    get() = (this as TextView).text
    set(value) { (this as TextView).text = value }
/**
 * Each call casts to TextView, so a binding field of another View type throws ClassCastException.
 */
private fun View.setTextColor(color: Int) = (this as TextView).setTextColor(color)
/**
 * progress and loading both resolve to listView. Hiding either one hides the same view.
 */
private val LayoutVariantBinding.progress get() = listView
private val LayoutVariantBinding.loading get() = listView
