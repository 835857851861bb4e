/*
 * Holds a membership level's type code and value as raw JSON strings, and either may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class MembershipLevel(
    @SerializedName("MembershipLevelTypeCode")
    val membershipLevelTypeCode: String?,
    @SerializedName("MembershipLevelValue")
    val membershipLevelValue: String?
)
