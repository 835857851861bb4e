/*
 * Gson model of client registration that exposes the parsed configuration read-only; Gson still
 * fills the field, because it writes fields directly rather than calling setters.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ClientRegistrationResponse {
    @SerializedName("configuration")
    var configurationResponse: ConfigurationResponse? = null
        private set
}
