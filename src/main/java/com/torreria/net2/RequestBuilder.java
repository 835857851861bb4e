/*
 * Base class for the request builders. It owns the REST interface, the context object and a single
 * mutable map of query parameters. Subclasses call buildQueryParams(Context) at the start of build
 * to add location and proximity values, add their own parameters through putQueryParam, and then
 * pass getQueryParams() to a method on getRESTAPI().
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.internal.utils.StringUtils;
import com.torreria.location.PILocationManager;
import com.torreria.location.geofence.VenueProximityInfo;
import com.torreria.maps.PILocation;

import java.util.HashMap;
import java.util.Map;

abstract class RequestBuilder<T extends RequestBuilder<T>> {

    private final PointInsideRESTAPI restAPI;

    /**
     * Lives as long as the builder and is never cleared, so values from an earlier build stay in
     * place, and a later write to the same key overwrites them.
     */
    private final Map<String, String> queryParams;

    private final PIContext piContext;

    RequestBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        this.restAPI = restAPI;
        this.queryParams = new HashMap<>();
        this.piContext = piContext;
    }

    /**
     * Looks up the last known location and proximity through the PILocationManager instance for
     * this context; each value is added only when present, so with no fix the map gains no
     * location keys.
     */
    void buildQueryParams(Context context) {
        final PILocation lastKnownLocation =
                PILocationManager.getInstance(context, piContext).getLastKnownLocation();
        if (lastKnownLocation != null) {
            putQueryParam("lat", lastKnownLocation.getLatitude());
            putQueryParam("lng", lastKnownLocation.getLongitude());
            // Precision is added only when the location wraps an Android Location; lat, lng and
            // userLocTime are added regardless.
            if (lastKnownLocation.getAndroidLocation() != null) {
                putQueryParam("precision", String.valueOf(
                        lastKnownLocation.getPrecision()));
            }
            putQueryParam("userLocTime",
                    StringUtils.getDatetimeInString(lastKnownLocation.getTime()));
        }

        final VenueProximityInfo lastKnownProximity =
                PILocationManager.getInstance(context, piContext).getLastKnownProximity();
        if (lastKnownProximity != null) {
            putQueryParam("proximity", lastKnownProximity.getState());
        }
    }

    protected PIContext getPIContext() {
        return piContext;
    }

    Map<String, String> getQueryParams() {
        return queryParams;
    }

    PointInsideRESTAPI getRESTAPI() {
        return restAPI;
    }

    /**
     * Null values are skipped, so the key is left out entirely; any other value is stored as its
     * toString(), for example Boolean.TRUE becomes "true".
     */
    void putQueryParam(String key, Object value) {
        if (value != null) {
            queryParams.put(key, value.toString());
        }
    }

    protected abstract T getThis();

}
