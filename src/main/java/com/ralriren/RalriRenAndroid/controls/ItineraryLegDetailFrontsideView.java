/*
 * Front face of an itinerary leg card, built on FlightDetailBaseView: departure and arrival
 * airport views with an icon between them, plus a line showing either the confirmation number or,
 * once checked in, the boarding time. updateView first runs the base update, then fills both
 * airport views, then the check-in line. Last it writes an accessibility description for the card
 * from the texts now shown. Delayed legs get scheduled and estimated times; other legs get one
 * most relevant time per airport.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.DateFormat;

public class ItineraryLegDetailFrontsideView extends FlightDetailBaseView {

    private LinearLayout mItineraryLegDetailContainer;
    private RelativeLayout mDepartureArrivalContainer;
    private ItineraryLegAirport mDepartureItineraryLegAirport;
    private ItineraryIcon mItineraryIcon;
    private ItineraryLegAirport mArrivalItineraryLegAirport;
    private TextView mConfirmationOrBoardingLabel;
    /**
     * Label and value share one line: confirmation plus number, or boarding plus time, switched by
     * updateCheckInState.
     */
    private TextView mConfirmationNumberOrBoardingTime;

    public ItineraryLegDetailFrontsideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.itinerary_leg_detail_frontside, this);

        mItineraryLegDetailContainer = (LinearLayout) findViewById(R.id.flight_status_container);
        mDepartureArrivalContainer = (RelativeLayout) findViewById(R.id.departure_arrival_container);
        mDepartureItineraryLegAirport = (ItineraryLegAirport) findViewById(R.id.departure_itinerary_leg_airport);
        mItineraryIcon = (ItineraryIcon) findViewById(R.id.itinerary_icon);
        mArrivalItineraryLegAirport = (ItineraryLegAirport) findViewById(R.id.arrival_itinerary_leg_airport);

        // Called after inflation, since the override looks up the confirmation label and value in
        // the inflated layout.
        findRequiredChildrenInView(this);
    }

    @Override
    protected void findRequiredChildrenInView(View v) {
        // The base lookup runs first, then this view's two extra text views are found.
        super.findRequiredChildrenInView(v);
        mConfirmationOrBoardingLabel = (TextView) v.findViewById(R.id.confirmation_or_boarding_label);
        mConfirmationNumberOrBoardingTime = (TextView) v.findViewById(R.id.confirmation_number_or_boarding_time);
    }

    public void updateView(final Context context, final ItineraryLeg itineraryLeg, String confirmationNumber, ItinerarySegment.CheckInState checkInState) {
        super.updateView(context, itineraryLeg);

        // A null context skips every update here, though the base update above has already run.
        if (context != null) {
            boolean isFlightDelayed = itineraryLeg.isDelayed();

            final Airport departureAirport = itineraryLeg.getDepartureAirport();
            final Airport arrivalAirport = itineraryLeg.getArrivalAirport();

            // One format per airport, used only for the spoken description; the airport views
            // build their own formats.
            DateFormat departureTimeFormat = DateUtils.getDateFormat("h:mm a", departureAirport);
            DateFormat arrivalTimeFormat = DateUtils.getDateFormat("h:mm a", arrivalAirport);

            // The delayed path gives each airport view both times, which shows its delay line. In
            // the description the estimate uses the "actual" string once the flight has departed
            // and the "now" string before that.
            if (isFlightDelayed) {

                mDepartureItineraryLegAirport.updateView(departureAirport, itineraryLeg.getDepartureTerminal(), itineraryLeg.getDepartureTimeScheduled(), itineraryLeg.getDepartureTimeEstimated());
                mArrivalItineraryLegAirport.updateView(arrivalAirport, itineraryLeg.getArrivalTerminal(), itineraryLeg.getArrivalTimeScheduled(), itineraryLeg.getArrivalTimeEstimated());

                String delayedDepartureTimeEstimated = mResources.getString(itineraryLeg.hasFlightDeparted() ? R.string.flight_status_detail_diverted_delayed_actual_text : R.string.flight_status_detail_diverted_delayed_now_text, departureTimeFormat.format(itineraryLeg.getDepartureTimeEstimated()));
                String delayedArrivalTimeEstimated;
                if (itineraryLeg.hasFlightDeparted()) {
                    delayedArrivalTimeEstimated = mResources.getString(R.string.flight_status_detail_diverted_delayed_actual_text, arrivalTimeFormat.format(itineraryLeg.getArrivalTimeEstimated()));
                } else {
                    delayedArrivalTimeEstimated = mResources.getString(R.string.flight_status_detail_diverted_delayed_now_text, arrivalTimeFormat.format(itineraryLeg.getArrivalTimeEstimated()));
                }
                // Reads as estimate, depart, scheduled time and airport name for the departure,
                // then a newline and the same for the arrival.
                mDepartureArrivalContainer.setContentDescription(String.format("%s %s %s %s\n%s %s %s %s",
                    delayedDepartureTimeEstimated, mResources.getString(R.string.depart), departureTimeFormat.format(itineraryLeg.getDepartureTimeScheduled()), departureAirport.getMediumName(),
                    delayedArrivalTimeEstimated, mResources.getString(R.string.arrive), arrivalTimeFormat.format(itineraryLeg.getArrivalTimeScheduled()), arrivalAirport.getMediumName()
                ));
            } else {

                // The three-argument update passes no estimated time, so the airport views hide
                // their delay lines.
                mDepartureItineraryLegAirport.updateView(departureAirport, itineraryLeg.getDepartureTerminal(), itineraryLeg.getMostRelevantDepartureTime());
                mArrivalItineraryLegAirport.updateView(arrivalAirport, itineraryLeg.getArrivalTerminal(), itineraryLeg.getMostRelevantArrivalTime());

                mDepartureArrivalContainer.setContentDescription(String.format("%s %s %s\n%s %s %s",
                    mResources.getString(R.string.depart), departureTimeFormat.format(itineraryLeg.getMostRelevantDepartureTime()), departureAirport.getMediumName(), 
                    mResources.getString(R.string.arrive), arrivalTimeFormat.format(itineraryLeg.getMostRelevantArrivalTime()), arrivalAirport.getMediumName()
                ));
            }

            // Must come before the container description below, which reads the label and value
            // this sets.
            updateCheckInState(itineraryLeg, confirmationNumber, checkInState);

            // Joins the flight date, number and status with the check-in label and value as they
            // are shown at this point.
            mItineraryLegDetailContainer.setContentDescription(String.format("%s %s %s %s %s",
                mFlightDateText.getText(), mFlightNumberText.getText(), 
                mFlightStatusText.getText(), mConfirmationOrBoardingLabel.getText(),
                mConfirmationNumberOrBoardingTime.getText()
            ));
        }
    }

    private void updateCheckInState(ItineraryLeg itineraryLeg, String confirmationNumber, ItinerarySegment.CheckInState checkInState) {
        // Only CheckedIn shows boarding; any other state, including null, shows the confirmation
        // number and the arrow icon.
        if (checkInState == ItinerarySegment.CheckInState.CheckedIn) {
            mConfirmationOrBoardingLabel.setText(R.string.noninterline_detail_boarding);
            DateFormat dateFormat = DateUtils.getDateFormat("h:mm a", itineraryLeg.getDepartureAirport());
            // Boarding time uses the departure airport's format, like the departure time.
            mConfirmationNumberOrBoardingTime.setText(dateFormat.format(itineraryLeg.getBoardingTime()));

            mItineraryIcon.checkedIn(true);
        } else {
            mConfirmationOrBoardingLabel.setText(R.string.noninterline_detail_confirmation);
            mConfirmationNumberOrBoardingTime.setText(confirmationNumber);

            mItineraryIcon.checkedIn(false);
        }
    }

}
