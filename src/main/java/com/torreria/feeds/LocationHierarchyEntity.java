/*
 * Holds one key-value pair tied to a place id and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the three strings in the same order:
 * place id, key, then value. The two must stay in step, or values land in the wrong fields. Only
 * the place id can change after construction, through its setter.
 */
package com.torreria.feeds;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationHierarchyEntity implements Parcelable {

    private String placeId;
    public final String key;
    public final String value;

    public LocationHierarchyEntity(final String placeId, final String key, final String value) {

        this.placeId = placeId;
        this.key = key;
        this.value = value;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LocationHierarchyEntity");
        sb.append("{, placeId='").append(placeId).append('\'');
        sb.append(", key='").append(key).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild the entity from a parcel, and uses
     * newArray to size arrays of it.
     */
    public static final Creator<LocationHierarchyEntity> CREATOR = new Creator<LocationHierarchyEntity>() {
        public LocationHierarchyEntity createFromParcel(Parcel in) {
            return new LocationHierarchyEntity(in);
        }

        public LocationHierarchyEntity[] newArray(int size) {
            return new LocationHierarchyEntity[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(placeId);
        out.writeString(key);
        out.writeString(value);
    }

    /**
     * A shallow copy is enough, since every field is an immutable string.
     */
    public LocationHierarchyEntity(final LocationHierarchyEntity other) {
        this.placeId = other.placeId;
        this.key = other.key;
        this.value = other.value;
    }

    protected LocationHierarchyEntity(final Parcel in) {
        placeId = in.readString();
        key = in.readString();
        value = in.readString();
    }
}
