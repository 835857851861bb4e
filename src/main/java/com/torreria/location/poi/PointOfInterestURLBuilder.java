package com.torreria.location.poi;

import com.torreria.net.EndpointType;
import com.torreria.net.url.URLBuilder;

/** The URL of the points of interest of one type, on the given server (or the PIContext's). */
public class PointOfInterestURLBuilder extends URLBuilder {
    private final String accessToken;
    private final PIPointOfInterest.POIType type;

    public PointOfInterestURLBuilder(String serverUrl, String accessToken, PIPointOfInterest.POIType type) {
        super(EndpointType.POI, serverUrl);
        this.accessToken = accessToken;
        this.type = type;
    }

    @Override
    public void onPrepareURL() {
        setParameterOrClear("type", type != null ? type.toString() : null);
        setParameterOrClear("accessToken", accessToken);
    }
}
