package com.torreria.net.tasks;

import android.os.AsyncTask;

import com.torreria.PIMapDataType;
import com.torreria.analytics.BaseAnalyticsData;
import com.torreria.nav.RouteWaypoint;
import com.torreria.net.requestor.PIError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Class used to get product data.
 *
 * @see BasePITask
 */
@Deprecated
public class SearchTask extends BasePITask {

    private static final String TAG = SearchTask.class.getName();
    private static final boolean DEBUG = false;

    public static final String GENERIC_ERROR_MESSAGE = "Something happened during search. Please try again later.";
    private ExtendedSearchURLBuilder urlBuilder;
    private final Callback mCallback;

    public SearchTask() {
        // Starts with an empty keyword and no classes; every search parameter is filled in later
        // through the fluent setters, which all write into this builder.
        super(new ExtendedSearchURLBuilder("", null));
        mCallback = null;
    }

    /**
     * Constructor
     */
    public SearchTask(Callback callback) {
        // The builder is passed to the superclass before the null check, because a constructor
        // must call super first. A null callback still fails here, so mCallback is never null in
        // objects built by this constructor.
        super(callback, new ExtendedSearchURLBuilder("", null));
        if (callback == null) {
            throw new IllegalArgumentException("Point Inside APICallBack bust not be null");
        }
        mCallback = callback;
    }

    public SearchTask background(boolean background) {
        getBuilder().background = background;
        return this;
    }

    /**
     * @param classes list of data types to search for
     * @return this
     */
    public SearchTask classes(List<PIMapDataType> classes) {
        getBuilder().classes = classes;
        return this;
    }

    public SearchTask eventLocationOnly(boolean eventLocationOnly) {
        getBuilder().eventLocationOnly = eventLocationOnly;
        return this;
    }

    /**
     * Execute the search request with the parameters that you set within the Task object.
     *
     * @return the JSONObject that contains the subclass data set ( product, kiosks, vendors)
     * @throws PIError if there was an error running the query or fetching the data.
     */
    @Override
    public JSONObject executeImmediate() throws PIError {
        // The method is set to GET on every call, so a POST left over from an earlier setup never
        // reaches a search.
        setRequestParams("GET");
        return super.executeImmediate();
    }

    /**
     * These can be any arbitrary key value pairs that you want to search by.<br/>
     * The results will be restricted to data that contains values specified for the keys.<br/>
     * <p/>
     * <code>
     * searchTask.facets(new HashMap<String, String>() {{
     * put("key",
     * "value");
     * }});
     * </code>
     *
     * @param facets key/value pair where the key is the facet, and the value is the constraint
     *               for the search (i.e. Is the value an exact match, exist etc)
     * @return this
     */
    public SearchTask facets(HashMap<String, String> facets) {
        getBuilder().facets = facets;
        return this;
    }

    /**
     * @return builder for the search URL
     */
    public ExtendedSearchURLBuilder getBuilder() {
        // The cast holds because both constructors pass an ExtendedSearchURLBuilder to the
        // superclass. The getter returns the instance the superclass holds, not a copy.
        return (ExtendedSearchURLBuilder) getUrlBuilder();
    }

    public SearchTask includeDealsInProducts(boolean includeDealsInProductsParm) {
        getBuilder().includeDealsInProducts = includeDealsInProductsParm;
        return this;
    }

    public SearchTask keyword(String keywordToSearch) {
        getBuilder().keywordToSearch = keywordToSearch;
        return this;
    }

    public SearchTask lat(String latString) {
        getBuilder().lat = latString;
        return this;
    }


    public SearchTask limitToProductsWithDeals(boolean limitToProductsWithDealsParm) {
        getBuilder().limitToProductsWithDeals = limitToProductsWithDealsParm;
        return this;
    }

    public SearchTask lng(String lngString) {
        getBuilder().lng = lngString;
        return this;
    }

    public SearchTask maxDistFromWayPoint(double maxDistanceFromWaypointParm) {
        getBuilder().maxDistanceFromWaypoint = maxDistanceFromWaypointParm;
        return this;
    }

    public SearchTask maxPathDistFromWayPoint(double maxPathDistanceFromWaypointParm) {
        getBuilder().maxPathDistanceFromWaypoint = maxPathDistanceFromWaypointParm;
        return this;
    }

    public SearchTask maxProductLimit(int maxProductsLimit) {
        getBuilder().maxProductsLimit = maxProductsLimit;
        return this;
    }

    public SearchTask nearWayPoint(RouteWaypoint nearWayPointParm) {
        getBuilder().nearWayPoint = nearWayPointParm;
        return this;
    }

    public SearchTask overrideDate(String overrideDate) {
        getBuilder().overrideDate = overrideDate;
        return this;
    }

    public SearchTask productOffset(int productOffset) {
        getBuilder().productOffset = productOffset;
        return this;
    }

    public SearchTask proximity(String proximity) {
        getBuilder().proximity = proximity;
        return this;
    }

    /**
     * An IOException is reported to the callback only when one exists. With the no-argument
     * constructor the failure is printed and then dropped.
     */
    private void processAnalyticsRequest(com.torreria.analytics.BaseAnalyticsData analycisData) {
        try {
            requestor.sendAnalyticsInfo(analycisData);
        } catch (IOException e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onPIError(new PIError(e.getMessage()));
            }
        }
    }

    public void sendAnalytics(
            final com.torreria.analytics.BaseAnalyticsData analyticData) {
        // Checked before any work so that the null requestor fails on the calling thread, not
        // later inside a background task.
        if (requestor == null) {
            throw new IllegalArgumentException("Point Inside requestor is null bust not be null");
        }

        // In asynchronous mode the URL is built in onPreExecute, which runs on the calling thread
        // before doInBackground. The request itself runs off that thread.
        if (asynchronous) {
            new AsyncTask<Void, Void, Void>() {
                PIError error;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // A MalformedURLException is only printed, so the analytics post still
                        // goes out with whatever state the builder was left in.
                        getBuilder().build();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // do the actual work in a background thread
                    processAnalyticsRequest(analyticData);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // The field error is never assigned in the code shown, so this branch does not
                    // run. Failures reach the callback only through processAnalyticsRequest, on
                    // the background thread.
                    if (error != null) {
                        mCallback.onPIError(error);
                    }
                }

            } .execute();
        } else {

            try {
                // The synchronous path repeats the same build step and then posts on the calling
                // thread.
                getBuilder().build();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            processAnalyticsRequest(analyticData);
        }
    }

    public SearchTask source(String source) {
        getBuilder().source = source;
        return this;
    }

    public SearchTask storeId(String storeID) {
        getBuilder().storeID = storeID;
        return this;
    }

    /**
     * Query the service for the result and deliver it to the {@link Callback#onPIResponse(JSONObject)}.
     *
     * @return this
     */
    @Override
    public SearchTask execute() {
        // GET is forced here as well, matching executeImmediate, so both paths send the same
        // request method.
        setRequestParams("GET");
        super.execute();
        return this;
    }

    public SearchTask venueId(String venueUUID) {
        getBuilder().venueUUID = venueUUID;
        return this;
    }

    /**
     * Controls if the {@link BasePITask} should call
     * {@link com.torreria.net.tasks.BasePITask.Callback#onComplete(org.json.JSONObject)} in UI thread or another thread.
     * <p/>
     *
     * @param asynchronous
     *
     * @return This
     */
    @Override
    public SearchTask asynchronous(boolean asynchronous) {
        // This override only narrows the return type, so the call can be chained with the other
        // SearchTask setters.
        super.asynchronous(asynchronous);
        return this;
    }

}
