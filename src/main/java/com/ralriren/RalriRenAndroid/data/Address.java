package com.ralriren.RalriRenAndroid.data;

/**
 * A postal address, as an international check-in sends it.
 */
public class Address {

	private String mStreet;
	private String mCity;
	private String mStateProvince;
	private String mZipPostal;
	private String mCountryCode;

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
