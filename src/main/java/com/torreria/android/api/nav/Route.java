/*
 * Holds a fixed list of route points, read by index; each point is a zone UUID and a pixel
 * position on that zone's map image.
 */
package com.torreria.android.api.nav;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** A route through a venue: its points in order, each on a zone's map, in that map's pixels. */
public class Route {

    public static class RoutePoint {
        private final String mZoneUUID;
        private final PointF mPoint;

        public RoutePoint(String zoneUUID, float pixelX, float pixelY) {
            mZoneUUID = zoneUUID;
            mPoint = new PointF(pixelX, pixelY);
        }

        public String getZoneUUID() { return mZoneUUID; }

        public float getPixelX() { return mPoint.x; }

        public float getPixelY() { return mPoint.y; }

        public PointF getPoint() { return mPoint; }
    }

    private final List<RoutePoint> mPoints;

    public Route(List<RoutePoint> points) {
        // Copied, so later changes to the caller's list do not change the route; getPoint throws
        // for an index outside 0 to getPointsCount() - 1.
        mPoints = new ArrayList<RoutePoint>(points);
    }

    public RoutePoint getPoint(int index) {
        return mPoints.get(index);
    }

    public int getPointsCount() {
        return mPoints.size();
    }
}
