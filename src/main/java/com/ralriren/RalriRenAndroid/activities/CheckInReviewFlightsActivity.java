/*
 * Reads the check-in that the passenger step stored and adds one CheckInReviewFlightItem to the
 * list for each leg, with the chosen passengers. The two flags say whether the next leg and the
 * previous leg are thru flights. For example, with legs A and B where only B is a thru flight, A
 * gets true and false, and B gets false and false.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.CheckInReviewFlightItem;
import com.ralriren.RalriRenAndroid.data.CheckIn;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;

import java.util.List;

/**
 * The older check-in's review of its flights (written from its caller, the passenger selection):
 * a {@link CheckInReviewFlightItem} for each leg checked in, with the chosen passengers' seats.
 */
public class CheckInReviewFlightsActivity extends BaseCheckInActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_review_flights);
        setActionBarTitle(R.string.check_in_noun);

        // This is the shared static check-in, which must have been set by the earlier step before
        // this screen opens.
        CheckIn checkIn = getCheckIn();
        ViewGroup flights = (ViewGroup) findViewById(R.id.flights_list);
        List<ItineraryLeg> legs = checkIn.getCheckInItineraryLegs();
        // The checks i + 1 < size and i > 0 keep the first and last legs from reading past the
        // ends of the list.
        for (int i = 0; i < legs.size(); i++) {
            CheckInReviewFlightItem item = new CheckInReviewFlightItem(this, null);
            item.configureView(legs.get(i), checkIn.getCheckInPassengers(),
                    i + 1 < legs.size() && legs.get(i + 1).isThruFlight(), i > 0 && legs.get(i - 1).isThruFlight());
            flights.addView(item);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "check_in:review_flights";
    }
}
