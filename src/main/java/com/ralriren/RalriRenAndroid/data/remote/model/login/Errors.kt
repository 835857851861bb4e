/*
 * Wraps the ErrorMessage list. A missing key leaves the list null rather than empty.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("ErrorMessage")
    val errorMessage: List<ErrorMessage>?
)
