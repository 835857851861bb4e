/*
 * Lets the user pick an origin, a destination, dates, a trip type and an all-flights or
 * non-stop-only filter, then requests timetables and opens the results screen. Airport taps open
 * an AirportPicker whose mode flags depend on which end is being picked and whether the other end
 * is already set. onFindTapped validates the form and starts the request through
 * TimetablesDataController. The outcome returns over the default EventBus to one of the two
 * onEvent methods, so the activity registers in onCreate and unregisters in onDestroy. The filter
 * choice lives in mIsAllFlights, which survives recreation through the saved-instance bundle and
 * is forwarded to the results screen.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.AirportPicker;
import com.ralriren.RalriRenAndroid.controls.FlightFinderButton;
import com.ralriren.RalriRenAndroid.data.TimetableQuery;
import com.ralriren.RalriRenAndroid.data.controllers.TimetablesDataController;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import de.greenrobot.event.EventBus;

public class TimetablesActivity extends BaseFlightFinderActivity {
	private RadioGroup mAllFlightsRadioGroup;
	private static final String BUNDLE_KEY_IS_ALL_FLIGHTS = "com.ralriren.RalriRenAndroid.IsAllFlights";
	/**
	 * True means all flights and false means non-stop only; it stays true when nothing was saved.
	 */
	private boolean mIsAllFlights = true;
	
	/**
	 * Binds the inherited round-trip group and the four flight-finder buttons to this layout's
	 * views.
	 */
	@Override
	void setupView() {
		mRoundTripGroup = (RadioGroup) this.findViewById(R.id.roundtrip_group);
        mOriginButton = (FlightFinderButton) this.findViewById(R.id.origin);
        mDestinationButton = (FlightFinderButton) this.findViewById(R.id.destination);
        mDepartDateButton = (FlightFinderButton) this.findViewById(R.id.depart_date);
        mReturnDateButton = (FlightFinderButton) this.findViewById(R.id.return_date);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that its views already exist if the base
		// class looks them up while it is being created.
		setContentView(R.layout.timetables);
		super.onCreate(savedInstanceState);
		this.setActionBarTitle(R.string.timetables);
		
		this.mAllFlightsRadioGroup = (RadioGroup) this.findViewById(R.id.all_flights_group);
		
		// A saved value replaces the default, and the key check keeps the default of true when the
		// bundle lacks it.
		if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_KEY_IS_ALL_FLIGHTS)) {
			this.mIsAllFlights = savedInstanceState.getBoolean(BUNDLE_KEY_IS_ALL_FLIGHTS);
		}
		
		if (this.mIsAllFlights) {
			this.mAllFlightsRadioGroup.check(R.id.all_flights_radio);
		} else {
			this.mAllFlightsRadioGroup.check(R.id.non_stop_only_radio);
		}
		
		// mIsRoundTrip is inherited and is read only after super.onCreate has run.
		if (this.mIsRoundTrip) {
			this.mRoundTripGroup.check(R.id.round_trip_radio);
		} else {
			this.mRoundTripGroup.check(R.id.one_way_radio);
		}
		
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
        // The listener is attached here, after the check calls in onCreate, so those programmatic
        // checks do not go through it. Each resume replaces the earlier listener.
        this.mAllFlightsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
				TimetablesActivity.this.mIsAllFlights = (checkedId == R.id.all_flights_radio);
			}
        });
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(BUNDLE_KEY_IS_ALL_FLIGHTS, this.mIsAllFlights);
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onOriginTapped(View sender) {
		// Marks this pick as the origin before the picker opens.
		this.mIsPickingOrigin = true;
		
		// AirportPicker mode flags
		int airportPickerType = AirportPicker.AIRPORTS_SHOW_ONLY_RALRIREN;
		
		// Only a tap on the origin button itself adds ALL_AIRPORTS_VIEW. Any other sender gets
		// just AIRPORTS_SHOW_ONLY_RALRIREN, plus the known-destination flag when a destination is
		// set.
		if (this.mOriginButton == sender) {
			airportPickerType = airportPickerType | AirportPicker.ALL_AIRPORTS_VIEW;
		}
		
		String destinationCode = null;
		
		if (this.mDestinationAirport != null) {
			// With a destination already chosen, KNOWN_AIRPORT_DESTINATION is set and its code is passed so the
			// picker can work from it.
			airportPickerType = airportPickerType | AirportPicker.KNOWN_AIRPORT_DESTINATION;
			destinationCode = mDestinationAirport.getCode();
		}
		
		AirportPicker.newInstance(airportPickerType, destinationCode).show(this.getSupportFragmentManager(), "");
	}

	@Override
	public void onDestinationTapped(View sender) {
		this.mIsPickingOrigin = false;
		
		// AirportPicker mode flags
		int airportPickerType = AirportPicker.ALL_AIRPORTS_VIEW | AirportPicker.EXCLUDE_VIEW_NEARBY_AIRPORTS | AirportPicker.AIRPORTS_SHOW_ONLY_RALRIREN;
		
		String originCode = null;
		
		// Mirrors the origin case: a chosen origin adds KNOWN_AIRPORT_ORIGIN and passes its code,
		// and otherwise the picker gets null.
		if (this.mOriginAirport != null) {
			airportPickerType = airportPickerType | AirportPicker.KNOWN_AIRPORT_ORIGIN;
			originCode = mOriginAirport.getCode();
		}
		
		AirportPicker.newInstance(airportPickerType, originCode).show(this.getSupportFragmentManager(), "");
	}
	
	public void onFindTapped(View sender) {
		// A null message means the form is valid. Any other message is shown as an error alert and
		// no request is made.
		String errorMessage = getValidationErrorMessage();
		
		if (errorMessage == null) {
			this.showLoading(R.string.searching, true, RalriRenRequest.Type.TIMETABLES.getServiceName());
			
			TimetablesDataController.TimetablesRequestBuilder timetables = new TimetablesDataController.TimetablesRequestBuilder();
			// A one-way search sends a null return date, even if mReturnDate still holds an
			// earlier choice.
			timetables.setOriginAirport(mOriginAirport)
					  .setDestinationAirport(mDestinationAirport)
					  .setDepartureDate(mDepartDate)
					  .setReturnDate(mIsRoundTrip ? mReturnDate: null);
			
			// The reply arrives later as a TimetableQueryAvailableEvent or a
			// TimetableQueryFailureEvent, and both hide the loading indicator shown above.
			new TimetablesDataController(this).getTimeTableSchedules(timetables);
		} else {
			JBAlert.newInstance(this, this.getString(R.string.generic_error_title), errorMessage).setIsError(true, this.getAnalyticsPageName()).show(this.getSupportFragmentManager(), "");
		}
	}
	
	public void onEvent(final TimetablesDataController.TimetableQueryAvailableEvent event) {
		this.hideLoading();
		
		TimetableQuery timetableQuery = event.timetableQuery;
		// There is no match when the query is null, when it has no departure flights, or when
		// non-stop only is chosen and the query has none. For example, mIsAllFlights false with
		// hasNonStopFlights false gives the alert even if departures exist.
		if (timetableQuery == null ||
			timetableQuery.getDepartureTimetableFlights().size() < 1  ||
			(!this.mIsAllFlights && !timetableQuery.hasNonStopFlights())) {
			JBAlert.newInstance(this, R.string.sorry, R.string.timetables_error_no_flights_matched).setIsError(true, this.getAnalyticsPageName()).show(this.getSupportFragmentManager(), "");
		} else if (this.mResumed) {
			Intent intent = new Intent(this, TimetablesResultsActivity.class);
			intent.putExtra(TimetablesResultsActivity.BUNDLE_KEY_TIMETABLE_QUERY_DATA, timetableQuery);
			intent.putExtra(TimetablesResultsActivity.BUNDLE_KEY_ORIGIN_AIRPORT, this.mOriginAirport);
			// Dates travel as milliseconds, with 0 meaning none. The results screen treats a
			// return date of 0 as a one-way trip.
			intent.putExtra(TimetablesResultsActivity.BUNDLE_KEY_DEPART_DATE_MILLISECONDS, this.mDepartDate != null ? this.mDepartDate.getTime() : 0L);
			intent.putExtra(TimetablesResultsActivity.BUNDLE_KEY_DESTINATION_AIRPORT, this.mDestinationAirport);
			intent.putExtra(TimetablesResultsActivity.BUNDLE_KEY_RETURN_DATE_MILLISECONDS, (this.mIsRoundTrip && this.mReturnDate != null) ? this.mReturnDate.getTime() : 0L);
			intent.putExtra(TimetablesResultsActivity.BUNDLE_KEY_IS_ALL_FLIGHTS, this.mIsAllFlights);
			this.startActivity(intent);
		}
	}
	
	public void onEvent(final TimetablesDataController.TimetableQueryFailureEvent event) {
		this.hideLoading();
		
		JBAlert.newInstance(this, this.getString(R.string.generic_error_title), event.error).setIsError(true, this.getAnalyticsPageName()).show(this.getSupportFragmentManager(), "");
	}
	
	@Override
	protected String getAnalyticsViewName() {
		return "Information: Timetables";
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "timetables";
	}
}
