/*
 * Typed requester for general points of interest; its constructor forwards the URL builder and
 * JSON response parser unchanged to WebserviceRequestor.
 */
package com.torreria.location.poi;

import com.torreria.json.JSONResponse;
import com.torreria.net.requestor.WebserviceRequestor;

public class PointOfInterestRequester
        extends WebserviceRequestor<PointOfInterestURLBuilder, PIPointOfInterest> {

    public static final class Builder {

    }

    public PointOfInterestRequester(PointOfInterestURLBuilder urlBuilder,
                                        JSONResponse response) {
        super(urlBuilder, response);
    }

}
