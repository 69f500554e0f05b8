/*
 * Groups a video id and type with an optional link Result and a mutable list of parsed links.
 */
package com.calbetor.animapp.helper.link

import androidx.annotation.Keep

@Keep
data class LinkWithDetail(
    val videoId: Int,
    val type: String,
    @get:JvmName("linkModelOrNull") val linkModel: Result<LinkModel>?,
    val parseLinks: MutableList<LinkModel> = mutableListOf(),
)
