package com.calbetor.animapp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.MultiTypeAdapter
import app.binding.YoutubePlayerBinding
import app.ui.ManagerScrollListener
import app.ui.YoutubeItemBinder
import app.ui.loadYoutubeVideos
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.model.youtube.YoutubeItem
import json.JsonMapper
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref

/** A YouTube item (extra "youtube_item", JSON) with the videos relevant to it below. */
class YoutubeVideoPlayerActivity : AppCompatActivity() {
    lateinit var binding: YoutubePlayerBinding
    @JvmField var videoId: String? = null
    var nextPageToken: String? = null
    var adapter: MultiTypeAdapter? = null
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = YoutubePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val binder = YoutubeItemBinder(this)
        adapter = MultiTypeAdapter(R.layout.layout_video_thumb_item, 8).also { it.itemListener = binder }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(ManagerScrollListener(layoutManager, this, 1))
        binding.recyclerView.adapter = adapter
        binder.onItemClicked(binding.root, JsonMapper().fromJson(YoutubeItem::class.java, intent.getStringExtra("youtube_item")))
        // Falls back to "US" and "en" when the locale has no country or language.
        val region = Ref.ObjectRef<String?>().apply { element = Locale.getDefault().country.ifEmpty { "US" } }
        val language = Ref.ObjectRef<String?>().apply { element = Locale.getDefault().language.ifEmpty { "en" } }
        isLoading = true
        lifecycleScope.launch { loadYoutubeVideos(this@YoutubeVideoPlayerActivity, null, region, language) }
    }

    /** Appends the page after nextPageToken (the list's endless scroll); none after the last page. */
    fun loadNextPage() {
        if (isLoading || nextPageToken.isNullOrEmpty()) return
        isLoading = true
        adapter?.addLoadingItem()
        val region = Ref.ObjectRef<String?>().apply { element = Locale.getDefault().country.ifEmpty { "US" } }
        val language = Ref.ObjectRef<String?>().apply { element = Locale.getDefault().language.ifEmpty { "en" } }
        lifecycleScope.launch { loadYoutubeVideos(this@YoutubeVideoPlayerActivity, nextPageToken, region, language) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
