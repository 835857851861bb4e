/*
 * Builds a zone's feed URL by appending the zone UUID as a path segment after the zones path, with
 * no query parameters of its own.
 */
package com.torreria.net.url;

import com.torreria.net.EndpointType;

/** The URL of one zone's feed entry. */
public class FeedsZoneURLBuilder extends URLBuilder {
    public String zoneUUID;

    public FeedsZoneURLBuilder(String zoneUUID) {
        super(EndpointType.FEEDS_ZONE, null);
        this.zoneUUID = zoneUUID;
    }

    @Override
    protected void onPrepareURL() {
        setQualifiers(zoneUUID);
    }
}
