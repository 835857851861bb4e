/*
 * Gives every check-in response subclass an errorResponse field, null unless the JSON carries one.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

open class BaseCheckInResponse {

    @SerializedName("errorResponse")
    @JvmField
    var errorResponse: CheckInErrorResponse? = null

}
