/*
 * Callback that receives a value of type T when an operation fails.
 */
package com.ralriren.RalriRenAndroid.data;

public interface FailureDataListener<T> {
    void onFailure(T data);
}
