/*
 * Document and holder fields are all nullable strings, so dates, age and gender stay unparsed and
 * unvalidated.
 */
package com.ralriren.android.data.remote.model.ixrerex

data class Data(
    val type: String?,
    val issuingCountry: String?,
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val expiryDate: String?,
    val documentNumber: String?,
    val personalNumber: String?,
    val gender: String?,
    val nationality: String?,
    val currentAge: String?
)
