/*
 * Holds the Gson-mapped video identifier nested under a YouTube item's id key.
 */
package com.calbetor.animapp.model.youtube

import com.google.gson.annotations.SerializedName

class IdModel {

    @SerializedName("videoId")
    var videoId: String? = null

}
