/*
 * Callback that receives a value of type T when an operation succeeds.
 */
package com.ralriren.RalriRenAndroid.data;

public interface SuccessDataListener<T> {
    void onSuccess(T data);
}
