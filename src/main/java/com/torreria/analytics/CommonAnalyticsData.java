package com.torreria.analytics;

import com.torreria.maps.PILocation;

/**
 * The fields an app hands to several analytics builders at once.
 */
public class CommonAnalyticsData {
    public final String custData;
    public final String proximity;
    private final PILocation location;

    public CommonAnalyticsData(String custData, PILocation location, String proximity) {
        this.custData = custData;
        this.location = location;
        this.proximity = proximity;
    }

    public PILocation getLocation() {
        return location;
    }
}
