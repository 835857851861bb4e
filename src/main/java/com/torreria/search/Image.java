/*
 * Carries an image's address and pixel size across Android's Parcel. writeToParcel writes url,
 * width and height, and the private constructor reads them back in the same order through CREATOR.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a search result: its address and size in pixels.
 */
public class Image implements Parcelable {
    public String url;
    public int width;
    public int height;

    public Image() {
    }

    /**
     * The reads must stay in writeToParcel's order, because a string followed by two ints is read
     * purely by position.
     */
    private Image(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The text is meant for logs and is not parsed anywhere here.
        return "url=" + url + ", width=" + width + ", height=" + height;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
