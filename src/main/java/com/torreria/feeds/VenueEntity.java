package com.torreria.feeds;

import android.os.Parcel;

import com.torreria.internal.data.LocalFile;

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

    protected VenueEntity(final Parcel in) {
        super(in);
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

    @Override
    public int describeContents() {
        return 0;
    }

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
}
