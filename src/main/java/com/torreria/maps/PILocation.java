/*
 * Mutable, parcelable position value. It is built either from an Android Location, which fills
 * latitude, longitude, provider and time and derives precision from accuracy, or through Builder
 * for map points, where build sets time and precision. Equality and hashing use only the
 * coordinates and the venue, zone and place ids, so fixes that differ only in time, provider or
 * precision compare equal. Parceling carries every field except the Android Location.
 */
package com.torreria.maps;

import android.graphics.PointF;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A position known to the SDK: a latitude and longitude from Android's location services, or a
 * point on a zone's map (x, y in map pixels, with its venue, zone and place when known).
 * Precision grows with what is known: 1 coarse, 2 fine, 3 close, 4 a point inside a zone.
 */
public class PILocation implements Parcelable {
    public static final int PRECISION_ZONE = 4;

    public double lat;
    public double lng;
    public float x;
    public float y;
    public String venue;
    public String zone;
    private String placeUUID;
    private String provider;
    private long time;
    private int precision;
    /**
     * Being transient keeps it out of Java serialization. It is not parceled either, so a copy
     * read from a Parcel returns null from getAndroidLocation.
     */
    private transient Location androidLocation;

    private PILocation() {
    }

    public PILocation(PILocation other) {
        this.lat = other.lat;
        this.lng = other.lng;
        this.x = other.x;
        this.y = other.y;
        this.venue = other.venue;
        this.zone = other.zone;
        this.placeUUID = other.placeUUID;
        this.provider = other.provider;
        this.time = other.time;
        this.precision = other.precision;
        // The Android Location is shared by reference with the copy, not cloned.
        this.androidLocation = other.androidLocation;
    }

    public PILocation(Location location) {
        this.androidLocation = location;
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        this.provider = location.getProvider();
        this.time = location.getTime();
        // A fix without accuracy counts as Float.MAX_VALUE and so falls to precision 1.
        final float accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.MAX_VALUE;
        // Accuracy is in meters: 8 gives 3, 50 gives 2 and 250 gives 1. Exactly 10 or exactly 100
        // stays in the higher band.
        this.precision = accuracy <= 10 ? 3 : accuracy <= 100 ? 2 : 1;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public long getTime() {
        return time;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Reads the same field as getProvider; the two accessor pairs are aliases.
     */
    public String getLocationProvider() {
        return provider;
    }

    public void setLocationProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Copies only the provider name from providerLoc, never its coordinates or time.
     */
    public void setLocationProvider(Location providerLoc) {
        setLocationProvider(providerLoc.getProvider());
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPrecision() {
        return precision;
    }

    public Location getAndroidLocation() {
        return androidLocation;
    }

    public PointF getMapPoint() {
        return new PointF(x, y);
    }

    public String getVenueUUID() {
        return venue;
    }

    public String getZoneUUID() {
        return zone;
    }

    public String getPlaceUUID() {
        return placeUUID;
    }

    /**
     * Only the zone decides this; a venue or place id on its own does not count.
     */
    public boolean hasZoneInfo() {
        return zone != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PILocation)) {
            return false;
        }
        PILocation that = (PILocation) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(lat, that.lat) == 0 && Double.compare(lng, that.lng) == 0
                && Float.compare(x, that.x) == 0 && Float.compare(y, that.y) == 0
                && Objects.equals(venue, that.venue) && Objects.equals(zone, that.zone)
                && Objects.equals(placeUUID, that.placeUUID);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal locations always get equal hash codes.
        return Objects.hash(lat, lng, x, y, venue, zone, placeUUID);
    }

    @Override
    public String toString() {
        return "PILocation{lat=" + lat + ", lng=" + lng + ", x=" + x + ", y=" + y + ", venue="
                + venue + ", zone=" + zone + ", place=" + placeUUID + ", precision="
                + precision + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel field by field, so adding a field means
        // changing both methods.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeString(venue);
        dest.writeString(zone);
        dest.writeString(placeUUID);
        dest.writeString(provider);
        dest.writeLong(time);
        dest.writeInt(precision);
    }

    public static final Creator<PILocation> CREATOR = new Creator<PILocation>() {
        public PILocation createFromParcel(Parcel in) {
            // Uses the private constructor, so androidLocation stays null in the copy.
            PILocation l = new PILocation();
            l.lat = in.readDouble();
            l.lng = in.readDouble();
            l.x = in.readFloat();
            l.y = in.readFloat();
            l.venue = in.readString();
            l.zone = in.readString();
            l.placeUUID = in.readString();
            l.provider = in.readString();
            l.time = in.readLong();
            l.precision = in.readInt();
            return l;
        }

        public PILocation[] newArray(int size) {
            return new PILocation[size];
        }
    };

    /**
     * Each Builder holds a single instance and build returns it. Building twice gives the same
     * object, and setter calls after build change it.
     */
    public static class Builder {
        private final PILocation location = new PILocation();

        public Builder x(float x) {
            location.x = x;
            return this;
        }

        public Builder y(float y) {
            location.y = y;
            return this;
        }

        public Builder venue(String venue) {
            location.venue = venue;
            return this;
        }

        public Builder zone(String zone) {
            location.zone = zone;
            return this;
        }

        public Builder place(String placeUUID) {
            location.placeUUID = placeUUID;
            return this;
        }

        public PILocation build() {
            // The time is taken when build is called, not when the Builder was created.
            location.time = System.currentTimeMillis();
            // A zone makes this a zone-precision point (4). Without a zone, precision is 0, below
            // any value derived from an Android fix.
            location.precision = location.zone != null ? PRECISION_ZONE : 0;
            return location;
        }
    }
}
