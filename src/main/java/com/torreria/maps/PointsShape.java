/*
 * Holds a zone UUID and its points, keeping the caller's varargs array itself.
 */
package com.torreria.maps;

import android.graphics.PointF;

class PointsShape extends Shape {
    PointF[] mPoints;
    String mZoneUUID;

    public PointsShape(String zoneUUID, PointF ... pts) {
        mZoneUUID = zoneUUID;
        mPoints = pts;
    }
}
