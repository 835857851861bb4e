/*
 * Wraps the ErrorMessage JSON array; it is null when the key is absent.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Errors(@SerializedName("ErrorMessage") val errorMessage: List<ErrorMessage>?)
