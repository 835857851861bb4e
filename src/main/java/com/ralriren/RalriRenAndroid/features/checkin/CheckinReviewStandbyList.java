/*
 * Fragment that shows one flight's standby list. A header gives the flight number, aircraft,
 * origin, destination and seat counts, and a list has one row per passenger. Callers pass the data
 * through setPriorityList, and optionally setHighlightedPassenger, before the views are built.
 * initViews fills the header once, while StandbyAdapter reads the same response whenever the list
 * asks for a row. A highlighted passenger is matched by initials, and matching rows are drawn in
 * bold.
 */
package com.ralriren.RalriRenAndroid.features.checkin;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.AirportResponse;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PriorityListPassenger;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrievePriorityListResponse;

import java.util.Collections;
import java.util.List;

/**
 * Read-only standby list of a flight, with its seat availability.
 */
public class CheckinReviewStandbyList extends BaseCheckinFragment {

	/**
	 * Read only in inflateContent, so disablePadding has an effect only if it is called before the
	 * view is inflated.
	 */
	private boolean paddingRemoved;

	public static CheckinReviewStandbyList newInstance() {
		return new CheckinReviewStandbyList();
	}
	/**
	 * Stays null until setPriorityList gets a non-null response. With no response the header stays
	 * empty and the list has no rows.
	 */
	private RetrievePriorityListResponse priorityListResponse;
	private List<PriorityListPassenger> priorityListPassengers;
	/**
	 * These are set by setHighlightedPassenger: the first letter of the first name and up to three
	 * letters of the last name.
	 */
	private String firstNameInitial;
	private String lastNameInitials;
	private StandbyAdapter standbyAdapter;

	public CheckinReviewStandbyList() {
		// Required empty public constructor
	}

	@Override
	protected void inflateContent(final LayoutInflater inflater, final ViewGroup container, final Bundle saved) {
		rootView = inflater.inflate(R.layout.checkin_review_standby_list, container, true);
		// Padding is removed when the host is not CheckInActivity, and also whenever
		// disablePadding was called.
		if (!(activity instanceof CheckInActivity)) {
			rootView.setPadding(0, 0, 0, 0);
		}
		if (paddingRemoved) {
			rootView.setPadding(0, 0, 0, 0);
		}
	}

	View rootView;
	ListView mStandbyList;
	TextView mFlight;
	TextView mAircraftType;
	TextView mOriginAirportCode;
	TextView mOriginCity;
	TextView mDestinationCity;
	TextView mDestinationAirportCode;
	TextView mStandByCheckedIn;
	TextView mStandbyTotal;
	TextView mTotalSeats;
	TextView mTotalEmptySeats;
	TextView mAvailableMintFraction;
	TextView mAvailableCoreFraction;
	View mCoreMintDivider;
	LinearLayout mMintInfo;
	LinearLayout mTotalStats;
	View mTotalStatsDivider;

	@Override
	protected String getScreenTitle() {
		return "";
	}

	@Override
	public void refresh() {

	}

	@Override
	protected void initViews() {

		// The adapter is attached even without a response, in which case getCount returns 0 and
		// the list is empty.
		standbyAdapter = new StandbyAdapter();
		mStandbyList.setAdapter(standbyAdapter);

		// A response here must carry a flight with departure and arrival airports, since these are
		// read directly.
		if (priorityListResponse != null) {
			FlightResponse flightResponse = priorityListResponse.flight;
			String flightNumber = flightResponse.number;
			String aircraft = flightResponse.aircraftType;
			AirportResponse originAirport = flightResponse.departureDetailsResponse.airport;
			String originCode = originAirport.code;
			String originCity = originAirport.name;
			AirportResponse destinationAirport = flightResponse.arrivalDetailsResponse.airport;
			String destinationCode = destinationAirport.code;
			String destinationCity = destinationAirport.name;
			// Available seats are authorized minus confirmed. Y feeds the core figures, J the Mint
			// figures and the Total fields the overall ones. For example, 100 authorized and 92
			// confirmed in Y reads 8/100. Nothing clamps the result, so more confirmed than
			// authorized shows a negative number.
			int coreAvailable = priorityListResponse.numberOfAuthorizedSeatsY - priorityListResponse.numberOfConfirmedPassengersY;
			int coreTotal = priorityListResponse.numberOfAuthorizedSeatsY;
			int mintAvailable = priorityListResponse.numberOfAuthorizedSeatsJ - priorityListResponse.numberOfConfirmedPassengersJ;
			int mintTotal = priorityListResponse.numberOfAuthorizedSeatsJ;
			int emptySeats = priorityListResponse.numberOfAuthorizedSeatsTotal - priorityListResponse.numberOfConfirmedPassengersTotal;
			int totalSeats = priorityListResponse.numberOfAuthorizedSeatsTotal;

            // Mint
			if (priorityListResponse.numberOfAuthorizedSeatsJ == 0) {
				// no mint seats available. hide cabin/mint related views
				mCoreMintDivider.setVisibility(View.GONE);
				// The total stats block and its divider are hidden together with the Mint views.
				// When J seats exist, all four keep their layout visibility.
				mMintInfo.setVisibility(View.GONE);
				mTotalStats.setVisibility(View.GONE);
				mTotalStatsDivider.setVisibility(View.GONE);
			}

			// The total field shows the wait-listed count, while the checked-in field shows the
			// standby count.
			mStandbyTotal.setText(String.valueOf(priorityListResponse.numberOfWaitListedPassengers));
			mStandByCheckedIn.setText(String.valueOf(priorityListResponse.numberOfStandbyPassengers));
			mFlight.setText(flightNumber);
			mAircraftType.setText(aircraft);
			mOriginAirportCode.setText(originCode);
			mOriginCity.setText(originCity);
			mDestinationCity.setText(destinationCity);
			mDestinationAirportCode.setText(destinationCode);

			mTotalSeats.setText(String.valueOf(totalSeats));
			mTotalEmptySeats.setText(String.valueOf(emptySeats));
			// Fractions read available/total, so 3 free Mint seats of 16 shows 3/16.
			mAvailableMintFraction.setText(new StringBuilder().append(Integer.toString(mintAvailable)).append("/").append(Integer.toString(mintTotal)));
			mAvailableCoreFraction.setText(new StringBuilder().append(Integer.toString(coreAvailable)).append("/").append(Integer.toString(coreTotal)));
		}
	}

