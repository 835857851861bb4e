/*
 * Holds one error's ID and message as Gson reads them, with value equality over both fields.
 */
package com.ralriren.RalriRenAndroid.networking.model.oandd.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ErrorResponse {

    @SerializedName("ErrorID")
    public String errorId;

    @SerializedName("ErrorMessage")
    public String errorMessage;

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        } else if (null == obj || getClass() != obj.getClass()) {
            return false;
        }

        ErrorResponse errorResponse = (ErrorResponse) obj;

        return Objects.equals(errorId, errorResponse.errorId) && Objects.equals(errorMessage, errorResponse.errorMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(errorId, errorMessage);
    }
}
