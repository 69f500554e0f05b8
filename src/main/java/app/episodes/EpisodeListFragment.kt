/*
 * Shows one anime's episodes in a RecyclerView under a toolbar with sort controls. onCreateView
 * builds the binding, adapter, layout manager and scroll listener, and reads the anime id, title
 * and image from the arguments. It then observes the host DetailActivity's episodesData and hands
 * each non-null value to DetailObserver. The paging state (pageIndex, isLoading, sortOrder,
 * lastPageReached) is public, so that helpers given this fragment, such as ManagerScrollListener,
 * EpisodeFetchTask and SortClickListener, can read and update it.
 */
package app.episodes

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.model.EpisodeModel
import adapters.MultiTypeAdapter
import app.binding.ToolbarSearchBinding
import app.net.graph.GraphRequestHelper
import app.ui.ManagerScrollListener
import app.util.observeWithWrapper

import kotlinx.coroutines.launch

class EpisodeListFragment(): ProgressFragment() {
    private var animeTitle = ""
    var animeId: Int = 0
    private var animeImage: String? = null
    @JvmField
    var binding: ToolbarSearchBinding? = null
    @JvmField
    var adapter: MultiTypeAdapter? = null
    @JvmField
    var pageIndex = INITIAL_PAGE
    lateinit var scrollListener: ManagerScrollListener
    @JvmField
    var isLoading: Boolean = true
    @JvmField
    var sortOrder = "desc"
    var lastVideoId = 0
    /** Set once a fetch returns no more episodes; stops the endless scroll. */
    @JvmField var lastPageReached = false
    /**
     * isLoading is raised before the launch, so it is already true when this returns. The fetch
     * runs in lifecycleScope, which ties it to the fragment's lifecycle.
     */
    fun loadEpisodes(isUpdate: Boolean){
        isLoading = true
        lifecycleScope.launch { EpisodeFetchTask(isUpdate, this@EpisodeListFragment)() }
    }
    lateinit var layoutManager: LinearLayoutManager

    /**
     * The title is always overwritten, even with the empty default. The image is only filled in
     * when the model's own is null or blank, so an image of "" becomes animeImage, which may
     * itself be null.
     */
    fun fillAnimeInfo(model: EpisodeModel){
        model.animeTitle = animeTitle
        if(model.animeImage.isNullOrBlank()) {
            model.animeImage = animeImage
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToolbarSearchBinding.inflate(inflater, container, false)
        val args = arguments
        adapter = MultiTypeAdapter(R.layout.small_video_item_layout, 6)
        adapter?.itemListener = GraphRequestHelper()
        // In dark mode the logo is tinted white with SRC_IN.
        if (App.getAppInstance().darkMode) {
            binding!!.logoView.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white), PorterDuff.Mode.SRC_IN)

        }
        // The layout manager is created first because ManagerScrollListener is built from it.
        layoutManager = LinearLayoutManager(activity)

        (binding!!.listView as RecyclerView).layoutManager = layoutManager
        scrollListener = ManagerScrollListener(this, layoutManager)
        (binding!!.listView as RecyclerView).adapter = adapter
        (binding!!.listView as RecyclerView).addOnScrollListener(scrollListener)
        // Each argument only replaces its default when its key is present, so animeId stays 0
        // without "anime".
        if (args != null) {
            if (args.containsKey("anime")) {
                animeId = args.getInt("anime")
            }
            if (args.containsKey("anime_title")) {
                animeTitle = args.getString("anime_title", null)
            }
            if (args.containsKey("anime_image")) {
                animeImage = args.getString("anime_image", null)
            }
        }
        // The three toolbar controls share SortClickListener and differ only by index.
        binding?.run {
            panelLayout.setOnClickListener(SortClickListener(this@EpisodeListFragment, 0))
            actionButton.setOnClickListener(SortClickListener(this@EpisodeListFragment, 1))
            navigationButton.setOnClickListener(SortClickListener(this@EpisodeListFragment, 2))
        }
        (activity as DetailActivity).episodesData.observeWithWrapper(viewLifecycleOwner) { episodeModel ->
            episodeModel?.let {
                // Observation is bound to viewLifecycleOwner, so it stops with the view, and null
                // values are skipped.
                DetailObserver(this, 0).onChanged(episodeModel)
            }
        }
        return binding!!.rootLayout
    }

    companion object {
        /**
         * Starting value of pageIndex.
         */
        const val INITIAL_PAGE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is dropped only after super.onDestroy has run.
        binding = null
    }

}
