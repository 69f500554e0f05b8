package com.calbetor.animapp.response

import com.calbetor.animapp.model.UserModel
import com.google.gson.annotations.SerializedName

/**
 * Extends the envelope so that its data object becomes a UserModel, left null when the key is
 * missing.
 */
class LoginResponse : BaseResponse() {
    @SerializedName("data")
    var userModel: UserModel? = null
}
