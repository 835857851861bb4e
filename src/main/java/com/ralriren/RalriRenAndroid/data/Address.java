/*
 * A mutable holder whose fields stay null, and whose country index stays 0, until they are set.
 * The copy constructor copies each field, and since strings cannot change, the copy and the
 * original can then be edited apart. The country code and the country index are set by separate
 * calls, so nothing keeps them in step.
 */
package com.ralriren.RalriRenAndroid.data;

import com.ralriren.RalriRenAndroid.data.model.Country;

/**
 * A postal address, as an international check-in sends it.
 */
public class Address {

	private String mStreet;
	private String mCity;
	private String mStateProvince;
	private String mZipPostal;
	private String mCountryCode;
	private int mCountryIndex;

	public Address() {
	}

	public Address(Address address) {
		mStreet = address.mStreet;
		mCity = address.mCity;
		mStateProvince = address.mStateProvince;
		mZipPostal = address.mZipPostal;
		mCountryCode = address.mCountryCode;
		mCountryIndex = address.mCountryIndex;
	}

	public void setStreet(String street) {
		mStreet = street;
	}

	public void setCity(String city) {
		mCity = city;
	}

	public void setStateProvince(String stateProvince) {
		mStateProvince = stateProvince;
	}

	public void setZipPostal(String zipPostal) {
		mZipPostal = zipPostal;
	}

	public void setCountryCode(Country country) {
		// Only the code is kept, never the Country itself; a null country clears the code.
		mCountryCode = country == null ? null : country.getCountryCode();
	}

	/**
	 * @return the country's position in the address form's country list
	 */
	public int getCountryIndex() {
		return mCountryIndex;
	}

	public void setCountryIndex(int countryIndex) {
		mCountryIndex = countryIndex;
	}

	public String getStreet() {
		return mStreet;
	}

	public String getCity() {
		return mCity;
	}

	public String getStateProvince() {
		return mStateProvince;
	}

	public String getZipPostal() {
		return mZipPostal;
	}

	public String getCountryCode() {
		return mCountryCode;
	}
}
