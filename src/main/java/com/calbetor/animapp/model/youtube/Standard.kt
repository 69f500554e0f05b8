package com.calbetor.animapp.model.youtube

class Standard {
    var url: String? = null
}
