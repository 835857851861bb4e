package com.ralriren.RalriRenAndroid.data;

import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;

import java.util.ArrayList;
import java.util.List;

/**
 * A check-in in progress: the segment checked in and the passengers chosen for it.
 */
public class CheckIn {

	private final ItinerarySegment mSegment;
	private List<CheckInPassenger> mCheckInPassengers = new ArrayList<CheckInPassenger>();

	public CheckIn(ItinerarySegment segment) {
		mSegment = segment;
	}

	public List<CheckInPassenger> getCheckInPassengers() {
		return mCheckInPassengers;
	}

	public void setCheckInPassengers(List<CheckInPassenger> checkInPassengers) {
		mCheckInPassengers = checkInPassengers;
	}

	public CheckInPassenger getFirstCheckInPassenger() {
		return mCheckInPassengers.isEmpty() ? null : mCheckInPassengers.get(0);
	}

	public String getItineraryRecordLocator() {
		return mSegment.getItinerary().getRecordLocator();
	}

	/**
	 * @return the legs of the segment still to be flown, which the check-in covers
	 */
	public List<ItineraryLeg> getCheckInItineraryLegs() {
		return mSegment.getUpcomingLegs();
	}

	public ItineraryLeg getFirstCheckInItineraryLeg() {
		List<ItineraryLeg> legs = getCheckInItineraryLegs();
		return legs.isEmpty() ? null : legs.get(0);
	}

	public boolean isInternationalCheckIn() {
		return mSegment.isInternational();
	}

	/**
	 * @return whether the passenger (by passenger sequence) is one of those checked in
	 */
	public boolean containsPassenger(ItineraryPassenger passenger) {
		if (passenger == null) {
			return false;
		}
		for (CheckInPassenger checkInPassenger : mCheckInPassengers) {
			String sequence = checkInPassenger.getPassengerSequence();
			if (sequence != null && sequence.equals(passenger.getPassengerSequence())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return whether an international check-in ending in the United States carries a passenger
	 * whose passport is not American, who then gives an address there
	 */
	public boolean doesRequireDestinationAddress() {
		if (!isInternationalCheckIn() || !mSegment.getFinalDestinationAirport().isUSAirport()) {
			return false;
		}
		for (CheckInPassenger passenger : mCheckInPassengers) {
			if (passenger.getPassport() != null && !passenger.getPassport().isNationalityUnitedStates()) {
				return true;
			}
		}
		return false;
	}
}
