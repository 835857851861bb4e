/*
 * Holds one seat row: its label, the seat entries as given, and the row's characteristic codes
 * copied from a JSON array at construction, where the code "E" marks an exit row.
 */
package com.ralriren.RalriRenAndroid.data;

import java.util.ArrayList;

import org.json.JSONArray;

public class SeatRow {

    private static final String CHARACTERISTIC_EXIT_ROW = "E";

    /**
     * Filled only by the constructor; a null characteristics array leaves it empty, so isExitRow
     * returns false.
     */
    private final ArrayList<String> mCharacteristics = new ArrayList<String>();
    private String mRowLabel;
    private ArrayList<Seat> mSeats;

    public SeatRow(String rowLabel, ArrayList<Seat> seats, JSONArray characteristics) {
        mRowLabel = rowLabel;
        mSeats = seats;

        if (characteristics != null) {
            int sLen = characteristics.length();
            for (int s = 0; s < sLen; s++) {
                mCharacteristics.add(characteristics.optString(s));
            }
        }
    }

    public String getRowLabel() {
        return mRowLabel;
    }

    /**
     * returns mRowLabel with leading 0s removed.
     */
    public String getDisplayRowLabel() {
        // Parses the label as base 10 and prints it back, so "07" becomes "7"; a label that is not
        // a decimal number throws NumberFormatException.
        return String.valueOf(Integer.parseInt(mRowLabel, 10));
    }

    public void setRowLabel(String rowLabel) {
        mRowLabel = rowLabel;
    }

    public ArrayList<Seat> getSeats() {
        return mSeats;
    }

    public int getActualSeatCount() {
        if (mSeats == null) {
            return 0;
        }

        int seatCount = 0;

        for (Seat seat : mSeats) {
            // Only entries whose isSeat is true are counted, so the result can be smaller than the
            // list size.
            if (seat.isSeat()) {
                seatCount++;
            }
        }
        return seatCount;
    }

    public void setSeats(ArrayList<Seat> seats) {
        mSeats = seats;
    }

    public boolean isExitRow() {
        return mCharacteristics.contains(CHARACTERISTIC_EXIT_ROW);
    }
}
