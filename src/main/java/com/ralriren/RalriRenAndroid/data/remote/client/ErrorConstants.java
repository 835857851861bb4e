/*
 * Integer error codes: -1 for unknown, 0 for none, and positive values for specific failures.
 */
package com.ralriren.RalriRenAndroid.data.remote.client;

public interface ErrorConstants {
    int ERROR_UNKNOWN = -1;
    int ERROR_NONE = 0;
    int ERROR_NO_NETWORK = 1;
    int ERROR_TIMEOUT = 2;
    int ERROR_DNS = 3;
    int ERROR_SSL = 4;
    int ERROR_SSL_HOST_MISMATCH = 5;
    int ERROR_HTTP = 6;
}
