/*
 * Gson request body that serializes an account id and password under the keys "accountId" and
 * "password".
 */
package com.ralriren.RalriRenAndroid.data.remote.request.travelbank

import com.google.gson.annotations.SerializedName

data class CreditBankAccount(

    @field:SerializedName("accountId")
    val accountId: String,

    @field:SerializedName("password")
    val password: String)
