package com.calbetor.animapp.response.youtube

class YoutubeModel {
    var title: String? = null
    var videoId: String? = null
    var views: Long = 0
    var likes: Long = 0
    var isLiked: Boolean = false
    var timestamp: String? = null
    var image: String? = null
}
