/*
 * Gson-mapped holder of a number, plan and tier, all strings left null when absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class FqtvInfoResponse {

    @SerializedName("number")
    var number: String? = null

    @SerializedName("plan")
    var plan: String? = null

    @SerializedName("tier")
    var tier: String? = null
}
