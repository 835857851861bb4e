/*
 * Venues-by-location feed response shaped like the venue feed; getData returns the fresh data list
 * and leaves cachedData unexposed.
 */
package com.torreria.json;

import com.torreria.feeds.VenueEntity;

import java.util.ArrayList;
import java.util.List;

public class ResponseFeedsVenuesByLocation extends ResponseFeeds {

    public ArrayList<VenueEntity> cachedData;

    public ArrayList<VenueEntity> data;

    @Override
    public List<? extends Object> getData() {
        return data;
    }

}
