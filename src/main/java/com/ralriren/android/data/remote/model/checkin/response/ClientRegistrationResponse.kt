/*
 * Wraps the configuration object of a client-registration reply; the private setter leaves writes
 * to Gson's reflection, so other code can only read it.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ClientRegistrationResponse {
    @SerializedName("configuration")
    var configurationResponse: ConfigurationResponse? = null
        private set
}
