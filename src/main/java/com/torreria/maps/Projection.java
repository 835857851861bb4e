package com.torreria.maps;

import android.graphics.PointF;

import com.sun.jna.ptr.FloatByReference;

/**
 * Utility for converting between screen coordinates and zone coordinates
 * (in pixel scale).
 *
 */
public final class Projection {
    private final PIMap mMap;

    Projection(PIMap map) {
        mMap = map;
    }

    /**
     * Converts a coordinate (in pixel scale) in the zone to a point on
     * screen (pixels).
     *
     * @param x x coordinate in pixel scale
     * @param y y coordinate in pixel scale
     * @return point in screen coordinates
     */
    public PointF pointInZoneToView(float x, float y) {
        // Output holders for the native call, which writes the converted coordinates into them.
        final FloatByReference outX = new FloatByReference();
        final FloatByReference outY = new FloatByReference();
        // The context must be live; the result is only meaningful for the current camera state.
        PIMGL.camera_convertWorldToView(mMap.getPIMGLContext(), x, -y, outX, outY);
        return new PointF(outX.getValue(), outY.getValue());
    }

    /**
     * Converts a point on screen (pixels) to a coordinate (in pixel scale)
     * in the zone.
     *
     * @param x x coordinate in view coordinates.
     * @param y y coordinate in view coordinates.
     * @return Pixel scale resource point.
     */
    public PointF viewToPointInZone(float x, float y) {
        final FloatByReference outX = new FloatByReference();
        final FloatByReference outY = new FloatByReference();
        // Like pointInZoneToView, this direction needs a y sign flip, applied below.
        PIMGL.camera_convertViewToWorld(mMap.getPIMGLContext(), x, y, outX, outY);
        // world y axis points the other way from the zone's
        return new PointF(outX.getValue(), -outY.getValue());
    }
}
