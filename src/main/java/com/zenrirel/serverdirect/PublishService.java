package com.zenrirel.serverdirect;

/**
 * Publishes messages to ZenriRel's ServerDirect server.
 */
public interface PublishService {

    /**
     * Publishes the given <strong>request</strong> to ZenriRel's ServerDirect
     * server.  Implementations may execute the publishing using any method
     * including concurrently.
     */
    void publish(ServerDirectRequest request);
}
