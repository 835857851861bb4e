/*
 * Names an ancestor by title and name and lets it travel through an Android Parcel, written and
 * read back as two strings.
 */
package com.torreria.maps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@hide}
 */
public class Ancestor implements Parcelable {

    public String title;
    public String name;

    public Ancestor(String title, String name) {
        this.title = title;
        this.name = name;
    }

    @Override
    public String toString() {
        return "[title: " + this.title + ", name: " + this.name + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg0) {
        dest.writeString(title);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<Ancestor> CREATOR = new Parcelable.Creator<Ancestor>() {
        // Strings are read in the order writeToParcel writes them, title then name; changing one
        // order without the other swaps the fields.
        public Ancestor createFromParcel(Parcel in) {
            final String title = in.readString();
            final String name = in.readString();

            return new Ancestor(title, name);
        }

        public Ancestor[] newArray(int size) {
            return new Ancestor[size];
        }
    };
}
