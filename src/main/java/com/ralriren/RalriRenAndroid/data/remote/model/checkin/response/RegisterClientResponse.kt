/*
 * Client-registration response that extends BaseCheckInResponse and exposes flat getters into the
 * nested configurationResponse. Each getter walks
 * clientRegistrationResponse?.configurationResponse with safe calls, so a missing level yields
 * null or the stated fallback.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RegisterClientResponse : BaseCheckInResponse() {
    @SerializedName("clientRegistrationResponse")
    var clientRegistrationResponse: ClientRegistrationResponse? = null
        /**
         * Callers cannot set this; only code inside this class, or Gson through reflection, fills
         * it.
         */
        private set

    val carryOnBagFee: Double?
        get() = clientRegistrationResponse?.configurationResponse?.carryOnBagFee

    val currencyCode: String?
        get() = clientRegistrationResponse?.configurationResponse?.currencyCode

    /**
     * Falls back to true when any level is missing, so TokenEx counts as disabled; the two flags
     * below fall back to false instead.
     */
    val disableTokenEx: Boolean
        get() = clientRegistrationResponse?.configurationResponse?.disableTokenEx
                ?: true

    val selfTaggingKiosk: Boolean
        get() = clientRegistrationResponse?.configurationResponse?.isSelfTaggingKiosk ?: false

    val showEMSSellScreen: Boolean
        get() = clientRegistrationResponse?.configurationResponse?.showNewEMSUpSellScreen
                ?: false

    val tokenExId: String?
        get() = clientRegistrationResponse?.configurationResponse?.tokenExId

    val tokenExScheme: String?
        get() = clientRegistrationResponse?.configurationResponse?.tokenExScheme

    val tokenizeAPIUrl: String?
        get() = clientRegistrationResponse?.configurationResponse?.tokenizeAPIUrl
}