	public void disablePadding() {
		paddingRemoved = true;
	}

	/**
	 * A null argument is ignored, and any earlier response is kept. Nothing here notifies the
	 * adapter, so call this before initViews for the header and rows to reflect it.
	 */
	public void setPriorityList(final RetrievePriorityListResponse set) {
		if (set != null) {
			priorityListResponse = set;
			// Sorts the response's own list in place by the passengers' natural ordering, so the
			// list must be non-null. Reads through the response and through priorityListPassengers
			// then both see the sorted order.
			Collections.sort(set.priorityListPassengers);
			priorityListPassengers = set.priorityListPassengers;
		}
	}

	/**
	 * A null passenger is ignored. The first name must be non-empty because its first character is
	 * taken. The last name keeps up to three characters, so "Baker" gives "Bak" and "Li" stays
	 * "Li".
	 */
	public void setHighlightedPassenger(final PassengerResponse passengerJson) {
		if (passengerJson != null) {
			firstNameInitial = passengerJson.firstName.substring(0, 1);
			lastNameInitials = passengerJson.lastName.substring(0, Math.min(3, passengerJson.lastName.length()));
		}
	}

	/**
	 * Adapter over the current response's passengers. Rows reuse their views through a ViewHolder
	 * kept in each row's tag.
	 */
	class StandbyAdapter extends BaseAdapter {
		private class ViewHolder {
			TextView nameView;
			TextView numberView;
			TextView priorityView;
			ImageView checkmarkView;
		}

		@Override
		public int getCount() {
			// Counts from the response rather than from priorityListPassengers, and gives 0 when
			// either the response or its list is missing.
			if (priorityListResponse != null && priorityListResponse.priorityListPassengers != null) {
				return priorityListResponse.priorityListPassengers.size();
			}
			return 0;
		}

		@Override
		public Object getItem(final int position) {
			return priorityListPassengers.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return priorityListPassengers.get(position).order;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			final ViewHolder viewHolder;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.item_standby_list_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.standby_list_item_entry_name);
				viewHolder.numberView = (TextView) convertView.findViewById(R.id.standby_list_item_entry_number);
				viewHolder.priorityView = (TextView) convertView.findViewById(R.id.standby_list_item_priority);
				viewHolder.checkmarkView = (ImageView) convertView.findViewById(R.id.standby_list_item_checkmark);
			} else {
				// Recycled rows carry the holder stored by setTag at the end of this method.
				viewHolder = (ViewHolder) convertView.getTag();
			}

			PriorityListPassenger priorityListPassenger = priorityListResponse.priorityListPassengers.get(position);
			// A row reads as the short last name, a slash, then the short first name, for example
			// Bak/J.
			StringBuilder fullName = new StringBuilder(priorityListPassenger.shortLastName).append("/").append(priorityListPassenger.shortFirstName);
			viewHolder.numberView.setText(Integer.toString(priorityListPassenger.order));
			viewHolder.nameView.setText(fullName);
			viewHolder.priorityView.setText(priorityListPassenger.code);
			// INVISIBLE rather than GONE keeps the checkmark's space, so rows without a seat stay
			// aligned.
			viewHolder.checkmarkView.setVisibility(priorityListPassenger.hasSeat ? View.VISIBLE : View.INVISIBLE);

			// Both keys must be set and must equal the passenger's short names exactly, case
			// included. For example, keys J and Bak match only a row whose short names are J and
			// Bak.
			if (!TextUtils.isEmpty(firstNameInitial) && !TextUtils.isEmpty(lastNameInitials) && firstNameInitial.equals(priorityListPassenger.shortFirstName) && lastNameInitials.equals(priorityListPassenger.shortLastName)) {
				viewHolder.numberView.setTypeface(Typeface.DEFAULT_BOLD);
				viewHolder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
				viewHolder.priorityView.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				// The plain typeface is set explicitly because a recycled row may still be bold
				// from an earlier passenger.
				viewHolder.numberView.setTypeface(Typeface.DEFAULT);
				viewHolder.nameView.setTypeface(Typeface.DEFAULT);
				viewHolder.priorityView.setTypeface(Typeface.DEFAULT);
			}

			convertView.setTag(viewHolder);
			return convertView;
		}
	}
}
