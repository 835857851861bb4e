/*
 * Collects map zone view analytics records and turns them into a call object for the map zone view
 * POST endpoint. Records are added through either analyticsData overload, and build(Context) then
 * adds location and proximity query parameters, requires at least one record, and passes the
 * wrapped list to postMapZoneViewAnalytic.
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.analytics.MapAnalyticsDataInternal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder used to POST map zone view analytic data to the PI analytic endpoint.
 */
public class PostMapZoneViewAnalyticBuilder extends RequestBuilder<PostMapZoneViewAnalyticBuilder> {

    private static final String API_VERSION = "v1.5";

    /**
     * Starts empty and only grows: each analyticsData call appends, so calling it twice with two
     * records each leaves four, and duplicates are kept.
     */
    private List<MapAnalyticsDataInternal> analyticsData = new ArrayList<>();

    PostMapZoneViewAnalyticBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    public PostMapZoneViewAnalyticBuilder analyticsData(MapAnalyticsDataInternal... data) {
        // A null array or list is ignored rather than rejected, so an empty list at build time is
        // the only error case.
        if (data != null) {
            analyticsData.addAll(Arrays.asList(data));
        }

        return this;
    }

    public PostMapZoneViewAnalyticBuilder analyticsData(List<MapAnalyticsDataInternal> data) {
        if (data != null) {
            analyticsData.addAll(data);
        }

        return this;
    }

    public PICall<Void> build(Context context) {
        super.buildQueryParams(context);

        // Because the list is never null, emptiness is the signal that no data was supplied.
        if (analyticsData.isEmpty()) {
            throw new IllegalStateException("Must set analyticsData before calling build().");
        }

        return new PICall<>(getRESTAPI().postMapZoneViewAnalytic(
                API_VERSION,
                getQueryParams(),
                new AnalyticsPOSTData<>(analyticsData))
        );
    }

    @Override
    protected PostMapZoneViewAnalyticBuilder getThis() {
        return this;
    }

}
