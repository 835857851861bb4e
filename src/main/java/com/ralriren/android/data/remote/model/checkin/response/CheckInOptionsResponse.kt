/*
 * Maps the check-in options payload from JSON: passenger and flight lists, several feature flags,
 * and the contactTracingURL and dhpURL strings. Flags declared as plain Boolean read false when
 * their key is absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class CheckInOptionsResponse {
    @JvmField
    @SerializedName("contactTracingURL")
    var contactTracingUrl: String? = null

    @JvmField
    @SerializedName("passengers")
    var passengers: List<PassengerResponse>? = null

    @JvmField
    @SerializedName("flights")
    var flights: List<FlightResponse>? = null

    @JvmField
    @SerializedName("bagsEnabled")
    var bagsEnabled = false

    @JvmField
    @SerializedName("ancillariesEnabled")
    var ancillariesEnabled = false

    @JvmField
    @SerializedName("showContactTracingScreen")
    var showContactTracingScreen = false

    @SerializedName("fastPathModule")
    var fastPathModule: FastPathModuleResponse? = null

    @JvmField
    @SerializedName("dhpURL")
    var dhpURL: String? = null

    @JvmField
    @SerializedName("enableCDCAttestation")
    var enableCDCAttestation: Boolean? = false

    /**
     * Takes enableCDCAttestation's initial value, false, when the object is built and before Gson
     * writes any field. It therefore does not follow the JSON enableCDCAttestation, and stays
     * false when its own key is absent.
     */
    @JvmField
    @SerializedName("enableDHPFlow")
    var enableDHPFlow: Boolean? = enableCDCAttestation

}
