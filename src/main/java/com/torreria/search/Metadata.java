/*
 * Carries one name and value pair across Android's Parcel. writeToParcel writes name and then
 * value, and the private Parcel constructor, reached through CREATOR, reads them back in that
 * order.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name and value pair attached to a search result.
 */
public class Metadata implements Parcelable {
    public String name;
    public String value;

    public Metadata() {
    }

    private Metadata(Parcel in) {
        // Both fields are strings, so swapping the reads would go unnoticed and silently exchange
        // name and value.
        name = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are parcelled.
        return 0;
    }

    @Override
    public String toString() {
        return "name=" + name + ", value=" + value;
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
