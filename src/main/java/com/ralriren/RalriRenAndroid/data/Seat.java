package com.ralriren.RalriRenAndroid.data;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One place in a seat map row (written from its callers): a seat with its number, or an empty
 * place (no number) that keeps the row's columns aligned. Exit-row seats are those of a row with
 * the exit characteristic; premium seats carry the Even More Legroom characteristic.
 */
public class Seat {

    private static final String JSON_KEY_SEAT_NUMBER = "SeatNumber";
    private static final String JSON_KEY_AVAILABLE = "Available";
    private static final String JSON_KEY_CHARACTERISTICS = "Characteristics";
    private static final String CHARACTERISTIC_EXIT_ROW = "E";
    private static final String CHARACTERISTIC_EML = "EML";

    private final String mSeatNumber;
    private final boolean mAvailable;
    private final boolean mExitRowSeat;
    private final boolean mPremiumSeat;
    private boolean mMintSeat;

    public Seat(JSONObject json, JSONArray rowCharacteristics) {
        mSeatNumber = json.optString(JSON_KEY_SEAT_NUMBER, "");
        mAvailable = json.optBoolean(JSON_KEY_AVAILABLE);
        mExitRowSeat = contains(rowCharacteristics, CHARACTERISTIC_EXIT_ROW);
        mPremiumSeat = contains(json.optJSONArray(JSON_KEY_CHARACTERISTICS), CHARACTERISTIC_EML);
    }

    private static boolean contains(JSONArray codes, String code) {
        for (int i = 0; codes != null && i < codes.length(); i++) {
            if (code.equals(codes.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public String getSeatNumber() {
        return mSeatNumber;
    }

    public boolean isSeat() {
        return mSeatNumber.length() > 0;
    }

    public boolean isAvailable() {
        return mAvailable;
    }

    public boolean isExitRowSeat() {
        return mExitRowSeat;
    }

    public boolean isPremiumSeat() {
        return mPremiumSeat;
    }

    public boolean isMintSeat() {
        return mMintSeat;
    }

    public void setIsMintSeat(boolean mintSeat) {
        mMintSeat = mintSeat;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Seat && mSeatNumber.equals(((Seat) o).mSeatNumber);
    }

    @Override
    public int hashCode() {
        return mSeatNumber.hashCode();
    }
}
