package com.calbetor.animapp.activities

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.EpisodeAdapter
import adapters.OnSortingClickListener
import app.binding.EpisodeListBinding
import app.network.ApiClient
import app.ui.EpisodeListEmptyCoroutine
import app.ui.EpisodeListHolder
import app.ui.EpisodeListUpdateCoroutine
import app.ui.SortMenuClickListener
import app.ui.episodeListLoadCoroutine
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.model.AnimeModel
import com.calbetor.animapp.model.EpisodeModel
import com.calbetor.animapp.model.SeasonModel
import com.calbetor.animapp.response.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Episodes of one season (extras "season" = season id, "title" = anime id), with admin actions on long press. */
class EpisodeListActivity : BaseLoaderActivity(), OnSortingClickListener {
    lateinit var binding: EpisodeListBinding
    @JvmField var adapter: EpisodeAdapter? = null
    @JvmField var firstEpisode: EpisodeModel? = null
    var seasonId = 0
    var animeId = 0
    var anime: AnimeModel? = null
    var season: SeasonModel? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EpisodeListBinding.inflate(layoutInflater)
        setContentView(binding.main)
        seasonId = intent.getIntExtra("season", 0)
        animeId = intent.getIntExtra("title", 0)
        adapter = EpisodeAdapter(this).also {
            it.sortingListener = this
            it.selectionListener = EpisodeListHolder(this)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.sortOrderText.setOnClickListener { v ->
            val popupMenu = PopupMenu(this, v)
            popupMenu.menuInflater.inflate(R.menu.sorting_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener(SortMenuClickListener(this, v))
            popupMenu.show()
        }
        lifecycleScope.launch { episodeListLoadCoroutine(this@EpisodeListActivity) }
    }

    override fun onSortingClicked(view: View) {
        lifecycleScope.launch { loadEpisodes() }
    }

    /** Fills the anime title, and the image when the episode has none. */
    fun updateEpisode(model: EpisodeModel) {
        model.animeTitle = anime?.title
        if (model.animeImage.isNullOrBlank()) model.animeImage = anime?.image
    }

    /** Stores the season's episodes from get_season_episodes, then reads them back from the table. */
    suspend fun fetchEpisodes(): List<EpisodeModel> {
        val response = runCatching { ApiClient.getApi().getSeasonsEpisodes(seasonId) }.getOrNull()
        if (response != null && response.isSuccess()) App.getDatabase().episodeDao().insertEpisodes(response.episodeModels)
        return App.getDatabase().episodeDao().searchEpisodes(seasonId, "")
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun loadEpisodes() {
        val descending = App.prefs().prefs.getString("sort", "ASC").equals("DESC", true)
        val episodes = withContext(BaseLoaderActivity.ioDispatcher) { fetchEpisodes() }.let { if (descending) it.reversed() else it }
        val block = if (episodes.isEmpty()) EpisodeListEmptyCoroutine(this, null)
        else EpisodeListUpdateCoroutine(this, descending, episodes, null)
        withContext(Dispatchers.Main, block as suspend CoroutineScope.() -> Unit)
    }
}
