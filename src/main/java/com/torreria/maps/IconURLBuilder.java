package com.torreria.maps;

import com.torreria.net.EndpointType;
import com.torreria.net.url.URLBuilder;

/**
 * URL builder used to load the PIMap icons.
 */
class IconURLBuilder extends URLBuilder {

    protected IconURLBuilder(final EndpointType endpointType,
                             final String baseURL) {
        super(endpointType, baseURL);
    }

    /**
     * No extra parameters are added; the base URL is used as given.
     */
    @Override
    protected void onPrepareURL() {
    }
}
