package com.calbetor.animapp.model

/** The "notification" payload of a push message. */
class NotificationModel {
    var type: Int = 0
    var subType: Int? = null
    var title: String? = null
    var body: String? = null
    var image: String? = null
    var link: String? = null
    var paymentOfferCode: String? = null
    var animeId: Int? = null
    var videoId: Int? = null
    var minVersion: Int? = null
    var maxVersion: Int? = null
    var allowNotAnime: Boolean = false
    var animeModel: AnimeModel? = null
    var videosModel: EpisodeModel? = null
}
