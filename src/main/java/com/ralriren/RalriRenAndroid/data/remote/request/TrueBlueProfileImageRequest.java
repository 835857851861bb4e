/*
 * Builds the Gson body for a profile-image request: a getProfileImageRequest object that carries
 * the given tgt and a fixed logout URL, with no equals, hashCode or Request implementation.
 */
package com.ralriren.RalriRenAndroid.data.remote.request;

import com.google.gson.annotations.SerializedName;

public class TrueBlueProfileImageRequest {

    // region Variables
    @SerializedName("getProfileImageRequest")
    private GetProfileImageRequest getProfileImageRequest;

    // endregion

    // region Constructor
    public TrueBlueProfileImageRequest(String tgt) {
        getProfileImageRequest = new GetProfileImageRequest(tgt);
    }
    // endregion

    // region Request Object
    private static class GetProfileImageRequest {
        @SerializedName("LogoutUrl")
        private String logoutUrl;
        @SerializedName("TGT")
        private String tgt;


        public GetProfileImageRequest(String tgt) {

            this.logoutUrl = "www.carrier.example";
            // The tgt is stored as passed, with no null check.
            this.tgt = tgt;
        }
    }
    // endregion
}
