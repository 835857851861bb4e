/*
 * Puts the query parameters that both search URL builders share. Subclasses call
 * super.onPrepareURL and then add their own. Null or empty values remove their key instead of
 * sending it.
 */
package com.torreria.net.tasks;

import android.text.TextUtils;

import com.torreria.PIMapDataType;
import com.torreria.nav.RouteWaypoint;
import com.torreria.net.EndpointType;
import com.torreria.net.url.URLBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The parameters both search URLs share: the term, the venue or store, the classes of items,
 * facets, the product limit and a waypoint to search near.
 */
abstract class SearchURLBuilder extends URLBuilder {
    public String keywordToSearch;
    public String venueUUID;
    public String storeID;
    public List<PIMapDataType> classes;
    public Map<String, String> facets;
    public Integer maxProductsLimit;
    public RouteWaypoint nearWayPoint;

    SearchURLBuilder(EndpointType endpointType, String baseURL) {
        super(endpointType, baseURL);
    }

    @Override
    protected void onPrepareURL() {
        setParameterOrClear("q", keywordToSearch);
        setParameterOrClear("venue", venueUUID);
        setParameterOrClear("storeId", storeID);
        // Classes are joined with commas, using each value's toString.
        setParameterOrClear("classes", classes != null ? TextUtils.join(",", classes) : null);
        // Facets become key:value pairs joined by commas, for example brand=Acme and size=M give
        // "brand:Acme,size:M", in the map's own iteration order. An empty map gives an empty
        // string, which removes the key.
        if (facets != null) {
            final List<String> pairs = new ArrayList<>();
            for (Map.Entry<String, String> facet : facets.entrySet()) {
                pairs.add(facet.getKey() + ":" + facet.getValue());
            }
            setParameterOrClear("facets", TextUtils.join(",", pairs));
        }
        setParameter("limit", maxProductsLimit);
        // Sent as the waypoint's type, a colon, then its value.
        setParameterOrClear("near", nearWayPoint != null ? nearWayPoint.getType() + ":" + nearWayPoint.getValue() : null);
    }

    /**
     * Converts with String.valueOf, so Integer 20 becomes "20" and Boolean false becomes "false",
     * while null removes the key.
     */
    void setParameter(String key, Object value) {
        setParameterOrClear(key, value != null ? String.valueOf(value) : null);
    }
}
