package com.calbetor.animapp.model

import adapters.ViewItem

class CommentModel : ViewItem() {
    var commentId: Int = 0
    var videoId: Int = 0
    var userId: Int = 0
    var name: String? = null
    var image: String? = null
    var comment: String? = null
    var commentTimestamp: String? = null

    @Transient
    var commentTimestampStr: String? = null
}
