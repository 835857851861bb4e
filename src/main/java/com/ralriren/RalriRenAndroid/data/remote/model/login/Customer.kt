/*
 * Parsed customer profile; names and loyalty memberships arrive as lists, and each list may be
 * null as well as empty.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Customer(
    @field:SerializedName("BirthDate")
    val birthDate: String?,
    @field:SerializedName("GenderCode")
    val genderCode: String?,
    @field:SerializedName("PersonName")
    val personName: List<PersonName>?,
    @field:SerializedName("CustLoyalty")
    val custLoyalty: List<CustLoyalty>?
)
