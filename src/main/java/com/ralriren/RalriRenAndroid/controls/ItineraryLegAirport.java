/*
 * Shows one end of a flight leg, either departure or arrival, chosen once from a layout attribute:
 * a formatted time, the airport code, the upper-cased city name and an optional delay line. Each
 * updateView call refills the text views, stores the terminal into the departure or arrival field
 * and replaces the click listener. That listener opens the destination guide with the airport, the
 * direction and both terminals. A tap does nothing until updateView has run, since the listener is
 * only set there.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.DestinationGuideActivity;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ItineraryLegAirport extends LinearLayout {

    /**
     * The legAirportType value that marks a departure view; any other value makes an arrival view,
     * and a missing attribute counts as departure.
     */
    private static final int AIRPORT_TYPE_DEPARTURE = 0;

    private final boolean mIsDepartureAirport;
    private final TextView mDivertedDelayedText;
    private final TextView mTimeText;
    private final TextView mAirportText;
    private final TextView mCityText;
    /**
     * Only one of these two holds the terminal; the other is set to an empty string, matching
     * mIsDepartureAirport.
     */
    private String mArrivalTerminal;
    private String mDepartureTerminal;

    public ItineraryLegAirport(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itinerary_leg_airport, this);

        mDivertedDelayedText = (TextView) findViewById(R.id.diverted_delayed_text);
        mTimeText = (TextView) findViewById(R.id.time);
        mAirportText = (TextView) findViewById(R.id.airport);
        mCityText = (TextView) findViewById(R.id.city);

        // A TypedArray must be recycled after reading, which the finally block does even if
        // reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItineraryLegAirport, 0, 0);

        try {
            int airportType = a.getInt(R.styleable.ItineraryLegAirport_legAirportType, AIRPORT_TYPE_DEPARTURE);
            mIsDepartureAirport = (airportType == AIRPORT_TYPE_DEPARTURE);
        } finally {
            a.recycle();
        }
    }

    public void updateView(final Airport airport, String terminal, Date relevantTime) {
        // Passing no estimated time hides the delay line.
        updateView(airport, terminal, relevantTime, null);
    }

    public void updateView(final Airport airport, String terminal, Date scheduledTime, Date estimatedTime) {
        final Context context = getContext();

        boolean displayDivertedDelayedTextView = estimatedTime != null;

        // The same format is used for the scheduled and estimated times, e.g. 14:05 shows as 2:05
        // PM in English.
        DateFormat dateFormat = DateUtils.getDateFormat("h:mm a", airport);

        mTimeText.setText(context.getString(mIsDepartureAirport ? R.string.travel_mode_depart : R.string.travel_mode_arrive, dateFormat.format(scheduledTime)));

        mAirportText.setText(airport.getCode());
        // Locale.US keeps the upper-casing independent of the device locale.
        mCityText.setText(airport.getMediumName().toUpperCase(Locale.US));

        String navigateToCityGuide = context.getString(R.string.noninterline_detail_navigate_to_city_guide, airport.getCity());
        mCityText.setContentDescription(String.format("%s %s", airport.getMediumName(), navigateToCityGuide));

        // The delay line shows only when an estimated time is given, in yellow with that time;
        // otherwise GONE removes its space.
        if (displayDivertedDelayedTextView) {
            mDivertedDelayedText.setText(context.getString(R.string.flight_status_detail_diverted_delayed_now_text, dateFormat.format(estimatedTime)));
            Resources res = context.getResources();
            mDivertedDelayedText.setTextColor(res.getColor(R.color.status_yellow));

            mDivertedDelayedText.setVisibility(VISIBLE);
        } else {
            mDivertedDelayedText.setVisibility(GONE);
        }

        if (mIsDepartureAirport) {
            mArrivalTerminal = "";
            mDepartureTerminal = terminal;
        } else {
            mArrivalTerminal = terminal;
            mDepartureTerminal = "";
        }

        // Each call replaces the previous listener. The listener reads the terminal fields when
        // tapped, so it sends whatever the latest update stored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryAgent.logEvent("Destination Guide Pressed");
                Intent destinationGuideIntent = new Intent(context, DestinationGuideActivity.class);
                destinationGuideIntent.putExtra("com.ralriren.RalriRenAndroid.DestinationAirportCode", airport.getCode());
                destinationGuideIntent.putExtra("com.ralriren.RalriRenAndroid.DestinationCityName", airport.getCity());
                destinationGuideIntent.putExtra("com.ralriren.RalriRenAndroid.IsDeparture", mIsDepartureAirport);
                destinationGuideIntent.putExtra("com.ralriren.RalriRenAndroid.ArrivalTerminal", mArrivalTerminal);
                destinationGuideIntent.putExtra("com.ralriren.RalriRenAndroid.DepartureTerminal", mDepartureTerminal);
                context.startActivity(destinationGuideIntent);
            }
        });
    }

}
