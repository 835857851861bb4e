/*
 * Searches flight status by flight number for the current date and passes the result to the
 * results screen. A tap on the search button checks the field, shows a loading indicator and
 * starts the data controller's search. The answer comes back as an EventBus event, which this
 * screen receives only between onResume and onPause. On success the event's fields are copied into
 * a sticky results event before the results screen starts. On failure an error alert shows the
 * controller's message.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.FlightStatusDataController;
import com.ralriren.RalriRenAndroid.data.controllers.FlightStatusDataController.FlightStatusSearchByFlightSuccessEvent;
import com.ralriren.RalriRenAndroid.data.controllers.FlightStatusDataController.FlightStatusSearchFailureEvent;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * Flight status search by flight number for today; the legs found open in
 * {@link FlightStatusSearchResultsActivity}.
 */
public class FlightStatusSearchActivity extends BaseActivity {

	private EditText mFlightNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_status_search);
		setActionBarTitle(R.string.flight_status);
		mFlightNumber = (EditText) findViewById(R.id.flight_status_search_number);
		findViewById(R.id.flight_status_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so a field holding only spaces counts as empty and
				// gets the error instead of starting a search.
				String flightNumber = mFlightNumber.getText().toString().trim();
				if (TextUtils.isEmpty(flightNumber)) {
					mFlightNumber.setError(getString(R.string.flight_status_search_number_missing));
					return;
				}
				showLoading(getString(R.string.flight_status_search_loading));
				// new Date() makes the search for today. The result does not come back as a return
				// value; it arrives as one of the events handled below.
				new FlightStatusDataController(FlightStatusSearchActivity.this).search(flightNumber, new Date());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While paused the screen is unregistered, so events posted in that time are not delivered
		// to it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	public void onEventMainThread(FlightStatusSearchByFlightSuccessEvent event) {
		// Removes this success from the bus's sticky events once it is handled, so it is not kept
		// on the bus afterwards.
		EventBus.getDefault().removeStickyEvent(event);
		hideLoading();
		// The search result is repackaged for the results screen as a sticky event. A sticky event
		// stays on the bus after posting, so a subscriber that registers later can still read it.
		EventBus.getDefault().postSticky(new FlightStatusSearchResultsActivity.FlightStatusSearchResultsEvent(event.flightNumber,
				event.date, event.segmentListOfFlightLegLists, event.totalFlightLegCount,
				event.positionOfSegmentForFlightLeg, event.positionOfFlightLegInSegmentsFlightLegList));
		startActivity(new Intent(this, FlightStatusSearchResultsActivity.class));
	}

	public void onEventMainThread(FlightStatusSearchFailureEvent event) {
		hideLoading();
		JBAlert.newInstance(this, event.errorMessage).setIsError(true, getAnalyticsPageName()).show(getSupportFragmentManager(), "");
	}

	@Override
	protected String getAnalyticsViewName() {
		return "Flight status: Search";
	}

	@Override
	public String getAnalyticsPageName() {
		return "flight_status:search";
	}
}
