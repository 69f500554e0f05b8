package com.calbetor.animapp.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.LeaderBoardAdapter
import app.ui.loadLeaderBoard
import com.animejojo.animjojoapp.R
import kotlinx.coroutines.launch

/** The stored leaderboard, most watched minutes first. */
class LeaderBoardActivity : AppCompatActivity() {
    var adapter: LeaderBoardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_board)
        adapter = LeaderBoardAdapter(ArrayList<Any>(), this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        lifecycleScope.launch { loadLeaderBoard(this@LeaderBoardActivity) }
    }
}
