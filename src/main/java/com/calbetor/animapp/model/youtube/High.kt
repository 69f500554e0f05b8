package com.calbetor.animapp.model.youtube

class High {
    var url: String? = null
}
