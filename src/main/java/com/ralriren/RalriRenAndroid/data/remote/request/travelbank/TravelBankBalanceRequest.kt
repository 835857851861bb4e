/*
 * Gson request body pairing an optional CreditBankAccount with an optional payment URI; both
 * default to null, and Gson omits null fields by default.
 */
package com.ralriren.RalriRenAndroid.data.remote.request.travelbank

import com.google.gson.annotations.SerializedName

data class TravelBankBalanceRequest(
    @field:SerializedName("creditBankAccount")
    val creditBankAccount: CreditBankAccount? = null,
    @field:SerializedName("queryPaymentUri")
    val queryPaymentUri: String? = null)
