/*
 * Turns a caller-supplied list of map marker analytics records into a call object for the map
 * annotation view POST endpoint. analyticsData(...) must be set before build(Context), which adds
 * location and proximity query parameters from the base class, wraps the list in AnalyticsPOSTData
 * and passes it to postMapAnnotationViewAnalytic.
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.analytics.MapMarkerAnalyticDataInternal;

import java.util.List;

/**
 * Builder used to POST map annotation view analytic data to the PI analytic endpoint.
 */
public class PostMapAnnotationViewAnalyticBuilder extends RequestBuilder<PostMapAnnotationViewAnalyticBuilder> {

    private static final String API_VERSION = "v1.5";

    private List<MapMarkerAnalyticDataInternal> analyticsData;

    PostMapAnnotationViewAnalyticBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    public PostMapAnnotationViewAnalyticBuilder analyticsData(List<MapMarkerAnalyticDataInternal> data) {
        // Replaces any earlier list rather than merging with it; null leaves build() to throw.
        analyticsData = data;
        return this;
    }

    public PICall<Void> build(Context context) {
        super.buildQueryParams(context);

        if (analyticsData == null) {
            throw new IllegalStateException("Must set analyticsData before calling build().");
        }

        return new PICall<>(getRESTAPI().postMapAnnotationViewAnalytic(
                API_VERSION,
                getQueryParams(),
                new AnalyticsPOSTData<>(analyticsData))
        );
    }

    @Override
    protected PostMapAnnotationViewAnalyticBuilder getThis() {
        return this;
    }

}
