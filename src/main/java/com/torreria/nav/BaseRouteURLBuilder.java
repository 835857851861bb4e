package com.torreria.nav;

import com.torreria.net.EndpointType;
import com.torreria.net.url.URLBuilder;

/** The URL of a routing request: the venue or store it is for. */
public class BaseRouteURLBuilder extends URLBuilder {
    String venue;
    String storeId;

    public BaseRouteURLBuilder(EndpointType endpointType, String baseURL) {
        super(endpointType, baseURL);
    }

    @Override
    protected void onPrepareURL() {
        setParameterOrClear("venue", venue);
        setParameterOrClear("storeId", storeId);
    }
}
