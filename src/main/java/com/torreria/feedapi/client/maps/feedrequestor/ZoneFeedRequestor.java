/*
 * Requests the zones feed, optionally scoped to one venue. The path ends in "zones", for example
 * venues/{uuid}/zones after inVenue.
 */
package com.torreria.feedapi.client.maps.feedrequestor;

import com.torreria.feedapi.client.base.FeedClient;
import com.torreria.feedapi.client.maps.model.Zone;
import com.torreria.feedapi.client.maps.model.ZoneFeed;

public class ZoneFeedRequestor extends BaseInVenueFeedRequestor<ZoneFeed, Zone, ZoneFeedRequestor> {

    private static final String FEED_NAME = "zones";

    public ZoneFeedRequestor(FeedClient client) {
        super(ZoneFeed.class, client);
    }

    @Override
    public String getFeedName() {
        return FEED_NAME;
    }

    @Override
    protected ZoneFeedRequestor newInstance() {
        // A new requestor on the same client; the base copy step then carries over the venue uuid.
        return new ZoneFeedRequestor(getFeedClient());
    }


}
