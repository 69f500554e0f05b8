package com.calbetor.animapp.model.youtube

class Default {
    var url: String? = null
}
