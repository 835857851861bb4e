/*
 * A URL for the maps service; each instance appends the /maps/v1 service path after the base that
 * FeedUrl handles.
 */
package com.torreria.feedapi.client.maps;

import com.torreria.feedapi.client.base.FeedUrl;

public class MapsFeedUrl extends FeedUrl {

    protected static final String SERVICE_PATH = "/maps/v1";

    public MapsFeedUrl(String encodedUrl) {
        super(encodedUrl);
        appendRawPath(SERVICE_PATH);
    }

    public MapsFeedUrl() {
        this(null);
    }

}
