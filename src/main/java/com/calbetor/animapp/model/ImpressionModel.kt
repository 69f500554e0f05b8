package com.calbetor.animapp.model

class ImpressionModel {
    var impression: Int = 0
    var videoLikeCounter: Int = 0
}
