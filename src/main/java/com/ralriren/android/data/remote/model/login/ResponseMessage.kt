/*
 * Wraps the reply status as a Success object and an Errors object, either of which may be null.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class ResponseMessage(
    @field:SerializedName("Success") val success: Success?,
    @field:SerializedName("Errors") val errors: Errors?
)
