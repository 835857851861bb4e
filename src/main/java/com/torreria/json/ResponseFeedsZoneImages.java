/*
 * Zone image feed response carrying fresh and cached ZoneImageEntity lists, with getData exposing
 * only the fresh data list.
 */
package com.torreria.json;

import com.torreria.feeds.ZoneImageEntity;

import java.util.ArrayList;
import java.util.List;

public class ResponseFeedsZoneImages extends ResponseFeeds {

    public ArrayList<ZoneImageEntity> cachedData;

    public ArrayList<ZoneImageEntity> data;

    @Override
    public List<? extends Object> getData() {
        return data;
    }
}
