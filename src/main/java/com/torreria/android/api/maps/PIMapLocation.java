package com.torreria.android.api.maps;

/** A point of a venue zone: where it lies on the zone's map image and on the earth. */
public class PIMapLocation {
    private final String mZoneUUID;
    private final float mPixelX, mPixelY;
    private final double mLatitude, mLongitude;

    public PIMapLocation(String zoneUUID, float pixelX, float pixelY, double latitude, double longitude) {
        mZoneUUID = zoneUUID;
        mPixelX = pixelX;
        mPixelY = pixelY;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public String getZoneUUID() { return mZoneUUID; }

    public float getPixelX() { return mPixelX; }

    public float getPixelY() { return mPixelY; }

    public double getLatitude() { return mLatitude; }

    public double getLongitude() { return mLongitude; }
}
