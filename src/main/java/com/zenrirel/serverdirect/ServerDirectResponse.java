package com.zenrirel.serverdirect;

/**
 * Reports on the status of a transmitted request to ZenriRel's ServerDirect Server.
 */
public interface ServerDirectResponse {

    /**
     * Returns the number of px tags that were fired.
     */
    int getTagsFired();

    /**
     * Returns the number of pages that were matched.
     */
    int getPagesMatched();

    /**
     * Returns the details of the request, if available.
     */
    String getDetails();
}
