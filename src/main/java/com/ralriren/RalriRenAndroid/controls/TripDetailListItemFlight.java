/*
 * Shows one flight leg as a row with departure and arrival times, airport codes, upper-cased city
 * names, a center icon and a divider. Each of the three public populate methods picks a pair of
 * time-label string resources and an icon, then hands the shared text work to populate; they
 * differ only in how they set up the divider. A null leg leaves the row exactly as it was. The one
 * time formatter is built from the departure airport and then switched to the arrival airport's
 * time zone, so the two times show in their own airports' zones.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.DateFormat;
import java.util.Locale;

public class TripDetailListItemFlight extends RelativeLayout {

    private View mDivider;

    private ImageView mCenterIcon;

    private TextView mDepartureTime;
    private TextView mDepartureAirport;
    private TextView mDepartureCity;

    private TextView mArrivalTime;
    private TextView mArrivalAirport;
    private TextView mArrivalCity;

    public TripDetailListItemFlight(Context context) {
        super(context);
        // Inflates the layout into this view itself, so it must run before the findViewById calls
        // below, which look among its children.
        LayoutInflater.from(context).inflate(R.layout.flight_detail_list_item_flight, this);

        mDepartureTime = (TextView) findViewById(R.id.departure_time);
        mDepartureAirport = (TextView) findViewById(R.id.departure_airport);
        mDepartureCity = (TextView) findViewById(R.id.departure_city);

        mArrivalTime = (TextView) findViewById(R.id.arrival_time);
        mArrivalAirport = (TextView) findViewById(R.id.arrival_airport);
        mArrivalCity = (TextView) findViewById(R.id.arrival_city);

        mDivider = findViewById(R.id.divider);

        mCenterIcon = (ImageView) findViewById(R.id.center_icon);

        setBackgroundResource(R.color.cell_background);
    }

    public void populatePast(ItineraryLeg flightLeg, boolean showDivider) {
        if (flightLeg != null) {
            populate(flightLeg, R.string.past_detail_departure, R.string.past_detail_arrival);
            mCenterIcon.setImageResource(R.drawable.icon_itinerary_check);

            // GONE rather than INVISIBLE, so a hidden divider takes up no space in the row.
            mDivider.setVisibility(showDivider ? VISIBLE : GONE);
        }
    }

    public void populateUpcoming(ItineraryLeg flightLeg) {
        if (flightLeg != null) {
            populate(flightLeg, R.string.interline_detail_departure, R.string.interline_detail_arrival);
            mCenterIcon.setImageResource(R.drawable.icon_itinerary_arrow);

            // Upcoming rows always show the divider and take no flag for it, so an earlier hide is
            // undone here.
            mDivider.setVisibility(VISIBLE);
        }
    }

    public void populateDirecTv(ItineraryLeg flightLeg, boolean showDivider) {
        if (flightLeg != null) {
            populate(flightLeg, R.string.directv_flight_detail_departure, R.string.directv_flight_detail_arrival);
            mCenterIcon.setImageResource(R.drawable.icon_itinerary_arrow);

            // The divider is recolored white, and its side margins are set to zero below so it
            // reaches both edges of the row.
            mDivider.setBackgroundResource(android.R.color.white);
            mDivider.setVisibility(showDivider ? VISIBLE : GONE);

            // LayoutParams here is RelativeLayout.LayoutParams, inherited by name, and the object
            // is changed in place.
            LayoutParams params = (LayoutParams) mDivider.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
        }
    }

    /**
     * Both resources must be format strings with one argument that takes the formatted time;
     * callers pass only non-null legs. With "h:mm aa", a departure at 14:05 local time gives "2:05
     * PM".
     */
    private void populate(ItineraryLeg flightLeg, int departureFormatRes,
                          int arrivalFormatRes) {

        // Format the times
        Airport departure = flightLeg.getDepartureAirport();
        Airport arrival = flightLeg.getArrivalAirport();

        DateFormat format = DateUtils.getDateFormat("h:mm aa", departure);

        mDepartureTime.setText(getContext().getString(departureFormatRes,
                format.format(flightLeg.getMostRelevantDepartureTime())));

        // The zone must change only after the departure time is formatted; moving this earlier
        // would show the departure in the arrival zone.
        format.setTimeZone(DateUtils.getTimeZone(arrival));
        mArrivalTime.setText(getContext().getString(arrivalFormatRes,
                format.format(flightLeg.getMostRelevantArrivalTime())));

        // Add the airport codes and cities to the UI
        mDepartureAirport.setText(departure.getCode());
        mArrivalAirport.setText(arrival.getCode());

        // Upper-casing with Locale.US keeps the city text the same on every device locale.
        mDepartureCity.setText(departure.getMediumName().toUpperCase(Locale.US));
        mArrivalCity.setText(arrival.getMediumName().toUpperCase(Locale.US));
    }
}
