/*
 * A search result for a deal, parcelled as three strings and identified by its id alone. Because
 * equals and hashCode look only at id, two deals with the same id but different titles count as
 * one in sets and maps. acceptVisitor sends the deal to visitDeal for handling by type.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torreria.PIMapDataType;

/**
 * A deal (an offer on products) found by a search.
 */
public class Deal implements Parcelable, SearchResultItem {
    public String id;
    public String title;
    public String description;

    /**
     * Built only from a Parcel through CREATOR, reading the fields in writeToParcel's order.
     */
    private Deal(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Deal> CREATOR = new Creator<Deal>() {
        public Deal createFromParcel(Parcel in) {
            return new Deal(in);
        }

        public Deal[] newArray(int size) {
            return new Deal[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals counts two null ids as equal, so any two deals without an id are equal.
        return o == this || (o instanceof Deal && TextUtils.equals(id, ((Deal) o).id));
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps this in step with equals for deals without an id.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Deal " + id + ": " + title;
    }

    @Override
    public PIMapDataType getType() {
        return PIMapDataType.deal;
    }

    @Override
    public void acceptVisitor(Visitor visitor) {
        visitor.visitDeal(this);
    }

    @Override
    public String getId() {
        return id;
    }
}
