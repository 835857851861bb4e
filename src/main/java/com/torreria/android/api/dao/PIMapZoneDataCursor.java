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
}
