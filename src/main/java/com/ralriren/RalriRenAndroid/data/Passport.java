/*
 * Holds a passport's fields for the check-in to read; the gender is kept as an int and is 0 until
 * set.
 */
package com.ralriren.RalriRenAndroid.data;

import java.util.Date;

/**
 * A passenger's passport, as an international check-in sends it.
 */
public class Passport {

	private String mFirstName;
	private String mLastName;
	private int mGender;
	private Date mBirthDate;
	private String mNationality;
	private String mDocumentNumber;
	private Date mExpireDate;
	private String mIssuingCountry;

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public int getGender() {
		return mGender;
	}

	public Date getBirthDate() {
		return mBirthDate;
	}

	public String getNationality() {
		return mNationality;
	}

	public String getDocumentNumber() {
		return mDocumentNumber;
	}

	public Date getExpireDate() {
		return mExpireDate;
	}

	public String getIssuingCountry() {
		return mIssuingCountry;
	}

	public boolean isNationalityUnitedStates() {
		// The call is made on the literal, so a null nationality gives false, and the match is
		// exact and case-sensitive.
		return "USA".equals(mNationality);
	}
}
