/*
 * Parcels these shared fields before any subclass field. Each subclass Parcel constructor and
 * writeToParcel must therefore call super first and keep its own fields in the same order. The
 * Builder copies an entity's base fields and lets a subclass builder change some of them before it
 * builds.
 */
package com.torreria.feeds;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * Fields every feed entity shares: its id, name, dates, eTag and the action the server asks for.
 */
public abstract class BaseEntity implements Parcelable {

    public enum ServerAction { NONE, ADD, UPDATE, DELETE }
    public ServerAction serverAction;
    public String id;
    public long modifiedDate;
    public long createdDate;
    public String eTag;
    public String name;

    public BaseEntity(final String id, final String name, final long modifiedDate,
                      final long createdDate, final String eTag, final ServerAction serverAction) {
        this.id = id;
        this.name = name;
        this.modifiedDate = modifiedDate;
        this.createdDate = createdDate;
        this.eTag = eTag;
        this.serverAction = serverAction;
    }

    BaseEntity(Builder builder) {
        this(builder.id, builder.name, builder.modifiedDate, builder.createdDate, builder.eTag,
                builder.serverAction);
    }

    protected BaseEntity(final Parcel in) {
        id = in.readString();
        name = in.readString();
        modifiedDate = in.readLong();
        createdDate = in.readLong();
        eTag = in.readString();
        // serverAction travels as its ordinal, with -1 for null. Reordering or inserting constants
        // changes what a stored ordinal reads back as: 2 is UPDATE in the current order.
        final int action = in.readInt();
        serverAction = action < 0 ? null : ServerAction.values()[action];
    }

    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeLong(modifiedDate);
        out.writeLong(createdDate);
        out.writeString(eTag);
        out.writeInt(serverAction == null ? -1 : serverAction.ordinal());
    }

    /**
     * T is the subclass builder, so the setters chain with that builder's own type.
     * VenueEntity.Builder extends Builder<Builder>, so its setName returns a VenueEntity.Builder.
     * The casts in the setters are unchecked.
     */
    protected static class Builder<T extends Builder> {
        private String id;
        private String name;
        private long modifiedDate;
        private long createdDate;
        private String eTag;
        /**
         * A new builder starts at NONE; the copying constructor takes the entity's action instead,
         * which may be null.
         */
        private ServerAction serverAction = ServerAction.NONE;

        protected Builder() {
        }

        public Builder(final BaseEntity entity) {
            id = entity.id;
            name = entity.name;
            modifiedDate = entity.modifiedDate;
            createdDate = entity.createdDate;
            eTag = entity.eTag;
            serverAction = entity.serverAction;
        }

        public T setId(final String id) {
            this.id = id;
            return (T) this;
        }

        public T setName(final String name) {
            this.name = name;
            return (T) this;
        }
    }
}
