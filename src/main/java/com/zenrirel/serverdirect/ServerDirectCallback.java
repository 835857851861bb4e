package com.zenrirel.serverdirect;

/**
 * Interface to asynchronously receive results of sending messages to the
 * ServerDirect service.
 */
public interface ServerDirectCallback {

    /**
     * <p>Invoked when requests are sent successfully, but have not necessarily
     * been published.</p>
     */
    void onComplete(ServerDirectResponse response);

    /**
     * Invoked when request cannot be sent due to an error.  To allow the
     * request to be resent it is passed to this method.
     */
    void onError(Exception exception, ServerDirectRequest request);
}
