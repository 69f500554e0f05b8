package com.calbetor.animapp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.MovieDetailBinding
import app.ui.EpisodeListObserver
import app.ui.loadEpisodeDetail
import com.calbetor.animapp.App
import com.calbetor.animapp.model.EpisodeModel
import json.JsonMapper
import kotlinx.coroutines.launch

/**
 * A movie: extras "season", "title", "image" and "episode" (an episode as JSON, or null to show
 * the season's stored episodes).
 */
class MovieDetailActivity : AppCompatActivity() {
    @JvmField var binding: MovieDetailBinding? = null
    @JvmField var episode: EpisodeModel? = null
    @JvmField var episodes: List<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MovieDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.titleView.text = intent.getStringExtra("title")
        val image = intent.getStringExtra("image") ?: ""
        val json = intent.getStringExtra("episode")
        lifecycleScope.launch {
            if (json != null) {
                episode = JsonMapper().fromJson(EpisodeModel::class.java, json)
                loadEpisodeDetail(this@MovieDetailActivity, image)
                return@launch
            }
            EpisodeListObserver(this@MovieDetailActivity, image)
                .onChanged(App.getDatabase().episodeDao().searchEpisodes(intent.getIntExtra("season", 0), null))
        }
    }
}
