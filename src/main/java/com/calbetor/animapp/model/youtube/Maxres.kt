package com.calbetor.animapp.model.youtube

class Maxres {
    var url: String? = null
}
