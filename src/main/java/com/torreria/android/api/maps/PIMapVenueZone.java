package com.torreria.android.api.maps;

/** A zone (floor or area map) of a venue. */
public class PIMapVenueZone {
    private final long mZoneId;
    private final String mUUID;
    private final String mName;
    private final int mZoneIndex;

    public PIMapVenueZone(long zoneId, String uuid, String name, int zoneIndex) {
        mZoneId = zoneId;
        mUUID = uuid;
        mName = name;
        mZoneIndex = zoneIndex;
    }

    public long getZoneId() { return mZoneId; }

    public String getUUID() { return mUUID; }

    public String getName() { return mName; }

    public int getZoneIndex() { return mZoneIndex; }
}
