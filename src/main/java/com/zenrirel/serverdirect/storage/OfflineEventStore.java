/*
 * Persists ServerDirectRequests and returns them all in one batch, emptying the store in the same
 * call.
 */
package com.zenrirel.serverdirect.storage;

import com.zenrirel.serverdirect.ServerDirectRequest;

import java.util.List;

public interface OfflineEventStore {
    void save(ServerDirectRequest request);

    List<ServerDirectRequest> findAndClear();
}
