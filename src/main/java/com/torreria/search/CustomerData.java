/*
 * Carries two strings across Android's Parcel. writeToParcel writes custId and then data, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The retailer's own data about a product, as the search API passes it on.
 */
public class CustomerData implements Parcelable {
    public String custId;
    public String data;

    public CustomerData() {
    }

    private CustomerData(Parcel in) {
        // These reads must follow writeToParcel's order; swapping them would swap the two fields.
        custId = in.readString();
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custId);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "custId=" + custId + ", data=" + data;
    }

    public static final Creator<CustomerData> CREATOR = new Creator<CustomerData>() {
        public CustomerData createFromParcel(Parcel in) {
            return new CustomerData(in);
        }

        public CustomerData[] newArray(int size) {
            return new CustomerData[size];
        }
    };
}
