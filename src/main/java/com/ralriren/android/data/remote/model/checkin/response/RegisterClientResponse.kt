/*
 * Holds the client-registration reply and flattens its nested configuration into read-only
 * properties. Each getter walks clientRegistrationResponse, then configurationResponse, and
 * returns a fallback when either level is missing.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RegisterClientResponse : BaseCheckInResponse() {
    @SerializedName("clientRegistrationResponse")
    var clientRegistrationResponse: ClientRegistrationResponse? = null
        /**
         * The setter is private, so outside code can read this object but cannot replace it.
         */
        private set

    /**
     * Falls back to true when the configuration is missing, which is the opposite of the false
     * fallback used by the last two flags.
     */
    val disableTokenEx: Boolean
        get() = clientRegistrationResponse?.configurationResponse?.disableTokenEx ?: true

    val tokenExId: String?
        get() = clientRegistrationResponse?.configurationResponse?.tokenExId

    val tokenExScheme: String?
        get() = clientRegistrationResponse?.configurationResponse?.tokenExScheme

    val tokenizeAPIUrl: String?
        get() = clientRegistrationResponse?.configurationResponse?.tokenizeAPIUrl

    val carryOnBagFee: Double?
        get() = this.clientRegistrationResponse?.configurationResponse?.carryOnBagFee

    val currencyCode: String?
        get() = this.clientRegistrationResponse?.configurationResponse?.currencyCode

    val selfTaggingKiosk: Boolean
        get() = this.clientRegistrationResponse?.configurationResponse?.isSelfTaggingKiosk ?: false

    val showEMSSellScreen: Boolean
        get() = this.clientRegistrationResponse?.configurationResponse?.showNewEMSUpSellScreen ?: false

}
