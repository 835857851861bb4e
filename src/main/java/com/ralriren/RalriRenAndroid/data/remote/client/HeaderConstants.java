/*
 * Header names and the JSON Accept value, used as map keys and values by AuthorizationHeaders.
 */
package com.ralriren.RalriRenAndroid.data.remote.client;

public interface HeaderConstants {
    String HEADER_API_KEY = "apiKey";
    String HEADER_ACCEPT = "Accept";
    String HEADER_AUTH = "Authorization";

    String ACCEPT_JSON = "application/json";
}
