/*
 * Fills a flight-leg detail screen from an ItineraryLeg, with each time shown in its own airport's
 * time zone through DateUtils. findRequiredChildrenInView must run on the inflated layout before
 * updateData, because updateData writes to the cached view fields with no null checks except on
 * mSeatNumberView. updateData reads the leg once and sets status, flight number, date, departure
 * and arrival times, airport codes, cities, terminals and gates. It then shows or hides the two
 * delay lines and last builds spoken content descriptions from the text it has just set.
 * setFlightStatusColor picks the status text color from the leg's status code.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.fragments.BaseFragment;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.DateFormat;
import java.util.Locale;

public class FlightDetailBaseFragment extends BaseFragment
{
    /**
     * View references cached by findRequiredChildrenInView. Each stays null if the layout has no
     * view with the matching id.
     */
    protected TextView mFlightStatusText;
    protected TextView mFlightNumberText;
    protected TextView mFlightDateText;
    protected View mDepartureArrivalContainer;
    protected TextView mDivertedDelayedDepartureText;
    protected TextView mFlightDepartureTimeText;
    protected TextView mFlightDepartureAirportText;
    protected TextView mFlightDepartureCityText;
    protected ItineraryIcon mItineraryIcon;
    protected TextView mDivertedDelayedArrivalText;
    protected TextView mFlightArrivalTimeText;
    protected TextView mFlightArrivalAirportText;
    protected TextView mFlightArrivalCityText;
    protected View mTerminalGateContainer;
    protected TextView mFlightDepartureTerminalText;
    protected TextView mFlightDepartureGateText;
    protected TextView mFlightArrivalTerminalText;
    protected TextView mFlightArrivalGateText;
    /**
     * Optional seat view: updateData reads it only when it is non-null and visible, so layouts
     * without a flight_seat id still work.
     */
    protected TextView mSeatNumberView;

    /**
     * Looks up every child by id under pView. A missing id leaves its field null, and a view of
     * the wrong type makes the cast throw ClassCastException.
     */
    protected void findRequiredChildrenInView(View pView)
    {
        mFlightStatusText = (TextView) pView.findViewById(R.id.flight_status);
        mFlightNumberText = (TextView) pView.findViewById(R.id.flight_number);
        mFlightDateText = (TextView) pView.findViewById(R.id.flight_date);
        mDepartureArrivalContainer = pView.findViewById(R.id.departure_arrival_row);
        mDivertedDelayedDepartureText = (TextView) pView.findViewById(R.id.diverted_delayed_departure_text);
        mFlightDepartureTimeText = (TextView) pView.findViewById(R.id.departure_time);
        mFlightDepartureAirportText = (TextView) pView.findViewById(R.id.departure_airport);
        mFlightDepartureCityText = (TextView) pView.findViewById(R.id.departure_city);
        mItineraryIcon = (ItineraryIcon) pView.findViewById(R.id.itinerary_icon);
        mDivertedDelayedArrivalText = (TextView) pView.findViewById(R.id.diverted_delayed_arrival_text);
        mFlightArrivalTimeText = (TextView) pView.findViewById(R.id.arrival_time);
        mFlightArrivalAirportText = (TextView) pView.findViewById(R.id.arrival_airport);
        mFlightArrivalCityText = (TextView) pView.findViewById(R.id.arrival_city);
        mTerminalGateContainer = pView.findViewById(R.id.terminal_gate_row);
        mFlightDepartureTerminalText = (TextView) pView.findViewById(R.id.departure_terminal);
        mFlightDepartureGateText = (TextView) pView.findViewById(R.id.departure_gate);
        mFlightArrivalTerminalText = (TextView) pView.findViewById(R.id.arrival_terminal);
        mFlightArrivalGateText = (TextView) pView.findViewById(R.id.arrival_gate);
        mSeatNumberView = (TextView) pView.findViewById(R.id.flight_seat);
    }

    /**
     * Does nothing while the fragment has no activity, so no views are touched when it is
     * detached. pFlightLeg and both of its airports must be non-null, because they are
     * dereferenced without checks.
     */
    public void updateData(ItineraryLeg pFlightLeg)
    {
        Context context = getActivity();
        if (context != null)
        {
            Airport departureAirport = pFlightLeg.getDepartureAirport();
            Airport arrivalAirport = pFlightLeg.getArrivalAirport();
            boolean flightIsDelayed = pFlightLeg.isDelayed();
            int flightStatusCode = pFlightLeg.getStatus();
            boolean flightIsArrived = pFlightLeg.hasFlightArrived();
            // An arrived flight counts as en route even if hasFlightDeparted is false, so arrival
            // alone is enough to switch the departure line to its "departed" wording.
            boolean flightIsEnRoute = pFlightLeg.hasFlightDeparted() || flightIsArrived;

            // SET STATUS TEXT AND COLOR
            mFlightStatusText.setText(pFlightLeg.getStatusString());
            // The color comes from the numeric status code, not from the status string set just
            // above, so the two can differ if the leg reports them inconsistently.
            setFlightStatusColor(context, flightStatusCode);

            // SET FLIGHT INFO TEXT
            mFlightNumberText.setText(context.getString(R.string.travel_mode_flight_number, pFlightLeg.getFlightNumber()));

            // SET DATE
            DateFormat formatter = DateUtils.getDateFormat("EEE, MMM d", departureAirport);
            // Uses the departure airport's time zone and uppercases in the default locale, so for
            // example an English "Mon, Jan 5" becomes "MON, JAN 5".
            mFlightDateText.setText(formatter.format(
                    pFlightLeg.getMostRelevantDepartureTime()).toUpperCase(Locale.getDefault()));

            // SET DEPARTURE TIME. If there is a delay show scheduled departure time
            DateFormat timeFormatter = DateUtils.getDateFormat("h:mm a", departureAirport);
            // Only a flight that has left and is not delayed gets the "departed" wording with its
            // most relevant time. A delayed flight keeps its scheduled time here, and its
            // estimated time goes in the separate delay line below.
            if (flightIsEnRoute && !flightIsDelayed)
            {
                mFlightDepartureTimeText.setText(context.getString(R.string.travel_mode_departed, timeFormatter.format(pFlightLeg.getMostRelevantDepartureTime())));
            }
            else
            {
                mFlightDepartureTimeText.setText(context.getString(R.string.travel_mode_depart, timeFormatter.format(flightIsDelayed ? pFlightLeg.getDepartureTimeScheduled() : pFlightLeg.getMostRelevantDepartureTime())));
            }

            // SET ARRIVAL TIME. If there is a delay show scheduled arrival time
            timeFormatter.setTimeZone(DateUtils.getTimeZone(arrivalAirport));
            // The formatter's zone was switched to the arrival airport just above, so the same
            // instance now prints arrival-local times. The departure text must already be
            // formatted before that switch. An arrived flight always shows its most relevant
            // arrival time, even when it is delayed.
            if (flightIsArrived)
            {
                mFlightArrivalTimeText.setText((context.getString(R.string.travel_mode_arrived, timeFormatter.format(pFlightLeg.getMostRelevantArrivalTime()))));
            }
            else
            {
                mFlightArrivalTimeText.setText(context.getString(R.string.travel_mode_arrive, timeFormatter.format(flightIsDelayed ? pFlightLeg.getArrivalTimeScheduled() : pFlightLeg.getMostRelevantArrivalTime())));
            }

            // SET AIRPORT CODES
            mFlightDepartureAirportText.setText(departureAirport.getCode());
            // Airport codes are shown exactly as returned, with no blank check, unlike the
            // terminal and gate fields below.
            mFlightArrivalAirportText.setText(arrivalAirport.getCode());

            // SET CITY NAMES
            mFlightDepartureCityText.setText(departureAirport.getMediumName().toUpperCase(Locale.US));
            // City names are uppercased with Locale.US whatever the device locale is.
            // getMediumName must not return null.
            mFlightArrivalCityText.setText(arrivalAirport.getMediumName().toUpperCase(Locale.US));

            // SET TERMINAL AND GATE INFORMATION
            String terminal = pFlightLeg.getDepartureTerminal();
            // Null, empty or whitespace-only terminals show "N/A". TextUtils.isEmpty runs before
            // trim, so null never reaches trim. For example, "  " gives "N/A" and "b" gives "B".
            mFlightDepartureTerminalText.setText(TextUtils.isEmpty(terminal) || TextUtils.isEmpty(terminal.trim()) ? "N/A" : terminal.toUpperCase(Locale.US));
            String gate = pFlightLeg.getDepartureGate();
            // Gates use the same blank check but keep their case, so "a12" stays "a12" while
            // terminals are uppercased.
            mFlightDepartureGateText.setText(TextUtils.isEmpty(gate) || TextUtils.isEmpty(gate.trim()) ? "N/A" : gate);
            terminal = pFlightLeg.getArrivalTerminal();
            mFlightArrivalTerminalText.setText(TextUtils.isEmpty(terminal) || TextUtils.isEmpty(terminal.trim()) ? "N/A" : terminal.toUpperCase(Locale.US));
            gate = pFlightLeg.getArrivalGate();
            mFlightArrivalGateText.setText(TextUtils.isEmpty(gate) || TextUtils.isEmpty(gate.trim()) ? "N/A" : gate);

            // Show diverted and/or delayed messages if appropriate
            if (flightIsDelayed)
            {
                // Set estimated time using departure airport timezone
                timeFormatter.setTimeZone(DateUtils.getTimeZone(departureAirport));
                // The formatter is switched back to the departure zone first, because it was left
                // on the arrival zone. An en-route delayed flight uses the "actual" wording and
                // one still on the ground uses the "now" wording. Both show the estimated
                // departure time.
                mDivertedDelayedDepartureText.setText(context.getString(
                        flightIsEnRoute ? R.string.flight_status_detail_diverted_delayed_actual_text : R.string.flight_status_detail_diverted_delayed_now_text,
                        timeFormatter.format(pFlightLeg.getDepartureTimeEstimated())));

                // Set estimated time using arrival airport timezone
                timeFormatter.setTimeZone(DateUtils.getTimeZone(arrivalAirport));
                // The arrival delay line always uses the "now" wording, with the estimated arrival
                // time in the arrival zone.
                mDivertedDelayedArrivalText.setText(context.getString(
                        R.string.flight_status_detail_diverted_delayed_now_text,
                        timeFormatter.format(pFlightLeg.getArrivalTimeEstimated())));

                // Set text color
                Resources res = context.getResources();
                // Both delay lines use the same yellow as the delayed status color.
                mDivertedDelayedDepartureText.setTextColor(res.getColor(R.color.status_yellow));
                mDivertedDelayedArrivalText.setTextColor(res.getColor(R.color.status_yellow));

                // Show text
                mDivertedDelayedDepartureText.setVisibility(View.VISIBLE);
                mDivertedDelayedArrivalText.setVisibility(View.VISIBLE);
            }
            else
            {
                // Hide text to maintain layout
                mDivertedDelayedDepartureText.setVisibility(View.INVISIBLE);
                // Hidden delay lines keep whatever text they had from an earlier leg. The
                // description below therefore checks visibility instead of reading their text
                // directly.
                mDivertedDelayedArrivalText.setVisibility(View.INVISIBLE);
            }

            // Set accessibility descriptions
            mDepartureArrivalContainer.setContentDescription(String.format("%s %s %s\n%s %s %s",
                    mDivertedDelayedDepartureText.getVisibility() == View.VISIBLE ? mDivertedDelayedDepartureText.getText() : "",
                    mFlightDepartureTimeText.getText(),
                    mFlightDepartureCityText.getText(),
                    mDivertedDelayedArrivalText.getVisibility() == View.VISIBLE ? mDivertedDelayedArrivalText.getText() : "",
                    mFlightArrivalTimeText.getText(),
                    mFlightArrivalCityText.getText()));
            // The departure/arrival description above reads the texts set earlier in this method,
            // so it must stay after all of them. When there is no visible seat view, the seat part
            // is an empty string and leaves only an extra space in the description below.
            String seatNumberText = "";
            if (mSeatNumberView != null && mSeatNumberView.getVisibility() == View.VISIBLE)
            {
                seatNumberText = String.format("%s %s", getString(R.string.travel_mode_seat), mSeatNumberView.getText());
            }
            // Builds two spoken lines. The first is: departure label, terminal label, terminal,
            // gate label, gate and seat. After a newline comes the same sequence for arrival,
            // without a seat.
            mTerminalGateContainer.setContentDescription(String.format("%s %s %s %s %s %s\n%s %s %s %s %s",
                    getString(R.string.flight_status_depart),
                    getString(R.string.travel_mode_terminal),
                    mFlightDepartureTerminalText.getText(),
                    getString(R.string.travel_mode_gate),
                    mFlightDepartureGateText.getText(),
                    seatNumberText,
                    getString(R.string.flight_status_arrive),
                    getString(R.string.travel_mode_terminal),
                    mFlightArrivalTerminalText.getText(),
                    getString(R.string.travel_mode_gate),
                    mFlightArrivalGateText.getText()));
        }
    }

    /**
     * Cancelled shows red, delayed or diverted shows yellow, and on time or boarding shows green.
     * Any other code, including unknown ones, falls back to white.
     */
    private void setFlightStatusColor(Context pContext, int pFlightStatusCode)
    {
        Resources res = pContext.getResources();
        int color;
        switch (pFlightStatusCode)
        {
            case ItineraryLeg.STATUS_CANCELLED:
                color = res.getColor(R.color.status_red);
                break;
            case ItineraryLeg.STATUS_DELAYED:
            case ItineraryLeg.STATUS_DIVERTED:
                color = res.getColor(R.color.status_yellow);
                break;
            case ItineraryLeg.STATUS_ON_TIME:
            case ItineraryLeg.STATUS_BOARDING:
                color = res.getColor(R.color.status_green);
                break;
            default:
                color = res.getColor(android.R.color.white);
                break;
        }
        mFlightStatusText.setTextColor(color);
    }

}
