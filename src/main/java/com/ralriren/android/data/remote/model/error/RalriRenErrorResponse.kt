/*
 * Wraps an ErrorResponse found under the top-level JSON key error.
 */
package com.ralriren.android.data.remote.model.error

import com.google.gson.annotations.SerializedName

data class RalriRenErrorResponse(@SerializedName("error") val errorResponse: ErrorResponse? = null)
