package com.ralriren.RalriRenAndroid.utilities;

import android.support.v4.app.FragmentActivity;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

/**
 * The checks the trip screens make before they ask the check-in service about a segment. Each
 * check that fails tells the user why and returns false.
 */
public class CheckInUtils {

    /**
     * A booking of unaccompanied minors only (age type 2, as in BoardingPassUtils) can't check in
     * through the app.
     */
    public static boolean meetsCheckInRequirements(FragmentActivity activity, ItinerarySegment segment) {
        boolean allMinors = true;
        for (ItineraryPassenger passenger : segment.getItinerary().getPassengers()) {
            allMinors = allMinors && passenger.getCustomerAgeType() == 2;
        }
        if (allMinors) {
            JBAlert.newInstance(activity, R.string.sorry, R.string.check_in_unaccompanied_minor)
                    .show(activity.getSupportFragmentManager(), "check_in_requirements");
            return false;
        }
        return true;
    }

    /**
     * Check-in is open from 24 hours before departure until the cutoff (see
     * ItinerarySegment.getCheckInState).
     */
    public static boolean meetsCheckInEligibility(FragmentActivity activity, ItinerarySegment segment, ItinerarySegment.CheckInState checkInState) {
        if (checkInState == ItinerarySegment.CheckInState.CheckInOpen) {
            return true;
        }
        if (checkInState == ItinerarySegment.CheckInState.PreCheckInOpen || checkInState == ItinerarySegment.CheckInState.PostCheckInOpen) {
            JBAlert.newInstance(activity, R.string.sorry, checkInState == ItinerarySegment.CheckInState.PreCheckInOpen
                    ? R.string.check_in_not_open_yet : R.string.check_in_closed)
                    .show(activity.getSupportFragmentManager(), "check_in_eligibility");
        }
        return false;
    }
}
