/*
 * Gson model of client configuration, holding kiosk, bag fee, currency and tokenization settings.
 * The private setters make the var fields read-only to other code, while Gson writes their backing
 * fields directly during parsing.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ConfigurationResponse {
    @SerializedName("isSelfTaggingKiosk")
    var isSelfTaggingKiosk = false
        private set

    @SerializedName("carryOnBagFee")
    var carryOnBagFee: Double? = null
        private set

    @SerializedName("currencyCode")
    var currencyCode: String? = null
        private set

    @SerializedName("showNewEMSUpSellScreen")
    var showNewEMSUpSellScreen = false
        private set

    /**
     * This is a val that starts as true; the initializer runs in the no-argument constructor, so
     * it stays true when the key is missing.
     */
    @SerializedName("disableTokenEx")
    val disableTokenEx = true

    @SerializedName("tokenizeAPIUrl")
    var tokenizeAPIUrl: String? = null
        private set

    @SerializedName("tokenExId")
    var tokenExId: String? = null
        private set

    @SerializedName("tokenExScheme")
    var tokenExScheme: String? = null
        private set
}
