/*
 * Typed requester that fetches beacon points of interest; its constructor hands the URL builder
 * and JSON response parser unchanged to WebserviceRequestor.
 */
package com.torreria.location.poi;

import com.torreria.json.JSONResponse;
import com.torreria.net.requestor.WebserviceRequestor;

public class BeaconPointOfInterestRequester
        extends WebserviceRequestor<PointOfInterestURLBuilder, BeaconPointOfInterest> {

    public static final class Builder {

    }

    public BeaconPointOfInterestRequester(PointOfInterestURLBuilder urlBuilder,
                                          JSONResponse response) {
        super(urlBuilder, response);
    }

}
