/*
 * Passes the shared fields to BaseEntity, then stores the venue's own fields. The Parcel
 * constructor mirrors writeToParcel field for field. links, zones and the three LocalFile fields
 * are not parceled, so they are null after unparceling. The Builder makes a copy of an existing
 * venue: base fields come from BaseEntity.Builder, distance from the builder, everything else from
 * the source venue.
 */
package com.torreria.feeds;

import android.os.Parcel;

import com.torreria.internal.data.LocalFile;

import java.util.List;

/**
 * A venue as the feeds send it and the venue_entity table stores it.
 */
public class VenueEntity extends BaseEntity {

    public enum VenueType { UNKNOWN, AIRPORT, MALL, STORE, VENUE }

    public VenueType type;
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String mapCode;
    public String description;
    public String storeId;
    public String phone;
    public int geofence;
    public String email;
    public String website;
    public double latitude;
    public double longitude;
    public int distance;
    public boolean isActive;
    /** From the web API only: the venue's links and zones, stored in their own tables. */
    public List<LinkEntity> links;
    public List<ZoneEntity> zones;
    private LocalFile stylesheetFile;
    private LocalFile iconsFile;
    private LocalFile objectsFile;

    public VenueEntity(final String id, final String name, final long modifiedDate,
                       final long createdDate, final String eTag, final ServerAction serverAction,
                       final VenueType type, final String address, final String city,
                       final String state, final String zipCode, final String mapCode,
                       final String description, final String storeId, final String phone,
                       final int geofence, final String email, final String website,
                       final double latitude, final double longitude, final int distance,
                       final boolean isActive) {
        super(id, name, modifiedDate, createdDate, eTag, serverAction);
        this.type = type;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.mapCode = mapCode;
        this.description = description;
        this.storeId = storeId;
        this.phone = phone;
        this.geofence = geofence;
        this.email = email;
        this.website = website;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.isActive = isActive;
    }

    /**
     * Lists and LocalFile references are shared with the source venue, not copied. Adding a link
     * to the copy's list therefore also changes the original's list.
     */
    private VenueEntity(final Builder builder) {
        super(builder);
        final VenueEntity venue = builder.venue;
        type = venue.type;
        address = venue.address;
        city = venue.city;
        state = venue.state;
        zipCode = venue.zipCode;
        mapCode = venue.mapCode;
        description = venue.description;
        storeId = venue.storeId;
        phone = venue.phone;
        geofence = venue.geofence;
        email = venue.email;
        website = venue.website;
        latitude = venue.latitude;
        longitude = venue.longitude;
        // Taken from the builder, so setDistance takes effect. A venue with distance 0, after
        // setDistance(120), builds a copy with 120 while the source keeps 0.
        distance = builder.distance;
        isActive = venue.isActive;
        links = venue.links;
        zones = venue.zones;
        stylesheetFile = venue.stylesheetFile;
        iconsFile = venue.iconsFile;
        objectsFile = venue.objectsFile;
    }

    protected VenueEntity(final Parcel in) {
        super(in);
        // The venue type is an ordinal with -1 for null. Reordering VenueType changes the meaning
        // of parceled values.
        final int t = in.readInt();
        type = t < 0 ? null : VenueType.values()[t];
        address = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        mapCode = in.readString();
        description = in.readString();
        storeId = in.readString();
        phone = in.readString();
        geofence = in.readInt();
        email = in.readString();
        website = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readInt();
        // isActive was written as 1 or 0; any nonzero value reads back as true.
        isActive = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(type == null ? -1 : type.ordinal());
        out.writeString(address);
        out.writeString(city);
        out.writeString(state);
        out.writeString(zipCode);
        out.writeString(mapCode);
        out.writeString(description);
        out.writeString(storeId);
        out.writeString(phone);
        out.writeInt(geofence);
        out.writeString(email);
        out.writeString(website);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(distance);
        out.writeInt(isActive ? 1 : 0);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable readers use this creator to rebuild a venue through the Parcel constructor.
     */
    public static final Creator<VenueEntity> CREATOR = new Creator<VenueEntity>() {
        public VenueEntity createFromParcel(Parcel in) {
            return new VenueEntity(in);
        }

        public VenueEntity[] newArray(int size) {
            return new VenueEntity[size];
        }
    };

    public LocalFile getStylesheetFile() {
        return stylesheetFile;
    }

    public void setStylesheetFile(LocalFile stylesheetFile) {
        this.stylesheetFile = stylesheetFile;
    }

    public LocalFile getIconsFile() {
        return iconsFile;
    }

    public void setIconsFile(LocalFile iconsFile) {
        this.iconsFile = iconsFile;
    }

    public LocalFile getObjectsFile() {
        return objectsFile;
    }

    public void setObjectsFile(LocalFile objectsFile) {
        this.objectsFile = objectsFile;
    }

    /** Gives each link this venue's id, as the links table needs. */
    public void updateLinks() {
        // Skips a null list. Zones do not get the venue id here.
        if (links != null) {
            for (LinkEntity link : links) {
                link.setVenueId(id);
            }
        }
    }

    /** A copy of a venue with some fields changed. */
    public static class Builder extends BaseEntity.Builder<Builder> {
        /**
         * The source venue is read only when build runs, so changes made to it in between reach
         * the copy. Base fields and distance are captured earlier, in the builder's constructor.
         */
        private final VenueEntity venue;
        private int distance;

        /**
         * super(venue) captures the base fields now, and distance starts as the venue's own value.
         */
        public Builder(final VenueEntity venue) {
            super(venue);
            this.venue = venue;
            this.distance = venue.distance;
        }

        public Builder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        /**
         * Each call makes a new VenueEntity, so one builder can produce several copies.
         */
        public VenueEntity build() {
            return new VenueEntity(this);
        }
    }
}
