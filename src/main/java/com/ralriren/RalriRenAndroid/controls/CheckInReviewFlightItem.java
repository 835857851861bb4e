/*
 * Fills one flight-leg card on the check-in review screen from an ItineraryLeg and its passengers.
 * configureView shows the date and flight-number header only when the previous leg is not a
 * through flight. It writes departure and arrival cities and times, each formatted for its own
 * airport. It lists each passenger's seat only when the next leg is not a through flight;
 * otherwise it shows the through-flight label. Seat rows are added without clearing the container,
 * so configureView is meant to run once per view.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.CheckInPassenger;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.util.Date;
import java.util.List;

public class CheckInReviewFlightItem extends RelativeLayout {

  /**
   * All are final and are found once in the constructor after inflation.
   */
  private final TextView mFlightDateNumberText;
  private final TextView mDepartureCityText;
  private final TextView mArrivalCityText;
  private final TextView mDepartureTimeText;
  private final TextView mArrivalTimeText;
  private final TextView mSeatText;
  private final LinearLayout mPassengerSeatContainer;
  private final TextView mThroughFlightTo;
  private final View mBottomSeperator;

  public CheckInReviewFlightItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The layout is inflated into this view, so findViewById below searches it.
    LayoutInflater.from(context).inflate(R.layout.check_in_review_flight_item, this);

    mFlightDateNumberText = (TextView) findViewById(R.id.flight_date_number_text);
    mDepartureCityText = (TextView) findViewById(R.id.departure_city_text);
    mArrivalCityText = (TextView) findViewById(R.id.arrival_city_text);
    mDepartureTimeText = (TextView) findViewById(R.id.departure_time_text);
    mArrivalTimeText = (TextView) findViewById(R.id.arrival_time_text);
    mSeatText = (TextView) findViewById(R.id.seat_label);
    mPassengerSeatContainer = (LinearLayout) findViewById(R.id.passenger_seat_container);
    mThroughFlightTo = (TextView) findViewById(R.id.through_flight);
    mBottomSeperator = findViewById(R.id.bottom_separator);
  }

  public void configureView(ItineraryLeg itineraryLeg, List<CheckInPassenger> passengers, boolean isNextLegThruFlight, boolean isPrevLegThruFlight) {

    // The same departure time feeds both the header date and the departure time text.
    final Date departTime = itineraryLeg.getMostRelevantDepartureTime();

    // Both cases need !isPrevLegThruFlight, so the header shows whenever the previous leg is not a
    // through flight.
    if ((isNextLegThruFlight && !isPrevLegThruFlight) || (!isNextLegThruFlight && !isPrevLegThruFlight)) {
      mFlightDateNumberText.setText(getContext().getString(
          R.string.check_in_review_flights_date_and_number,
          DateUtils.getDateFormat("EEE, MMM d", itineraryLeg.getDepartureAirport()).format(departTime),
          itineraryLeg.getFlightNumber()));
    } else {
      // GONE also removes the header's space from the layout.
      mFlightDateNumberText.setVisibility(View.GONE);
    }

    // departure city details
    final Airport departureAirport = itineraryLeg.getDepartureAirport();

    final String departureCity = getContext().getString(R.string.check_in_review_flights_airport_code_and_long_name,
        departureAirport.getCode(),
        departureAirport.getMediumName());

    final String departureTimeString = DateUtils.getDateFormat("h:mm a", departureAirport).format(departTime);

    mDepartureCityText.setText(departureCity);
    // The label, city and time are read by screen readers as one phrase.
    mDepartureCityText.setContentDescription(String.format("%s %s %s",
        getContext().getString(R.string.depart), departureCity, departureTimeString));

    mDepartureTimeText.setText(departureTimeString);

    // arrival city details
    final Airport arrivalAirport = itineraryLeg.getArrivalAirport();

    final String arrivalCity = getContext().getString(R.string.check_in_review_flights_airport_code_and_long_name,
        arrivalAirport.getCode(),
        arrivalAirport.getMediumName());

    // The arrival time is formatted with the arrival airport's format, not the departure
    // airport's.
    final String arrivalTimeString = DateUtils.getDateFormat("h:mm a", arrivalAirport).format(itineraryLeg.getMostRelevantArrivalTime());

    mArrivalCityText.setText(arrivalCity);
    mArrivalCityText.setContentDescription(String.format("%s %s %s",
        getContext().getString(R.string.arrive), arrivalCity, arrivalTimeString));

    mArrivalTimeText.setText(arrivalTimeString);

    // This reduces to !isNextLegThruFlight, so only the last leg of a through-flight chain lists
    // seats.
    if ((!isNextLegThruFlight && isPrevLegThruFlight) || (!isNextLegThruFlight && !isPrevLegThruFlight)) {
      final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      for (CheckInPassenger passenger : passengers) {
        // Inflating with a null parent means the item's root layout params from the XML are not
        // applied. addView attaches it below.
        final LinearLayout passengerSeatItem = (LinearLayout) inflater.inflate(R.layout.passenger_seat_item, null);

        ((TextView) passengerSeatItem.findViewById(R.id.passenger_name_text))
            .setText(getContext().getString(R.string.check_in_review_flights_passenger_name, passenger.getFullName()));

        // determine the passenger's seat number
        final ItineraryLegSeat seat = itineraryLeg.getSeatForPassenger(passenger.getPassengerSequence());

        String seatStr;
        final TextView passengerSeatText = (TextView) passengerSeatItem.findViewById(R.id.passenger_seat_text);
        // seatStr is assigned inside the condition, only when a seat exists.
        if (seat != null && !TextUtils.isEmpty((seatStr = seat.getSeatNumber()))) {
          passengerSeatText.setHint(seatStr);
          passengerSeatText.setText(seatStr);
        } else {
          // Without a seat number the text reads NA and the hint holds the no-seat wording.
          passengerSeatText.setText(getContext().getString(R.string.NA));
          passengerSeatText.setHint(getContext().getString(R.string.check_in_review_flights_no_seat));
        }

        mPassengerSeatContainer.addView(passengerSeatItem);
      }
    } else {
      // A through-flight leg hides the separator, seat label and seat list, and shows the
      // through-flight label.
      mBottomSeperator.setVisibility(View.GONE);
      mSeatText.setVisibility(View.GONE);
      mPassengerSeatContainer.setVisibility(View.GONE);
      mThroughFlightTo.setVisibility(View.VISIBLE);
    }
  }
}
