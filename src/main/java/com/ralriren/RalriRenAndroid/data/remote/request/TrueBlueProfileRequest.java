/*
 * Builds the Gson body for a profile request: a RequestToken object that holds the given token, a
 * fixed logout URL and a RetrieveFamilyInformation flag set to false. It implements neither
 * Request nor equals and hashCode, so no request hash comes from it.
 */
package com.ralriren.RalriRenAndroid.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class TrueBlueProfileRequest {

    // region Variables
    @SerializedName("RequestToken")
    private RequestToken requestToken;

    // endregion

    // region Constructor
    public TrueBlueProfileRequest(String token) {
        this.requestToken = new RequestToken(token);
    }
    // endregion

    // region Request Object
    private static class RequestToken {
        @SerializedName("Token")
        private String token;
        @SerializedName("LogoutUrl")
        private String logoutUrl;
        @SerializedName("RetrieveFamilyInformation")
        private boolean retrieveFamilyInformation;

        public RequestToken(String token) {

            this.logoutUrl = "www.carrier.example";
            // No constructor argument can change this flag, so family information is never
            // requested here.
            this.retrieveFamilyInformation = false;
            this.token = token;
        }
    }
    // endregion
}
