package com.zenrirel.serverdirect;

import java.util.Map;

/**
 * Data holder for the Request to a ZenriRel's ServerDirect Server.
 */
public interface ServerDirectRequest {

    /**
     * Returns the event being sent, <strong>null</strong> if not specified.
     */
    String getEvent();

    /**
     * Returns the data being sent, <strong>empty if no data is being sent</strong>.
     */
    Map<String, String> getData();

    /**
     * Returns the siteId(advertiserId) this request data is for, <strong>null</strong> if not specified.
     */
    String getSiteId();
}
