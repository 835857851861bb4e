package com.torreria.feedapi.client.base.model;

import com.google.api.client.util.Key;
import com.torreria.feedapi.client.utils.KeyedObject;

/** A link from a feed entry to a feed it depends on. */
public class FeedLink extends KeyedObject {
    @Key
    public String rel;

    @Key
    public String uri;
}
