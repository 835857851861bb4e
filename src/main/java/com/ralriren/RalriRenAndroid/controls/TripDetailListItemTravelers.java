/*
 * Lists every passenger on the leg's itinerary as a table row. Upcoming legs show each passenger's
 * seat, and past legs show only names. Both populate methods empty the table first, so calling
 * them again rebuilds the rows instead of adding more. TravelerRow is the row type each passenger
 * gets.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;

import java.util.Collection;

public class TripDetailListItemTravelers extends LinearLayout {

    private View mDivider1;
    private View mDivider2;

    private TableLayout mTravelerLayout;

    /**
     * Takes an AttributeSet, so it can be inflated from XML.
     */
    public TripDetailListItemTravelers(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.flight_detail_list_item_traveler, this);
        // Vertical orientation makes the inflated children stack top to bottom.
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(R.color.blue);

        mDivider1 = findViewById(R.id.divider_1);
        mDivider2 = findViewById(R.id.divider_2);

        mTravelerLayout = (TableLayout) findViewById(R.id.traveler_layout);
    }

    public void populateUpcoming(ItineraryLeg flightLeg) {

        // Only upcoming legs hide the dividers; populatePast leaves them as they are.
        mDivider1.setVisibility(View.GONE);
        mDivider2.setVisibility(View.GONE);

        mTravelerLayout.removeAllViews();

        Collection<ItineraryPassenger> passengers = flightLeg.getSegment().getItinerary()
                .getPassengers();

        // A null or empty passenger collection leaves the table with no rows.
        if (passengers != null && passengers.size() > 0) {
            for (ItineraryPassenger passenger : passengers) {
                // The seat is found by the passenger's sequence number and may be null, which
                // update handles.
                ItineraryLegSeat legSeat = flightLeg.getSeatForPassenger(passenger.getPassengerSequence());
                TravelerRow travelerRow = new TravelerRow(getContext());
                travelerRow.update(passenger, legSeat);
                mTravelerLayout.addView(travelerRow);
            }
        }
    }

    public void populatePast(ItineraryLeg flightLeg) {

        mTravelerLayout.removeAllViews();

        Collection<ItineraryPassenger> passengers = flightLeg.getSegment().getItinerary()
                .getPassengers();

        if (passengers != null && passengers.size() > 0) {
            for (ItineraryPassenger passenger : passengers) {
                TravelerRow travelerRow = new TravelerRow(getContext());
                travelerRow.update(passenger);
                mTravelerLayout.addView(travelerRow);
            }
        }
    }

    /**
     * A non-static inner class, so each row keeps a reference to its enclosing list view.
     */
    private class TravelerRow extends TableRow {

        private TextView mName;
        private TextView mSeat;

        public TravelerRow(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.traveler_list_row, this);
            mName = (TextView) findViewById(R.id.name);
            mSeat = (TextView) findViewById(R.id.seat);
        }

        /**
         * Shows "N/A" when the seat is null or has an empty number; a seat of "12C" is passed into
         * the seat_colon format instead.
         */
        public void update(ItineraryPassenger passenger, ItineraryLegSeat seat) {
            mName.setText(passenger.getDisplayFullName());

            String seatDisplay = "N/A";

            if (seat != null && !TextUtils.isEmpty(seat.getSeatNumber())) {
                seatDisplay = seat.getSeatNumber();
            }

            mSeat.setText(getResources().getString(R.string.seat_colon, seatDisplay));
        }

        public void update(ItineraryPassenger passenger) {
            mName.setText(passenger.getDisplayFullName());
            // GONE hides the seat column so it takes no space in past rows.
            mSeat.setVisibility(GONE);
        }
    }
}
