package com.torreria.products;

import com.torreria.net.EndpointType;
import com.torreria.net.url.URLBuilder;

/** The URL of a product lookup (POST, the products in the body) in a venue or store. */
public class LookupURLBuilder extends URLBuilder {
    public String mVenueUUID;
    public String mStoreID;

    public LookupURLBuilder(EndpointType endpointType) {
        super(endpointType, null);
    }

    @Override
    protected void onPrepareURL() {
        setParameterOrClear("venue", mVenueUUID);
        setParameterOrClear("storeId", mStoreID);
    }
}
