package com.torreria.net.util;

import com.torreria.net.EndpointType;
import com.torreria.net.url.URLBuilder;

/**
 * Simple URLBuilder that allows you to specify an EndpointType and a venue id for the base
 * URL. Nothing else should need to be set.
 */
@SuppressWarnings({ "PMD.UseNotifyAllInsteadOfNotify" })
@Deprecated
class MarkUpVenueSpecificURLBuilder extends URLBuilder {

    /**
     * The key to the venue parameter.
     */
    private static final String KEY_VENUE_ID = "venue";

	
	// A null or absent venue id goes through setParameterOrClear rather than being stored as a
	// value.
	MarkUpVenueSpecificURLBuilder(EndpointType endpoint, String venueId) {
		super(endpoint, null);
		setParameterOrClear(KEY_VENUE_ID, venueId);
	}
	
	
	// Left empty so the base URL carries only the endpoint and the venue parameter.
	@Override
	protected void onPrepareURL() {
		// noop
	}

}
