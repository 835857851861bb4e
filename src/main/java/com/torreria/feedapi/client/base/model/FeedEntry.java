package com.torreria.feedapi.client.base.model;

import com.google.api.client.util.Key;
import com.google.api.client.util.Value;
import com.torreria.feedapi.client.utils.KeyedObject;

/** One entry of a feed, with what the server last did to it. */
public class FeedEntry extends KeyedObject {

    public static enum ServerAction {
        @Value CREATED,
        @Value MODIFIED,
        @Value DELETED,
    }

    @Key
    public String id;

    @Key
    public ServerAction serverAction;

    @Key("etag")
    public String eTag;

    @Key
    public long modifiedDate;

    @Key
    public long createdDate;
}
