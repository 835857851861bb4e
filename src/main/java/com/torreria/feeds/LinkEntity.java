/*
 * Holds a link record, a venue id with a type, URI and entity tag, and passes it between Android
 * components as a Parcelable. writeToParcel writes the four strings in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order; changing one
 * without the other would shift the fields. Only the venue id can change after construction.
 */
package com.torreria.feeds;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkEntity implements Parcelable {
    private String venueId;
    public final String type;
    public final String uri;
    public final String eTag;

    public LinkEntity(final String venueId, final String type,
                      final String uri, final String eTag) {
        this.venueId = venueId;
        this.type = type;
        this.uri = uri;
        this.eTag = eTag;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LinkEntity");
        sb.append("{, venueId='").append(venueId).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", uri='").append(uri).append('\'');
        sb.append(", eTag='").append(eTag).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this public static field named CREATOR to rebuild instances from a parcel and
     * to size arrays of them.
     */
    public static final Creator<LinkEntity> CREATOR = new Creator<LinkEntity>() {
        public LinkEntity createFromParcel(Parcel in) {
            return new LinkEntity(in);
        }

        public LinkEntity[] newArray(int size) {
            return new LinkEntity[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(venueId);
        out.writeString(type);
        out.writeString(uri);
        out.writeString(eTag);
    }

    /**
     * Copies field by field; the strings are immutable, so the copy shares no mutable state with
     * the source.
     */
    public LinkEntity(final LinkEntity other) {
        this.venueId = other.venueId;
        this.type = other.type;
        this.uri = other.uri;
        this.eTag = other.eTag;
    }

    protected LinkEntity(final Parcel in) {
        venueId = in.readString();
        type = in.readString();
        uri = in.readString();
        eTag = in.readString();
    }
}
