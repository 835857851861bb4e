/*
 * Holds record locator, flight number, names and date of birth for Gson; constructor arguments
 * seed mutable properties that callers may change afterwards.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so instances compare by identity and have no copy.
 */
class RefinePnrRequest(recordLocator: String?, flightNumber: String?, firstName: String?, lastName: String?, dateOfBirth: String?) {

    @SerializedName("recordLocator")
    var recordLocator: String? = recordLocator

    @SerializedName("flightNumber")
    var flightNumber: String? = flightNumber

    @SerializedName("firstName")
    var firstName: String? = firstName

    @SerializedName("lastName")
    var lastName: String? = lastName

    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = dateOfBirth
}
