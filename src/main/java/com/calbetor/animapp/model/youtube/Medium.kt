package com.calbetor.animapp.model.youtube

class Medium {
    var url: String? = null
}
