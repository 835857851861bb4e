package com.dorvomex.sdk.llprivate

import com.google.gson.annotations.SerializedName

/**
 * Full API response for an `accounts` network request
 */
data class AccountListResponse(
    @SerializedName("accounts")
    val accounts: List<AccountDetails>
)
