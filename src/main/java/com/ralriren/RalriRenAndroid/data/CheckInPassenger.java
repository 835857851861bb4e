/*
 * Names, passenger sequence and loyalty ID are read through the wrapped ItineraryPassenger each
 * time, so they follow any change made to it. The redress number, passport and both addresses live
 * only here and are null until set. A check-in matches a passenger to this object by passenger
 * sequence alone.
 */
package com.ralriren.RalriRenAndroid.data;

import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;

/**
 * A passenger chosen for a check-in, with the travel documents an international check-in sends.
 */
public class CheckInPassenger {

	/**
	 * Must not be null, because every name and ID getter calls into it.
	 */
	private final ItineraryPassenger mPassenger;
	private String mRedressNumber;
	private Passport mPassport;
	private Address mResidentialAddress;
	private Address mDestinationAddress;

	public CheckInPassenger(ItineraryPassenger passenger) {
		mPassenger = passenger;
	}

	public String getFirstName() {
		return mPassenger.getFirstName();
	}

	public String getLastName() {
		return mPassenger.getLastName();
	}

	public String getFullName() {
		return mPassenger.getDisplayFullName();
	}

	public String getPassengerSequence() {
		return mPassenger.getPassengerSequence();
	}

	public String getLoyaltyID() {
		return mPassenger.getLoyaltyID();
	}

	public String getRedressNumber() {
		return mRedressNumber;
	}

	public Passport getPassport() {
		return mPassport;
	}

	public Address getResidentialAddress() {
		return mResidentialAddress;
	}

	public Address getDestinationAddress() {
		return mDestinationAddress;
	}

	public void setResidentialAddress(Address residentialAddress) {
		mResidentialAddress = residentialAddress;
	}

	/**
	 * Stored as given, without a copy, so later edits to the same Address show up here.
	 */
	public void setDestinationAddress(Address destinationAddress) {
		mDestinationAddress = destinationAddress;
	}
}
