/*
 * Carries one passenger's check-in updates, each sent under the JSON key in its SerializedName
 * annotation; dateOfBirth goes out as dob.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

/**
 * All properties default to null, so a request can start empty and be filled in field by field.
 */
data class PassengerUpdateRequest(
        @SerializedName("ordinal")
        @JvmField
        var ordinal: String? = null,

        @SerializedName("selected")
        @JvmField
        var selected: Boolean? = null,

        @SerializedName("type")
        @JvmField
        var type: String? = null,

        @SerializedName("knownTraveler")
        @JvmField
        var knownTraveler: String? = null,

        @SerializedName("ktnIssuingCountry")
        var ktnIssuingCountry: String? = null,

        @SerializedName("dob")
        @JvmField
        var dateOfBirth: String? = null
)
