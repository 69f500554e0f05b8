package com.calbetor.animapp.model

import adapters.ViewItem

class AnimeRequestedModel : ViewItem() {
    var title: String? = null
    var image: String? = null
    var releaseDate: String? = null
    var type: String? = null
}
