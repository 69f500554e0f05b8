package com.calbetor.animapp.model

/** Payment state of the user; the dates are null when nothing was bought. */
class PayModel {
    var proExpire: String? = null
    var tubeExpireDate: String? = null
    var expireDate: String? = null
}
