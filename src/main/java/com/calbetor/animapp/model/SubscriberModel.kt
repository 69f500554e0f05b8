package com.calbetor.animapp.model

class SubscriberModel {
    var userId: Int = 0
    var name: String? = null
    var image: String? = null
}
