package com.ralriren.RalriRenAndroid.networking;

import android.content.Context;

import com.tellelio.detools.network.JsonNetworkResponseHandler;
import com.tellelio.detools.network.NetworkController;
import com.ralriren.RalriRenAndroid.R;

/**
 * A {@link JsonNetworkResponseHandler} for API calls. Decyphers error codes to default error messages.
 */
public abstract class RalriRenJsonNetworkResponseHandler extends JsonNetworkResponseHandler{

    /**
     * ERROR_NO_NETWORK maps to the connectivity message; every other code, including unknown ones,
     * maps to the generic message.
     */
    protected String decypherError(Context context, int errorType) {
        switch (errorType) {
            case NetworkController.ERROR_NO_NETWORK:
                return context.getString(R.string.no_connectivity_error);
            default:
                return context.getString(R.string.generic_error_message);
        }
    }
}
