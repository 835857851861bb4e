/*
 * Maps one membership-level JSON object onto nullable strings holding its type code and value.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class MembershipLevel(
    @field:SerializedName("MembershipLevelTypeCode") val membershipLevelTypeCode: String?,
    @field:SerializedName("MembershipLevelValue") val membershipLevelValue: String?
)
