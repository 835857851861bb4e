/*
 * Shows a dialog for a cancelled itinerary leg: departure and arrival airports, scheduled
 * departure, flight number and confirmation code. newInstance turns the leg into display strings
 * in an argument Bundle, which onCreate restores into fields. onCreateView writes those fields
 * into the sub layout. A rebook button that dials a phone number is wired only when the scheduled
 * departure was within two hours at build time.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.PhoneNumbersDataController;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.RalriRenNumber;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.util.List;

public class TravelModeDialogCancelled extends TravelModeDialog {

    private static final String DEPART_KEY = "depart";
    private static final String ARRIVE_KEY = "arrive";
    private static final String SCHEDULED_DEPARTURE_KEY = "scheduledDeparture";
    private static final String FLIGHT_KEY = "flight";
    private static final String CONFIRMATION_KEY = "confirmation";
    private static final String WITHIN_TWO_HOURS_KEY = "withinTwoHours";

    private String mDepart;
    private String mArrive;
    private String mScheduledDeparture;
    private String mFlight;
    private String mConfirmation;
    private boolean mWithinTwoHours;

    /**
     * All text is preformatted here, so the dialog can be rebuilt from its arguments alone.
     */
    public static TravelModeDialogCancelled newInstance(final ItineraryLeg leg) {
        final TravelModeDialogCancelled dialog = new TravelModeDialogCancelled();
        final Bundle bundle = new Bundle();
        final Airport departureAirport = leg.getDepartureAirport();
        final Airport arrivalAirport = leg.getArrivalAirport();
        // Produces "(CODE) City", for example "(JFK) New York"; the arrival row below uses the
        // same shape.
        bundle.putString(DEPART_KEY, String.format("(%s) %s", departureAirport.getCode(),
                departureAirport.getCity()));
        bundle.putString(ARRIVE_KEY, String.format("(%s) %s", arrivalAirport.getCode(),
                arrivalAirport.getCity()));
        // The pattern gives month/day/two-digit year without zero padding, a bullet, then a
        // 12-hour time with no space before the AM/PM marker. The departure airport is also passed
        // to getDateFormat.
        bundle.putString(SCHEDULED_DEPARTURE_KEY, DateUtils
                .getDateFormat("M/d/yy \u2022 h:mmaa", departureAirport).format(
                        leg.getDepartureTimeScheduled()));
        bundle.putString(FLIGHT_KEY, leg.getFlightNumber());
        // The confirmation shown is the record locator of the itinerary that owns this leg's
        // segment.
        bundle.putString(CONFIRMATION_KEY, leg.getSegment().getItinerary().getRecordLocator());
        // Captured once when the dialog is built; it is not re-checked while the dialog stays
        // open.
        bundle.putBoolean(WITHIN_TWO_HOURS_KEY, leg.isScheduledDepartureWithinTwoHours());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; otherwise getArguments returns null and these
        // reads fail.
        final Bundle bundle = getArguments();
        mDepart = bundle.getString(DEPART_KEY);
        mArrive = bundle.getString(ARRIVE_KEY);
        mScheduledDeparture = bundle.getString(SCHEDULED_DEPARTURE_KEY);
        mFlight = bundle.getString(FLIGHT_KEY);
        mConfirmation = bundle.getString(CONFIRMATION_KEY);
        mWithinTwoHours = bundle.getBoolean(WITHIN_TWO_HOURS_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        setTitle(R.string.travel_mode_dialog_cancelled_title);
        setTitleSecondLine(R.string.travel_mode_dialog_cancelled_title_second_line);
        inflateSubView(inflater, R.layout.travel_mode_dialog_cancelled);

        final TextView explanationTextView = (TextView) v.findViewById(R.id.explanation);
        // The same flag picks the explanation text here and decides the rebook button below, so
        // the text and the button always agree.
        explanationTextView.setText(mWithinTwoHours ?
                R.string.travel_mode_dialog_cancel_text_within_two_hours
                : R.string.travel_mode_dialog_cancel_text);

        final TextView statusTextView = (TextView) v.findViewById(R.id.status);
        // The status string takes no arguments and is still passed through Html.fromHtml for its
        // markup.
        statusTextView.setText(Html.fromHtml(getString(
                R.string.travel_mode_dialog_cancelled_status)));

        final TextView departTextView = (TextView) v.findViewById(R.id.depart);
        departTextView.setText(Html.fromHtml(getString(R.string.travel_mode_dialog_depart,
                mDepart)));

        final TextView arriveTextView = (TextView) v.findViewById(R.id.arrive);
        arriveTextView.setText(Html.fromHtml(getString(R.string.travel_mode_dialog_arrive,
                mArrive)));

        final TextView scheduledDepartureTextView = (TextView) v.findViewById(
                R.id.scheduled_departure);
        scheduledDepartureTextView.setText(Html.fromHtml(
                getString(R.string.travel_mode_dialog_scheduled_departure, mScheduledDeparture)));

        final TextView flightTextView = (TextView) v.findViewById(R.id.flight);
        flightTextView.setText(Html.fromHtml(getString(R.string.travel_mode_dialog_flight,
                mFlight)));

        final TextView confirmationTextView = (TextView) v.findViewById(R.id.confirmation);
        confirmationTextView.setText(Html.fromHtml(getString(R.string.travel_mode_dialog_confirmation,
                mConfirmation)));

        final Button rebookButton = (Button) v.findViewById(R.id.rebook);
        // Outside the two-hour window the button keeps whatever visibility the layout gives it and
        // gets no click listener.
        if (mWithinTwoHours) {
            rebookButton.setVisibility(View.VISIBLE);
            rebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRebookTapped();
                }
            });
        }
        return v;
    }

    private void onRebookTapped() {
        final PhoneNumbersDataController dataController = new PhoneNumbersDataController(getActivity());
        // Only the single-number callback acts. It opens the dialer with that number filled in;
        // the list variant is left empty.
        dataController.getUnitedStatesRalriRenNumber(new PhoneNumbersDataController.RalriRenPhoneListener() {
            @Override
            public void onSuccess(RalriRenNumber ralriRenNumber) {
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(ralriRenNumber.getUriForNumber());
                startActivity(intent);
            }

            @Override
            public void onSuccess(List<RalriRenNumber> ralriRenNumbers) {
                // Not used
            }
        });
    }

    @Override
    public String getAnalyticsPageName() {
        // Distinguishes this dialog from the "travel_mode:arrived" page in analytics.
        return "travel_mode:cancelled";
    }
}
