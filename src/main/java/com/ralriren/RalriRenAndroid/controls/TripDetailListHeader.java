/*
 * Header view for trip detail lists; it inflates its own layout into itself and shows the
 * confirmation text, the origin airport code and the destination city for one itinerary.
 * populateUpcoming uses the next upcoming segment and populatePast uses the first listed segment,
 * and both go through populate, which leaves the views unchanged when there is no segment.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

import java.util.List;
import java.util.Locale;

public class TripDetailListHeader extends RelativeLayout {

    private TextView mConfirmation;
    private TextView mOrigin;
    private TextView mDestination;

    public TripDetailListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.trip_detail_list_header, this);
        mOrigin = (TextView) findViewById(R.id.origin);
        mDestination = (TextView) findViewById(R.id.destination);
        mConfirmation = (TextView) findViewById(R.id.confirmation_number);
        setBackgroundResource(R.color.blue);
        // These padding values are raw pixels, not density-independent units.
        setPadding(10, 10, 10, 10);
    }

    public void populateUpcoming(Itinerary itinerary) {
        ItinerarySegment firstSegment = itinerary.getNextUpcomingSegment();
        populate(itinerary.getRecordLocator(), R.string.interline_detail_confirmation, firstSegment);
    }

    public void populatePast(Itinerary itinerary) {
        List<ItinerarySegment> firstSegmentList = itinerary.getSegments();
        // A null or empty segment list leaves the header unchanged.
        if (firstSegmentList != null && firstSegmentList.size() > 0) {
            populate(itinerary.getRecordLocator(), R.string.mytrips_conf, firstSegmentList.get(0));
        }
    }

    private void populate(String recordLocator, int stringId, ItinerarySegment firstSegment) {
        if (firstSegment != null) {
            mConfirmation.setText(getContext().getString(stringId, recordLocator));
            mOrigin.setText(getContext().getString(R.string.mytrips_from, firstSegment.getInitialDepartureAirport().getCode()));
            // Locale.US keeps the upper-casing the same on every device locale.
            mDestination.setText(firstSegment.getFinalDestinationAirport().getCity().toUpperCase(Locale.US));
        }
    }
}
