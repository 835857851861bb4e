/*
 * Holds the status code and error list that Gson reads from a response; subclasses add their own
 * payload fields.
 */
package com.ralriren.RalriRenAndroid.networking.model.oandd.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseOriginAndDestinationResponse {

    @SerializedName("ResponseStatusCode")
    public String responseStatusCode;

    @SerializedName("Errors")
    public List<ErrorResponse> errors;
}
