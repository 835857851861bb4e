/*
 * Holds client configuration from JSON: tokenization URL and settings, currency and bag fee, and
 * kiosk and upsell flags. Setters are private, so values change only through Gson's reflective
 * field writes.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ConfigurationResponse {
    @SerializedName("tokenizeAPIUrl")
    var tokenizeAPIUrl: String? = null
        private set

    @SerializedName("tokenExId")
    var tokenExId: String? = null
        private set

    @SerializedName("tokenExScheme")
    var tokenExScheme: String? = null
        private set

    @SerializedName("isSelfTaggingKiosk")
    var isSelfTaggingKiosk = false
        private set

    @SerializedName("currencyCode")
    var currencyCode: String? = null
        private set

    /**
     * Nullable, so a missing fee reads null rather than 0.0.
     */
    @SerializedName("carryOnBagFee")
    var carryOnBagFee: Double? = null
        private set

    @SerializedName("showNewEMSUpSellScreen")
    var showNewEMSUpSellScreen = false
        private set

    /**
     * A val with no setter, so app code cannot change it; a freshly built instance holds true.
     */
    @SerializedName("disableTokenEx")
    val disableTokenEx = true
}
