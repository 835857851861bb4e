package com.torreria.location.geofence;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.torreria.feeds.VenueEntity;

/**
 * Info about venue proximity. This is sent in the callback that is invoked when a venue is entered or exited and
 * contains info about the time and location of that transition.
 */
public class VenueProximityInfo implements Parcelable {

    /** The state. */
    private final VenueProximityState state;

    /** The uptime millis. */
    private final long uptimeMillis;
    private final VenueEntity venueEntity;

    /**
     * Constructor.
     *
     * @param state
     *     the state
     * @param geofence
     *     the venue
     */
    public VenueProximityInfo(VenueProximityState state, VenueEntity geofence) {
        this.state = state;
        // Taken at construction, in milliseconds since boot, so it can only be compared with other
        // uptime values on the same device and boot.
        uptimeMillis = SystemClock.uptimeMillis();
        this.venueEntity = geofence;
    }

    /**
     * Returns the state of proximity.
     *
     * @return The state.
     */
    public VenueProximityState getState() {
        return state;
    }

    /**
     * Returns the time of this state in milliseconds since system boot.
     *
     * @return The uptime.
     */
    public long getTimestamp() {
        return uptimeMillis;
    }

    /**
     * Returns the venue being entered or exited.
     *
     * @return The venue.
     */
    public VenueEntity getVenueEntity() {
        return venueEntity;
    }

    /** @return Printable string */
    @Override
    public String toString() {
        return "{" + "state=" + state + "; time=" + uptimeMillis + "; venue=" + venueEntity + '}';
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        // A null state is written as -1 so it survives the round trip; any other state is written
        // as its ordinal, so reordering the enum breaks parcels already written.
        out.writeInt(this.state == null ? -1 : this.state.ordinal());
        out.writeLong(this.uptimeMillis);
        // Field write order must match the read order in the Parcel constructor: state, time,
        // venue.
        out.writeParcelable(this.venueEntity, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<VenueProximityInfo> CREATOR =
            new Creator<VenueProximityInfo>() {
                @Override public VenueProximityInfo createFromParcel(Parcel source) {
                    return new VenueProximityInfo(source);
                }

                @Override public VenueProximityInfo[] newArray(int size) {
                    return new VenueProximityInfo[size];
                }
            };

    /**
     * Restores the time as written rather than taking a new reading, so an unparcelled copy keeps
     * the time of the original transition.
     */
    protected VenueProximityInfo(Parcel in) {
        int tmpState = in.readInt();
        // -1 maps back to null; any other value indexes the enum's ordinals.
        this.state = tmpState == -1 ? null : VenueProximityState.values()[tmpState];
        this.uptimeMillis = in.readLong();
        // The venue's class loader is passed so the nested parcelable can be rebuilt.
        this.venueEntity = in.readParcelable(VenueEntity.class.getClassLoader());
    }
}
