/*
 * Gson model of one loyalty membership held by a Customer, read from the capitalized JSON keys
 * named in each SerializedName.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class CustLoyalty(@SerializedName("VendorTypeCode") val vendorTypeCode: String?,
                       @SerializedName("VendorCode") val vendorCode: String?,
                       @SerializedName("MembershipID") val membershipID: String?,
                       @SerializedName("OrderSequenceNo") val orderSequenceNo: Int?,
                       @SerializedName("MembershipLevel") val membershipLevel: MembershipLevel?,
                       @SerializedName("ProgramTypeCode") val programTypeCode: String?)
