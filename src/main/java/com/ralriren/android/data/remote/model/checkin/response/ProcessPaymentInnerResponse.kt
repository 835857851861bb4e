/*
 * Gson-mapped inner payment result carrying only an error code, possibly null.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ProcessPaymentInnerResponse(@SerializedName("errorCode") val errorCode: String?)
