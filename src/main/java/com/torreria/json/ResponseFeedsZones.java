/*
 * Zone feed response carrying fresh and cached ZoneEntity lists; getData returns the fresh data
 * list, leaving cachedData unexposed.
 */
package com.torreria.json;

import com.torreria.feeds.ZoneEntity;

import java.util.ArrayList;
import java.util.List;

public class ResponseFeedsZones extends ResponseFeeds {

    public ArrayList<ZoneEntity> cachedData;

    public ArrayList<ZoneEntity> data;

    @Override
    public List<? extends Object> getData() {
        return data;
    }

}
