/*
 * Place feed response holding fresh and cached PlaceEntity lists; getData exposes only the fresh
 * data list, not cachedData.
 */
package com.torreria.json;

import com.torreria.feeds.PlaceEntity;

import java.util.ArrayList;
import java.util.List;

public class ResponseFeedsPlaces extends ResponseFeeds {

    public ArrayList<PlaceEntity> cachedData;

    public ArrayList<PlaceEntity> data;

    @Override
    public List<? extends Object> getData() {
        return data;
    }

}
