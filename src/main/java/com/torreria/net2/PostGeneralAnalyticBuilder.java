/*
 * Turns a caller-supplied list of general analytics records into a call object for the general
 * analytic POST endpoint. analyticsData(...) must be called before build(Context), which first
 * adds location and proximity query parameters through the base class, then wraps the list in
 * AnalyticsPOSTData and passes it to postGeneralAnalytic.
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.analytics.GeneralAnalyticsData;

import java.util.List;

/**
 * Builder used to POST general analytic data to the PI analytic endpoint.
 */
public class PostGeneralAnalyticBuilder extends RequestBuilder<PostGeneralAnalyticBuilder> {

    private static final String API_VERSION = "v1.5";

    private List<GeneralAnalyticsData> analyticsData;

    PostGeneralAnalyticBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    public PostGeneralAnalyticBuilder analyticsData(List<GeneralAnalyticsData> data) {
        // Stores the caller's list reference as given; a later call replaces it, and passing null
        // makes build() throw.
        analyticsData = data;
        return this;
    }

    public PICall<Void> build(Context context) {
        super.buildQueryParams(context);

        if (analyticsData == null) {
            throw new IllegalStateException("Must set analyticsData before calling build().");
        }

        return new PICall<>(getRESTAPI().postGeneralAnalytic(
                API_VERSION,
                getQueryParams(),
                new AnalyticsPOSTData<>(analyticsData))
        );
    }

    @Override
    protected PostGeneralAnalyticBuilder getThis() {
        return this;
    }

}
