/*
 * Carries a price amount with its currency and label across Android's Parcel. writeToParcel writes
 * a double and then two strings, and the private constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product's price in a currency.
 */
public class ProductPrice implements Parcelable {
    public double amount;
    public String currency;
    public String label;

    public ProductPrice() {
    }

    private ProductPrice(Parcel in) {
        // The double must come first, since Parcel reads by position and has no field names.
        amount = in.readDouble();
        currency = in.readString();
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(currency);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The amount is printed as a raw double, so 12.5 shows as 12.5 and 3 as 3.0.
        return "amount=" + amount + ", currency=" + currency + ", label=" + label;
    }

    public static final Creator<ProductPrice> CREATOR = new Creator<ProductPrice>() {
        public ProductPrice createFromParcel(Parcel in) {
            return new ProductPrice(in);
        }

        public ProductPrice[] newArray(int size) {
            return new ProductPrice[size];
        }
    };
}
