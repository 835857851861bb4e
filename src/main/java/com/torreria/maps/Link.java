/*
 * Read-only wrapper over a LinkEntity, exposing its ETag, type, URI and venue ID. Each getter
 * reads the wrapped entity directly, so a null entity makes every getter throw
 * NullPointerException.
 */
package com.torreria.maps;

import com.torreria.feeds.LinkEntity;

public class Link {
    private static final String TAG = "Link";

    private LinkEntity linkEntity;

    public Link(LinkEntity link) {
        this.linkEntity = link;
    }

    public String getETag() {
        return linkEntity.eTag;
    }

    public LinkEntity getLinkEntity() {
        return linkEntity;
    }

    public String getType() {
        return linkEntity.type;
    }

    public String getUri() {
        return linkEntity.uri;
    }

    public String getVenueId() {
        return linkEntity.getVenueId();
    }
}
