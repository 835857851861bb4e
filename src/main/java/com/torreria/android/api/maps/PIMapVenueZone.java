package com.torreria.android.api.maps;

import android.graphics.PointF;

/**
 * A zone (floor or area map) of a venue, with where its corners lie on the earth and on its map
 * image, which place a latitude and longitude on the map.
 */
public class PIMapVenueZone {
    private final long mZoneId;
    private final String mUUID;
    private final String mName;
    private final int mZoneIndex;
    private final double[] mCornerLatitudes;
    private final double[] mCornerLongitudes;
    private final PointF[] mCornerPixels;
    private final double mFeetPerPixelX, mFeetPerPixelY;

    /** Corners in the order north-west, north-east, south-west. */
    public PIMapVenueZone(long zoneId, String uuid, String name, int zoneIndex, double[] cornerLatitudes,
            double[] cornerLongitudes, PointF[] cornerPixels, double feetPerPixelX, double feetPerPixelY) {
        mZoneId = zoneId;
        mUUID = uuid;
        mName = name;
        mZoneIndex = zoneIndex;
        mCornerLatitudes = cornerLatitudes;
        mCornerLongitudes = cornerLongitudes;
        mCornerPixels = cornerPixels;
        mFeetPerPixelX = feetPerPixelX;
        mFeetPerPixelY = feetPerPixelY;
    }

    public long getZoneId() { return mZoneId; }

    public String getUUID() { return mUUID; }

    public String getName() { return mName; }

    public int getZoneIndex() { return mZoneIndex; }

    public double getFeetPerPixelX() { return mFeetPerPixelX; }

    public double getFeetPerPixelY() { return mFeetPerPixelY; }

    /** The width of the zone's map image, in its pixels (at least 1). */
    public float getImageWidth() {
        return Math.max(1, Math.abs(mCornerPixels[1].x - mCornerPixels[0].x));
    }

    /** The height of the zone's map image, in its pixels (at least 1). */
    public float getImageHeight() {
        return Math.max(1, Math.abs(mCornerPixels[2].y - mCornerPixels[0].y));
    }

    /** The map pixel of a latitude and longitude, by the affine map that takes the corners to theirs. */
    PointF toPixels(double latitude, double longitude) {
        final double ax = mCornerLongitudes[1] - mCornerLongitudes[0], ay = mCornerLatitudes[1] - mCornerLatitudes[0];
        final double bx = mCornerLongitudes[2] - mCornerLongitudes[0], by = mCornerLatitudes[2] - mCornerLatitudes[0];
        final double px = longitude - mCornerLongitudes[0], py = latitude - mCornerLatitudes[0];
        final double det = ax * by - ay * bx;
        final double u = (px * by - py * bx) / det, v = (ax * py - ay * px) / det;
        return new PointF((float) (mCornerPixels[0].x + u * (mCornerPixels[1].x - mCornerPixels[0].x) + v * (mCornerPixels[2].x - mCornerPixels[0].x)),
                (float) (mCornerPixels[0].y + u * (mCornerPixels[1].y - mCornerPixels[0].y) + v * (mCornerPixels[2].y - mCornerPixels[0].y)));
    }

    /** The latitude (index 0) and longitude (index 1) of a map pixel. */
    double[] toCoordinates(float x, float y) {
        final double ax = mCornerPixels[1].x - mCornerPixels[0].x, ay = mCornerPixels[1].y - mCornerPixels[0].y;
        final double bx = mCornerPixels[2].x - mCornerPixels[0].x, by = mCornerPixels[2].y - mCornerPixels[0].y;
        final double px = x - mCornerPixels[0].x, py = y - mCornerPixels[0].y;
        final double det = ax * by - ay * bx;
        final double u = (px * by - py * bx) / det, v = (ax * py - ay * px) / det;
        return new double[] {
                mCornerLatitudes[0] + u * (mCornerLatitudes[1] - mCornerLatitudes[0]) + v * (mCornerLatitudes[2] - mCornerLatitudes[0]),
                mCornerLongitudes[0] + u * (mCornerLongitudes[1] - mCornerLongitudes[0]) + v * (mCornerLongitudes[2] - mCornerLongitudes[0])};
    }
}
