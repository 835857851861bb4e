package com.torreria.feedapi.client.maps;

import com.torreria.feedapi.client.base.FeedClient;
import com.torreria.feedapi.client.maps.feedrequestor.PlaceFeedRequestor;
import com.torreria.feedapi.client.maps.feedrequestor.VenueFeedRequestor;
import com.torreria.feedapi.client.maps.feedrequestor.ZoneFeedRequestor;
import com.torreria.feedapi.client.maps.feedrequestor.ZoneImageFeedRequestor;

import java.util.logging.Logger;

/**
 * A thin wrapper of {@code FeedClient} for the Maps feed service.
 *
 * <p>Example usage: </p>
 *
 * <pre>
 * MapsFeedClient client = MapsFeedClient.builder().build();
 * VenueFeed feed = client.venues().fetchAll();
 * for (Venue venue: feed.entries) {
 *     System.out.println(venue);
 * }
 * </pre>
 */
public class MapsFeedClient extends FeedClient {

    private static final Logger LOGGER = Logger.getLogger(MapsFeedClient.class.getName());

    /**
     * Creates a new builder for a maps feed client.
     */
    public static Builder<?> builder() {
        // Each call returns a new builder, so configuration set on one builder never leaks into
        // another client.
        return new BuilderPrivate();
    }

    /**
     * Concrete builder returned by {@link #builder()}.
     */
    private static class BuilderPrivate extends Builder<BuilderPrivate> {
        /**
         * Closes the self-type recursion so the fluent setters inherited from FeedClient.Builder
         * return this concrete builder.
         */
        @Override
        protected BuilderPrivate self() {
            return this;
        }
    }

    /**
     * Builder for {@code MapsFeedClient} instances. To create an instance, see
     * {@link #builder()}.
     *
     * @param <T> self-type providing true fluent access.
     */
    public static abstract class Builder<T extends Builder<T>> extends FeedClient.Builder<T> {
        /**
         * Narrows the return type so callers get a MapsFeedClient without casting.
         */
        @Override
        public MapsFeedClient build() {
            return new MapsFeedClient(this);
        }
    }

    /**
     * Protected so construction goes through builder(); subclasses may still extend the client.
     */
    protected MapsFeedClient(Builder<?> builder) {
        super(builder);

    }

    /**
     * Provide a new venue feed requestor for this client.
     */
    public VenueFeedRequestor venues() {
        // Each requestor call returns a fresh instance bound to this client; requestors hold
        // per-request configuration and are not shared.
        return new VenueFeedRequestor(this);
    }

    /**
     * Provide a new zone feed requestor for this client.
     */
    public ZoneFeedRequestor zones() {
        return new ZoneFeedRequestor(this);
    }

    /**
     * Provide a new zone image feed requestor for this client.
     */
    public ZoneImageFeedRequestor zoneImages() {
        return new ZoneImageFeedRequestor(this);
    }

    /**
     * Provide a new place feed requestor for this client.
     */
    public PlaceFeedRequestor places() {
        // Places and services share one requestor type; only the feed name path segment differs.
        return new PlaceFeedRequestor(PlaceFeedRequestor.PLACES_FEED_NAME, this);
    }

    /**
     * Same as places() but targets the services feed of the same model.
     */
    public PlaceFeedRequestor servicesPlaces() {
        return new PlaceFeedRequestor(PlaceFeedRequestor.SERVICES_FEED_NAME, this);
    }

}
