/*
 * One cabin's type and its seat rows as Gson parses them; @JvmField makes both plain public fields
 * for Java callers.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class CabinResponse {

    @SerializedName("cabinType")
    @JvmField
    var cabinType: String? = null

    @SerializedName("rows")
    @JvmField
    var rows: List<SeatRowResponse>? = null
}
