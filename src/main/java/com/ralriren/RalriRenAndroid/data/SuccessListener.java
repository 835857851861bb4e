/*
 * Callback signalling that an operation succeeded, carrying no data.
 */
package com.ralriren.RalriRenAndroid.data;

public interface SuccessListener {
    void onSuccess();
}
