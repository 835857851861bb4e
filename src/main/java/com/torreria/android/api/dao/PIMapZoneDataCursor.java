package com.torreria.android.api.dao;

import android.database.Cursor;

/** Zones (floors) of a venue, ordered by zone index. */
public class PIMapZoneDataCursor extends AbstractDataCursor {
    public PIMapZoneDataCursor(Cursor cursor) {
        super(cursor);
    }

    public long getZoneId() { return getLong(getColumnIndexOrThrow("zone_id")); }

    public String getZoneUUID() { return getString(getColumnIndexOrThrow("uuid")); }

    public int getZoneIndex() { return getInt(getColumnIndexOrThrow("zone_index")); }

    public String getZoneName() { return getString(getColumnIndexOrThrow("zone_name")); }

    /** A corner of the zone: 1 north-west, 2 north-east, 4 south-west; latitude or longitude. */
    public double getCornerCoordinate(int corner, boolean latitude) {
        return getDouble(getColumnIndexOrThrow("point" + corner + (latitude ? "_latitude" : "_longitude")));
    }

    /** Where a corner lies on the zone's map image, in its pixels; x or y. */
    public float getCornerPixel(int corner, boolean x) {
        return getFloat(getColumnIndexOrThrow("point" + corner + (x ? "_pixel_x" : "_pixel_y")));
    }

    public double getFeetPerPixelX() {
        return getDouble(getColumnIndexOrThrow("feet_per_pixel_x"));
    }

    public double getFeetPerPixelY() {
        return getDouble(getColumnIndexOrThrow("feet_per_pixel_y"));
    }
}
