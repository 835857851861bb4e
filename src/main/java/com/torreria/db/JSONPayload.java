package com.torreria.db;

import com.torreria.analytics.GeneralAnalyticsData;

/**
 * An analytics record ready to upload, with the ids of the stored rows it was made from.
 */
public class JSONPayload {
    private final Integer[] ids;
    private final GeneralAnalyticsData analytics;

    public JSONPayload(Integer[] ids, GeneralAnalyticsData analytics) {
        this.ids = ids;
        this.analytics = analytics;
    }

    public Integer[] getIds() {
        return ids;
    }

    public GeneralAnalyticsData getAnalytics() {
        return analytics;
    }
}
