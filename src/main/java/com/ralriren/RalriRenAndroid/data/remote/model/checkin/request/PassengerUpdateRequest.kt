/*
 * Holds a passenger's ordinal, selection flag, type and known-traveler value as a Gson request
 * body; every field is nullable and starts as null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class PassengerUpdateRequest(
        @JvmField
        @SerializedName("ordinal")
        var ordinal: String? = null,

        @JvmField
        @SerializedName("selected")
        var selected: Boolean? = null,

        @JvmField
        @SerializedName("type")
        var type: String? = null,

        @JvmField
        @SerializedName("knownTraveler")
        var knownTraveler: String? = null)
