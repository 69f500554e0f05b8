package com.calbetor.animapp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.LeaderBoardAdapter
import app.network.ApiClient
import app.ui.loadLeaderBoard
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.calbetor.animapp.response.isSuccess
import com.calbetor.animapp.response.showResponseError
import kotlinx.coroutines.launch

/**
 * The leaderboard, most watched minutes first: the stored table shows at once, then the backend's
 * ranking (history/get_leaderboard) replaces it and is shown again from the table.
 */
class LeaderBoardActivity : AppCompatActivity() {
    var adapter: LeaderBoardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_board)
        adapter = LeaderBoardAdapter(ArrayList<Any>(), this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        lifecycleScope.launch {
            loadLeaderBoard(this@LeaderBoardActivity)
            val response = runCatching { ApiClient.getApi().getLeaderBoard() }.getOrNull()
            if (response.isSuccess()) {
                App.getDatabase().leaderboardDao().replaceAll(response!!.leaderBoardModels)
                loadLeaderBoard(this@LeaderBoardActivity)
            } else {
                response.showResponseError()
            }
        }
    }
}
