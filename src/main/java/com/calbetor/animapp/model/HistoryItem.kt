package com.calbetor.animapp.model

/** One entry of history/add_watch_history. */
class HistoryItem(var animeId: Int, var videoId: Int, var secs: Int)
