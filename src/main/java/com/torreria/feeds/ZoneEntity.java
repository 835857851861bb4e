/*
 * Passes the base and venue fields to BaseEntityWithVenueId, then parcels the corners, display
 * order, default flag and index. The Parcel constructor reads in exactly the writeToParcel order.
 * zoneImages is not parceled, and the constructors leave it null until it is set through the
 * field.
 */
package com.torreria.feeds;

import android.os.Parcel;

/**
 * A zone (floor) of a venue, with its four corner points.
 */
public class ZoneEntity extends BaseEntityWithVenueId {

    /**
     * Parceled in point order 1 to 4, latitude before longitude for each point. Keep the reads and
     * writes paired when adding a point field.
     */
    public double point1Latitude;
    public double point1Longitude;
    public double point2Latitude;
    public double point2Longitude;
    public double point3Latitude;
    public double point3Longitude;
    public double point4Latitude;
    public double point4Longitude;
    public int displayOrder;
    public boolean isDefaultZone;
    public int index;
    /** From the web API only: the zone's map images, stored in their own table. */
    public java.util.List<ZoneImageEntity> zoneImages;

    public ZoneEntity(final String id, final String name, final long modifiedDate,
                      final long createdDate, final String eTag, final ServerAction serverAction,
                      final String venueId, final double point1Latitude,
                      final double point1Longitude, final double point2Latitude,
                      final double point2Longitude, final double point3Latitude,
                      final double point3Longitude, final double point4Latitude,
                      final double point4Longitude, final int displayOrder,
                      final boolean isDefaultZone, final int index) {
        super(id, name, modifiedDate, createdDate, eTag, serverAction, venueId);
        this.point1Latitude = point1Latitude;
        this.point1Longitude = point1Longitude;
        this.point2Latitude = point2Latitude;
        this.point2Longitude = point2Longitude;
        this.point3Latitude = point3Latitude;
        this.point3Longitude = point3Longitude;
        this.point4Latitude = point4Latitude;
        this.point4Longitude = point4Longitude;
        this.displayOrder = displayOrder;
        this.isDefaultZone = isDefaultZone;
        this.index = index;
    }

    protected ZoneEntity(final Parcel in) {
        super(in);
        point1Latitude = in.readDouble();
        point1Longitude = in.readDouble();
        point2Latitude = in.readDouble();
        point2Longitude = in.readDouble();
        point3Latitude = in.readDouble();
        point3Longitude = in.readDouble();
        point4Latitude = in.readDouble();
        point4Longitude = in.readDouble();
        displayOrder = in.readInt();
        // isDefaultZone is written as 1 or 0; any nonzero value reads back as true.
        isDefaultZone = in.readInt() != 0;
        index = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeDouble(point1Latitude);
        out.writeDouble(point1Longitude);
        out.writeDouble(point2Latitude);
        out.writeDouble(point2Longitude);
        out.writeDouble(point3Latitude);
        out.writeDouble(point3Longitude);
        out.writeDouble(point4Latitude);
        out.writeDouble(point4Longitude);
        out.writeInt(displayOrder);
        out.writeInt(isDefaultZone ? 1 : 0);
        out.writeInt(index);
    }

    /**
     * Parcelable readers use this creator to rebuild a zone through the Parcel constructor.
     */
    public static final Creator<ZoneEntity> CREATOR = new Creator<ZoneEntity>() {
        public ZoneEntity createFromParcel(Parcel in) {
            return new ZoneEntity(in);
        }

        public ZoneEntity[] newArray(int size) {
            return new ZoneEntity[size];
        }
    };
}
