package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

/** The check-in options' fast path module: the options the fast path screen lists. */
class FastPathModuleResponse {
    @SerializedName("options")
    var options: List<String>? = null
}
