package com.torreria.feedapi.client.maps.feedrequestor;

import com.torreria.feedapi.client.base.FeedClient;
import com.torreria.feedapi.client.maps.model.ZoneImage;
import com.torreria.feedapi.client.maps.model.ZoneImageFeed;

/**
 * A requestor for zone image feeds.
 */
public class ZoneImageFeedRequestor extends BaseInVenueFeedRequestor<ZoneImageFeed, ZoneImage, ZoneImageFeedRequestor> {

    /**
     * Null unless set through acceptImageFormat; each copy carries its own value.
     */
    private String mimeType;

    /**
     * Instantiate a ZoneImage feed requestor from a base client.
     *
     * @param client A base feed client.
     */
    public ZoneImageFeedRequestor(FeedClient client) {
        super(ZoneImageFeed.class, client);
    }

    /**
     * Instantiate a copy of this requestor setting the desired image format
     *
     * @param mimeType mime-type of the desired image format
     * @return new instance
     */
    public ZoneImageFeedRequestor acceptImageFormat(String mimeType) {
        // Works on a copy, so the format setting never changes the requestor it was called on.
        ZoneImageFeedRequestor instance = newCopiedInstance();
        instance.mimeType = mimeType;
        return instance;
    }

    @Override
    public String getFeedName() {
        return "zoneImages";
    }

    @Override
    protected ZoneImageFeedRequestor newInstance() {
        return new ZoneImageFeedRequestor(getFeedClient());
    }

    /**
     * Without this override, inVenue would drop the requested image format.
     */
    @Override
    protected void copyFromInstance(ZoneImageFeedRequestor instance) {
        // super first, so the venue restriction is copied as well.
        super.copyFromInstance(instance);
        this.mimeType = instance.mimeType;
    }
}
