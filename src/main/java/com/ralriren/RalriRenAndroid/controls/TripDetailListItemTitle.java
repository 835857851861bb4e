/*
 * Builds the header row above a flight leg: one line for the date, flight number and date, or a
 * destination title, and a second line for the airline or a connection note. Its three populate
 * methods match those of the flight row, and each does nothing for a null leg. Only
 * populateDirecTv hides views, and nothing in this class shows them again.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.DateFormat;
import java.util.Locale;

public class TripDetailListItemTitle extends RelativeLayout {

    private View mDivider;

    private TextView mAirline;
    private TextView mFlightNumber;


    public TripDetailListItemTitle(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flight_detail_list_item_title, this);

        mFlightNumber = (TextView) findViewById(R.id.flight_number_date);
        mAirline = (TextView) findViewById(R.id.airline);
        mDivider = findViewById(R.id.divider);
    }

    public void populatePast(ItineraryLeg flightLeg, boolean hasConnectingFlight) {
        if (flightLeg != null) {
            Airport departure = flightLeg.getDepartureAirport();
            // "EEE, MMM d" gives text like "Tue, Mar 4", which becomes "TUE, MAR 4" after
            // upper-casing.
            DateFormat format = DateUtils.getDateFormat("EEE, MMM d", departure);

            mFlightNumber.setText(format
                    .format(flightLeg.getMostRelevantDepartureTime())
                    .toUpperCase(Locale.getDefault()));

            if (hasConnectingFlight) {
                mAirline.setText(R.string.past_detail_connecting);
            } else {
                // Set to empty text rather than left alone, so earlier text does not stay when
                // there is no connection.
                mAirline.setText("");
            }
        }
    }

    public void populateUpcoming(ItineraryLeg flightLeg) {
        if (flightLeg != null) {
            Airport departure = flightLeg.getDepartureAirport();

            DateFormat format = DateUtils.getDateFormat("EEE, MMM d", departure);
            // flight_bullet_date takes two arguments, the flight number first and then the
            // formatted date.
            mFlightNumber.setText(getContext().getString(R.string.flight_bullet_date,
                    flightLeg.getFlightNumber(), format
                            .format(flightLeg.getMostRelevantDepartureTime())
                            .toUpperCase(Locale.getDefault())));
            mAirline.setText(flightLeg.getOperatingAirline().toUpperCase(Locale.US));
        }
    }

    public void populateDirecTv(ItineraryLeg flightLeg) {
        if (flightLeg != null) {
            // The final destination may be null; the title is then formatted with an empty city.
            Airport finalDestinationAirport = flightLeg.getSegment().getFinalDestinationAirport();
            String city = "";
            if (finalDestinationAirport != null) {
                city = finalDestinationAirport.getCity().toUpperCase(Locale.US);
            }

            mFlightNumber.setText(getContext().getString(R.string.directv_flight_title, city));
            mAirline.setVisibility(GONE);
            mDivider.setVisibility(GONE);
        }
    }
}
