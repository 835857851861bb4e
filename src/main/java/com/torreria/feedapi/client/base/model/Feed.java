package com.torreria.feedapi.client.base.model;

import com.google.api.client.util.Key;
import com.torreria.feedapi.client.utils.KeyedObject;

import java.util.ArrayList;
import java.util.List;

/** A page of a feed: its entries, oldest modification first. */
public class Feed<T extends FeedEntry> extends KeyedObject {
    @Key
    public List<T> entries = new ArrayList<T>();
}
