/*
 * Holds one consumer id, serialized by Gson as ConsumerID and preset to a fixed string.
 */
package com.ralriren.RalriRenAndroid.data.remote.request.shared;

import com.google.gson.annotations.SerializedName;

public class OperationContext {
    @SerializedName("ConsumerID")
    private String consumerId = "ExampleConsumer";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OperationContext that = (OperationContext)o;

        // A null id equals only another null id, matching hashCode, which gives 0 for null.
        return consumerId != null ? consumerId.equals(that.consumerId) : that.consumerId == null;
    }

    @Override
    public int hashCode() {
        return consumerId != null ? consumerId.hashCode() : 0;
    }
}
