package com.torreria.maps.model;

import android.graphics.PointF;

import com.torreria.maps.Zone;

/** Where the map's camera looks: the zone, the point on it, the zoom and the rotation. */
public class CameraPosition {
    public final Zone zone;
    public final PointF target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(Zone zone, PointF target, float zoom, float bearing) {
        this.zone = zone;
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }
}
