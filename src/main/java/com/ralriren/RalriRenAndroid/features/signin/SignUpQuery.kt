package com.ralriren.RalriRenAndroid.features.signin

/**
 * A sign-up form's entries as one value (written from its callers): state, country and phone type
 * by their shown names, the airports by code.
 */
data class SignUpQuery(
    val title: String?,
    val suffix: String?,
    val gender: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val zip: String?,
    val phone: String?,
    val phoneType: String?,
    val email: String?,
    val departureAirportCode: String?,
    val arrivalAirportCode: String?
)
