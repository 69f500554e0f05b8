package com.calbetor.animapp.model

class SeriesModel {
    var title: String? = null
    var description: String? = null
    var image: String? = null
}
