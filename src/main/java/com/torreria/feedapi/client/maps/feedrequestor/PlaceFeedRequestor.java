/*
 * Requests a venue's places or services feed. The feed name given to the constructor becomes the
 * last path segment, and copies made through newInstance keep that name.
 */
package com.torreria.feedapi.client.maps.feedrequestor;

import com.torreria.feedapi.client.base.FeedClient;
import com.torreria.feedapi.client.maps.model.Place;
import com.torreria.feedapi.client.maps.model.PlaceFeed;

/**
 * A requestor for the main {@code place} or {@code service} feed.
 */
public class PlaceFeedRequestor extends BaseInVenueFeedRequestor<PlaceFeed, Place, PlaceFeedRequestor> {
    public static final String PLACES_FEED_NAME = "places";
    public static final String SERVICES_FEED_NAME = "services";

    private final String feedName;

    /**
     * The feed name is not checked; MapsFeedClient passes only PLACES_FEED_NAME or
     * SERVICES_FEED_NAME.
     */
    public PlaceFeedRequestor(String feedName, FeedClient client) {
        super(PlaceFeed.class, client);
        this.feedName = feedName;
    }

    @Override
    public String getFeedName() {
        return feedName;
    }

    @Override
    public PlaceFeedRequestor newInstance() {
        return new PlaceFeedRequestor(feedName, getFeedClient());
    }
}
