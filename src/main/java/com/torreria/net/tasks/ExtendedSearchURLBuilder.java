/*
 * Adds SearchTask's full set of options to the shared search parameters. Each option field is
 * nullable, and a null field leaves its query parameter out.
 */
package com.torreria.net.tasks;

import com.torreria.net.EndpointType;

/** The URL of a search (GET), with the options of SearchTask. */
public class ExtendedSearchURLBuilder extends SearchURLBuilder {
    public Boolean background;
    public Boolean eventLocationOnly;
    public Boolean includeDealsInProducts;
    public Boolean limitToProductsWithDeals;
    public String lat;
    public String lng;
    public Double maxDistanceFromWaypoint;
    public Double maxPathDistanceFromWaypoint;
    public String overrideDate;
    public Integer productOffset;
    public String proximity;
    public String source;
    public String zoneUUID;

    public ExtendedSearchURLBuilder(String keywordToSearch, String baseURL) {
        super(EndpointType.SEARCH, baseURL);
        this.keywordToSearch = keywordToSearch;
    }

    @Override
    protected void onPrepareURL() {
        // Runs the shared parameters first; the LinkedHashMap keeps keys in the order they were
        // first inserted, so the shared ones come first in the query.
        super.onPrepareURL();
        // Booleans go through setParameter, so false is sent as "false" and only null leaves the
        // parameter out.
        setParameter("background", background);
        setParameter("eventLocationOnly", eventLocationOnly);
        // Some field names differ from their parameter names: includeDealsInProducts is sent as
        // showDeals and limitToProductsWithDeals as hasDeals.
        setParameter("showDeals", includeDealsInProducts);
        setParameter("hasDeals", limitToProductsWithDeals);
        setParameterOrClear("lat", lat);
        setParameterOrClear("lng", lng);
        setParameter("maxDist", maxDistanceFromWaypoint);
        setParameter("maxPathDist", maxPathDistanceFromWaypoint);
        setParameterOrClear("localTime", overrideDate);
        setParameter("offset", productOffset);
        setParameterOrClear("proximity", proximity);
        setParameterOrClear("source", source);
        setParameterOrClear("zone", zoneUUID);
    }
}
