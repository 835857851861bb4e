package com.torreria.feedapi.client.maps.feedrequestor;

import com.torreria.feedapi.client.base.FeedClient;
import com.torreria.feedapi.client.base.feedrequestor.BaseFeedRequestor;
import com.torreria.feedapi.client.base.model.Feed;
import com.torreria.feedapi.client.base.model.FeedEntry;
import com.torreria.feedapi.client.maps.MapsFeedUrl;

/**
 * Extensions of {@code BaseFeedRequestor} for use on maps feed entries that can be accessed
 * within an enclosing venue.
 * <p/>
 * Clients should not use this class directly. It is sufficient to use the specific subclasses
 * provided in this package.
 *
 * @param <FeedType>        feed model class
 * @param <FeedEntryType>   feed entry model class within the feed type
 * @param <RequestorType>   actual requestor implementation type. This is passed for internal use to
 *                          enable returning pre-typed clones on configuration calls.
 */
public abstract class BaseInVenueFeedRequestor<FeedType extends Feed<FeedEntryType>,
        FeedEntryType extends FeedEntry,
        RequestorType extends BaseInVenueFeedRequestor<FeedType, FeedEntryType, RequestorType>>
        extends BaseFeedRequestor<MapsFeedUrl,
        FeedType, FeedEntryType> {

    /**
     * Actual inVenueUuid field value set from the {@link #inVenue(String)} method.
     */
    protected String inVenueUuid;

    /**
     * Construct an invenue feed requestor of a particular feed class.
     *
     * @param feedClass type of the feed.
     * @param client    A base feed client instance.
     */
    public BaseInVenueFeedRequestor(Class<FeedType> feedClass, FeedClient client) {
        // The feed class tells the base requestor which model type responses are parsed into.
        super(feedClass, client);
    }

    /**
     * Subclasses with extra settings must override this and call super, or those settings are lost
     * on every copy.
     */
    protected void copyFromInstance(RequestorType instance) {
        inVenueUuid = instance.inVenueUuid;
    }

    /**
     * The cast holds because RequestorType is bound to the concrete subclass through the self-type
     * parameter.
     */
    @SuppressWarnings("unchecked")
    protected RequestorType newCopiedInstance() {
        RequestorType newInstance = this.newInstance();
        newInstance.copyFromInstance((RequestorType) this);
        return newInstance;
    }

    /**
     * Returns a copy of this requestor restricted to the given venue.
     *
     * @param venueUuid    uuid of the venue to prepare a requestor for
     * @return new instance of {@code RequestorType}
     */
    public RequestorType inVenue(String venueUuid) {
        // Works on a copy, so the original requestor stays unrestricted and can be reused for
        // other venues.
        RequestorType requestor = newCopiedInstance();
        requestor.inVenueUuid = venueUuid;
        return requestor;
    }

    /**
     * A venue-scoped request produces base/maps/v1/venues/{uuid}/{feedName}; without a venue it
     * produces base/maps/v1/{feedName}.
     */
    @Override
    protected MapsFeedUrl initRequestUrl(String base) {
        MapsFeedUrl requestUrl = new MapsFeedUrl(base);
        if (inVenueUuid != null) {
            requestUrl.getPathParts().add("venues");
            requestUrl.getPathParts().add(inVenueUuid);
        }
        requestUrl.getPathParts().add(this.getFeedName());
        return requestUrl;
    }


    /**
     * @return name of the request in-venue feed
     */
    abstract public String getFeedName();

    /**
     * Must return a blank instance of the same concrete type; state is copied afterwards by
     * copyFromInstance.
     */
    protected abstract RequestorType newInstance();
}
