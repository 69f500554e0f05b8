package com.calbetor.animapp.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.LoadMoreAdapter
import app.binding.AnimeRequestBinding
import app.ui.AnimeListLoader
import app.ui.AnimeRequestClickListener
import app.ui.ConfirmRequestAction
import app.ui.ManagerScrollListener
import app.ui.NewAnimeRequestFetcher
import app.ui.RequestConfirmDialog
import app.ui.SearchEditorActionListener
import app.ui.SearchTextRestoreJob
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.model.AnimeRequestedModel
import com.calbetor.animapp.model.NewAnimeRequestModel
import kotlinx.coroutines.launch

/** Lists anime requests and searches new titles to request (opened from More and the not-found dialog). */
class AnimeRequestActivity : BaseLoaderActivity() {
    lateinit var binding: AnimeRequestBinding
    var adapter: LoadMoreAdapter? = null
    @JvmField var searchMode = false
    @JvmField var totalPages = 0
    var isSubmitting = false

    companion object {
        const val DEFAULT_ZERO = 0
        const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimeRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(ManagerScrollListener(layoutManager, this, 0))
        binding.backButton.setOnClickListener(AnimeRequestClickListener(this, 0))
        binding.searchButton.setOnClickListener(AnimeRequestClickListener(this, 1))
        binding.searchText.setOnEditorActionListener(SearchEditorActionListener(this))
        newAdapter()
        val text = intent.getStringExtra("text")
        if (!text.isNullOrEmpty()) lifecycleScope.launch { SearchTextRestoreJob(this@AnimeRequestActivity, text).run() }
        else lifecycleScope.launch(block = AnimeListLoader(0, this))
    }

    private fun newAdapter() {
        adapter = LoadMoreAdapter(R.layout.anime_request_item, 6).apply {
            itemClickListener = { item, holder ->
                if (item is NewAnimeRequestModel) RequestConfirmDialog(this@AnimeRequestActivity)(item, holder.itemView)
                else ConfirmRequestAction(this@AnimeRequestActivity)(item as AnimeRequestedModel, holder.itemView)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    /** Searches page [page] of the TMDB-like results for [query]; page 1 starts a new list. */
    fun search(page: Int, query: String) {
        searchMode = true
        if (page == 1) newAdapter()
        binding.coverFrame.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        lifecycleScope.launch { NewAnimeRequestFetcher(this@AnimeRequestActivity, page, query).fetch() }
    }
}
