package com.calbetor.animapp.model.youtube

class Localized {
    var title: String? = null
    var description: String? = null
}
