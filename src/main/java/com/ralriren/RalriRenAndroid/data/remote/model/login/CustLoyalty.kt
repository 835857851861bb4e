/*
 * One loyalty membership inside a parsed Customer, read from capitalized JSON keys; the membership
 * level is a nested object, and any field may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class CustLoyalty(
    @field:SerializedName("VendorTypeCode")
    val vendorTypeCode: String?,
    @field:SerializedName("VendorCode")
    val vendorCode: String?,
    @field:SerializedName("MembershipID")
    val membershipID: String?,
    @field:SerializedName("OrderSequenceNo")
    val orderSequenceNo: Int?,
    @field:SerializedName("MembershipLevel")
    val membershipLevel: MembershipLevel?
)
