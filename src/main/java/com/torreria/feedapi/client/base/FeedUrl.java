package com.torreria.feedapi.client.base;

import com.google.api.client.util.Key;

/**
 * Default url for requests to the feed APIs.
 */
public class FeedUrl extends PIUrl {

    /**
     * Constant root url for all requests to the
     * feed APIs.
     */
    public static final String ROOT_URL = "http://api.feedservice.example/feeds";

    @Key
    public long modifiedSince;

    /**
     * Boxed so that it can be left null, unlike the primitive fields, which always carry a value.
     */
    @Key
    public Integer maxResults;

    @Key
    public int startIndex;

    public FeedUrl(String encodedUrl) {
        // A null argument falls back to ROOT_URL.
        super(encodedUrl == null ? ROOT_URL : encodedUrl);

        //Default modifiedSince to 0
        modifiedSince = 0L;

        //Default our start index to 1
        startIndex = 1;
    }
    public FeedUrl() {
        this(null);
    }
}
