/*
 * Route location feed response whose getData returns the waypoints list of PILocation, not the
 * separately held cachedData list.
 */
package com.torreria.json;

import com.torreria.maps.PILocation;

import java.util.ArrayList;
import java.util.List;

public class ResponseFeedsRouteLocation extends ResponseFeeds {

    public ArrayList<PILocation> cachedData;

    public ArrayList<PILocation> waypoints;

    @Override
    public List<? extends Object> getData() {
        return waypoints;
    }
}
