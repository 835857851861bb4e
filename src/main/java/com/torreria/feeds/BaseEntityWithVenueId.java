/*
 * Adds a venue id to the base entity and carries it through every way of building one: direct
 * arguments, a builder, a copy and a parcel.
 */
package com.torreria.feeds;

import android.os.Parcel;

public abstract class BaseEntityWithVenueId extends BaseEntity {

    public final String venueId;

    public BaseEntityWithVenueId(final String id, final String type,
                                 final long addedDate, final long modifiedDate, final String eTag,
                                 final ServerAction serverAction, final String venueId) {
        super(id, type, addedDate, modifiedDate, eTag, serverAction);
        this.venueId = venueId;
    }

    /**
     * The venue id is written after the base fields, so the parcel constructor must read it after
     * super(in) has consumed them; changing either order would misread the stream.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeString(venueId);
    }

    /**
     * A fresh builder leaves the venue id null.
     */
    BaseEntityWithVenueId() {
        this(new Builder());
    }

    BaseEntityWithVenueId(Builder builder) {
        super(builder);
        venueId = builder.venueId;
    }

    protected BaseEntityWithVenueId(final Parcel in) {
        super(in);
        venueId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The self-typed parameter lets setVenueId return the subclass builder, so chained calls can
     * still reach that subclass's setters.
     */
    protected static class Builder<T extends Builder> extends BaseEntity.Builder<T> {
        private String venueId = null;

        protected Builder() {
        }

        public T setVenueId(final String venueId) {
            this.venueId = venueId;
            return (T) this;
        }

        public Builder(final BaseEntityWithVenueId entity) {
            super(entity);
            this.venueId = entity.venueId;
        }
    }
}
