/*
 * Takes a snapshot of the map area visible on screen and turns it into a search bounds parameter.
 * The constructor converts the four corners of the window's visible frame into map locations and
 * records the current zone's UUID. getViewPortQueryParams, which toString also returns, writes
 * these as "MapPoints:" followed by eight rounded coordinates and the zone id, all joined by
 * commas.
 */
package com.torreria.search;

import android.graphics.Rect;

import com.torreria.maps.MapView;
import com.torreria.maps.PILocation;

/**
 * Sets the bounds on a search request
 */
public class Viewport {

    private static final String MAPPOINTS = "MapPoints";
    private static final String MAPPOINTS_DELIMITER = ",";

    private final PILocation[] piLocations;

    private final String zoneId;

    public Viewport(MapView mapView) {
        // The corners are captured once at construction, so the viewport does not follow later
        // panning or zooming of the map.
        this.piLocations = new PILocation[4];

        Rect rect = new Rect();
        mapView.getWindowVisibleDisplayFrame(rect);

        zoneId = mapView.getCurrentZone() != null ? mapView.getCurrentZone().getUUID() : null;

        // The corners go clockwise from the top left: top left, top right, bottom right, bottom
        // left; the query string keeps that order.
        piLocations[0] = mapView.locationFromWindowCoords(rect.left, rect.top);
        piLocations[1] = mapView.locationFromWindowCoords(rect.right, rect.top);
        piLocations[2] = mapView.locationFromWindowCoords(rect.right, rect.bottom);
        piLocations[3] = mapView.locationFromWindowCoords(rect.left, rect.bottom);
    }

    public String getViewPortQueryParams() {
        // With no current zone there is no query parameter at all, and toString then also returns
        // null.
        if (this.zoneId == null)
            return null;

        StringBuilder sb = new StringBuilder();
        sb.append(MAPPOINTS).append(":");
        // Each corner's x and y are rounded to the nearest integer; for example, 12.5 becomes 13
        // and 12.4 becomes 12.
        sb.append(Math.round(piLocations[0].x)).append(MAPPOINTS_DELIMITER).append(Math.round(piLocations[0].y));
        sb.append(MAPPOINTS_DELIMITER).append(Math.round(piLocations[1].x)).append(MAPPOINTS_DELIMITER).append(Math.round(piLocations[1].y));
        sb.append(MAPPOINTS_DELIMITER).append(Math.round(piLocations[2].x)).append(MAPPOINTS_DELIMITER).append(Math.round(piLocations[2].y));
        sb.append(MAPPOINTS_DELIMITER).append(Math.round(piLocations[3].x)).append(MAPPOINTS_DELIMITER).append(Math.round(piLocations[3].y));
        sb.append(MAPPOINTS_DELIMITER).append(this.zoneId);

        return sb.toString();
    }

    @Override
    public String toString() {
        return getViewPortQueryParams();
    }
}
