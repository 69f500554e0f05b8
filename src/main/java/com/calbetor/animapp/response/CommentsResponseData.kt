/*
 * Holds a list of comments, the latest comment and the total count, which Gson matches by field
 * name.
 */
package com.calbetor.animapp.response

import com.calbetor.animapp.model.CommentModel

class CommentsResponseData {
    var comments: List<CommentModel> = emptyList()
    var lastComment: CommentModel? = null
    var totalComments: Int = 0

}
