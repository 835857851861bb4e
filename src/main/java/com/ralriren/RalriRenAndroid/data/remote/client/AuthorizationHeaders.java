/*
 * Builds a three-entry request header map holding a JSON Accept value, an API key and an
 * Authorization value. The shorter constructors chain down to the four-argument one and fill in
 * the environment index from RalriRenConfig for both lookups. A key passed in by the caller
 * replaces the indexed key lookup, but the Authorization value is always looked up by index.
 */
package com.ralriren.RalriRenAndroid.data.remote.client;

import android.content.Context;

import com.ralriren.RalriRenAndroid.utilities.AppUtils;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.util.HashMap;

public class AuthorizationHeaders extends HashMap<String, String> implements HeaderConstants {

    public AuthorizationHeaders(Context context){
        this(context, null);
    }

    private String getApiKey(int index) {
        return AppUtils.apiKey(index);
    }

    private String getAuthorization(int index) {
        return AppUtils.authorization(index);
    }

    public AuthorizationHeaders(Context context, String apiKey) {
        // Both indices come from the same environment index, so the key and the authorization are
        // looked up with the same number on this path.
        this(context, apiKey, RalriRenConfig.Companion.getEnvironmentIndex(context), RalriRenConfig.Companion.getEnvironmentIndex(context));
    }

    public AuthorizationHeaders(Context context, String apiKey, int apiKeyIndex, int authIndex) {
        // A capacity of 3 rounds up to a table of 4 with a threshold of 3, so the three puts below
        // fit without a resize.
        super(3);
        String actualApiKey = apiKey == null ? getApiKey(apiKeyIndex) : apiKey;
        put(HEADER_ACCEPT, ACCEPT_JSON);
        put(HEADER_API_KEY, actualApiKey);
        put(HEADER_AUTH, getAuthorization(authIndex));
    }
}
