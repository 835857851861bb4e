/*
 * Gson model of a customer whose names and loyalty memberships come as JSON arrays; the birth date
 * stays a raw string.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Customer(@SerializedName("BirthDate") val birthDate: String?,
                    @SerializedName("GenderCode") val genderCode: String?,
                    @SerializedName("PersonName") val personName: List<PersonName>?,
                    @SerializedName("CustLoyalty") val custLoyalty: List<CustLoyalty>?)
