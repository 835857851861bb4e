/*
 * Collects a street, city, state, zip and country for each passenger of the current check-in, one
 * passenger at a time, in residence mode or, when the intent extra is set, destination mode.
 * onCreate requests countries from CountryController, and only when they arrive does it fill the
 * spinner and show the first passenger through currentPassengerChanged. onContinue validates the
 * form, writes the address onto the current passenger, then either moves to the next passenger or
 * starts the next screen. The back button steps to the previous passenger. In residence mode,
 * reaching the second passenger opens a non-cancelable dialog that copies the first passenger's
 * address to the rest or clears theirs; its dismissal sets a flag and redraws the form.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.adapters.CountryAdapter;
import com.ralriren.RalriRenAndroid.data.Address;
import com.ralriren.RalriRenAndroid.data.CheckIn;
import com.ralriren.RalriRenAndroid.data.CheckInPassenger;
import com.ralriren.RalriRenAndroid.data.controllers.CountryController;
import com.ralriren.RalriRenAndroid.data.model.Country;
import com.ralriren.RalriRenAndroid.utilities.FormUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity responsible for displaying the user's address, and allowing them to input it.
 *
 */
public class CheckInInternationalAddressActivity extends BaseCheckInActivity {

    // Keys
    private static final String INTENT_KEY_DESTINATION_MODE = "com.ralriren.RalriRenAndroid.DestinationMode";
    private static final String SAME_ADDRESS_DIALOG_TAG = "SameAddressDialog";
    /**
     * Bundle key for the passenger index; it is written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String CURRENT_PASSENGER_KEY = "currentPassengerIndex";
    private static final String SAME_ADDRESS_DIALOG_DISMISSED_KEY = "sameAddressDialogDismissed";

    // Data
    private int mCurrentPassengerIndex = -1;
    /**
     * Always the entry of mPassengers at mCurrentPassengerIndex, set in currentPassengerChanged;
     * onContinue writes the form into it.
     */
    private CheckInPassenger mCurrentPassenger;
    /**
     * In destination mode, a new list holding only passengers whose passport nationality is not
     * the United States; in residence mode, the check-in's own passenger list.
     */
    private List<CheckInPassenger> mPassengers;
    private boolean mDestinationMode;
    /**
     * Spinner position treated as the US: 0 in destination mode, because that list is fetched by
     * the code "USA", otherwise the adapter's default position.
     */
    private int mCountryDefaultIndex = 0;
    private boolean mUSSelected;
    /**
     * Once true, the same-address dialog is not offered again, including after a restore from
     * saved state.
     */
    private boolean mSameAddressDialogDismissed;
    /**
     * Non-null only while the same-address dialog is showing; onPause uses it to tell whether that
     * dialog was open.
     */
    private JBAlert mActiveAlert;

    // Views
    private TextView mTitle;
    private TextView mPassengerName;
    private EditText mStreet;
    private EditText mCity;
    private EditText mState;
    private EditText mZip;
    private Spinner mCountrySpinner;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.check_in_international_address);

        setActionBarTitle(R.string.check_in_noun);

        // A missing extra means residence mode.
        mDestinationMode = getIntent().getBooleanExtra(INTENT_KEY_DESTINATION_MODE,
                false);

        mTitle = (TextView) findViewById(R.id.address_title);
        mPassengerName = (TextView) findViewById(R.id.passenger_name);
        mStreet = (EditText) findViewById(R.id.street);
        mCity = (EditText) findViewById(R.id.city);
        mState = (EditText) findViewById(R.id.state);
        mZip = (EditText) findViewById(R.id.zip);
        mCountrySpinner = (Spinner) findViewById(R.id.country_spinner);

        mTitle.setText(mDestinationMode ? R.string.inter_address_destination_title
                : R.string.inter_address_residence_title);

        // Only the index and dialog flag are read here; the saved field text is applied later,
        // once countries load and currentPassengerChanged runs.
        if (savedInstanceState != null) {
            mCurrentPassengerIndex = savedInstanceState.getInt(CURRENT_PASSENGER_KEY);
            mSameAddressDialogDismissed = savedInstanceState
                    .getBoolean(SAME_ADDRESS_DIALOG_DISMISSED_KEY);
        } else {
            mCurrentPassengerIndex = 0;
        }

        // All form setup waits for this callback, because the saved spinner position and default
        // index need the adapter to exist.
        CountryController.CountryListener countryListener = new CountryController.CountryListener() {
            @Override
            public void onSuccess(final List<Country> countries) {
                CountryAdapter countryAdapter = new CountryAdapter(
                        CheckInInternationalAddressActivity.this, R.layout.default_spinner_item,
                        countries);
                countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                mCountryDefaultIndex = mDestinationMode ? 0 : countryAdapter
                        .getDefaultPosition();

                mCountrySpinner.setAdapter(countryAdapter);

                // Passing the bundle makes the restored form text win over the passenger's stored
                // address, on this first fill only.
                currentPassengerChanged(savedInstanceState);

                mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(final AdapterView<?> parent, final View view,
                                               final int position, final long id) {
                        // For example, with the default at 0, picking position 0 makes the zip
                        // numeric and limited to nine characters; any other position allows free
                        // text of any length.
                        mUSSelected = position == mCountryDefaultIndex;

                        // If the US is selected only allow numbers for the zip code
                        mZip.setInputType(mUSSelected ? InputType.TYPE_CLASS_NUMBER
                                : InputType.TYPE_CLASS_TEXT);

                        // An empty filter array removes the length limit set for the US.
                        mZip.setFilters(mUSSelected ? new InputFilter[]{
                                new InputFilter.LengthFilter(9)
                        } : new InputFilter[0]);
                    }

                    @Override
                    public void onNothingSelected(final AdapterView<?> parent) {
                    }
                });
            }
        };

        CheckIn checkIn = getCheckIn();
        // Without a check-in no country request is made, so the form is never filled.
        if (checkIn != null) {

            CountryController countryController = new CountryController(this);

            if (mDestinationMode) {
                // We only need addresses for international passengers;
                // filter out domestic passengers
                mPassengers = new ArrayList<>();
                for (CheckInPassenger passenger : checkIn.getCheckInPassengers()) {
                    if (!passenger.getPassport().isNationalityUnitedStates()) {
                        mPassengers.add(passenger);
                    }
                }

                countryController.getCountry(countryListener, "USA");
            } else {
                mPassengers = checkIn.getCheckInPassengers();
                countryController.getCountries(countryListener);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dismiss listener is removed first so this forced dismissal neither sets the
        // dismissed flag nor redraws. The index drops from 1 to 0, so the first passenger is shown
        // again and the dialog returns when they continue.
        if (mActiveAlert != null) {
            mActiveAlert.setDismissListener(null);
            mActiveAlert.dismiss();
            mActiveAlert = null;

            mCurrentPassengerIndex -= 1;
            currentPassengerChanged(null);
        }
    }

    @Override
    public void onBackPressed() {
        // At the first passenger the activity closes; otherwise it steps back one passenger, and
        // unsaved edits are replaced by that passenger's stored address.
        if (mCurrentPassengerIndex == 0) {
            super.onBackPressed();
        } else {
            --mCurrentPassengerIndex;
            currentPassengerChanged(null);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the on-screen text, which may not yet be stored on any passenger;
        // currentPassengerChanged reads these same keys.
        outState.putString("street", mStreet.getText().toString());
        outState.putString("city", mCity.getText().toString());
        outState.putString("state", mState.getText().toString());
        outState.putString("zip", mZip.getText().toString());
        outState.putInt("country", mCountrySpinner.getSelectedItemPosition());
        outState.putBoolean(SAME_ADDRESS_DIALOG_DISMISSED_KEY, mSameAddressDialogDismissed);
        outState.putInt(CURRENT_PASSENGER_KEY, mCurrentPassengerIndex);
    }

    @Override
    protected String getAnalyticsViewName() {
        // Appends this screen's label to the base class's view name.
        return String.format("%s: Check-in: Address Entry", super.getAnalyticsViewName());
    }

    /**
     * Handles any update to the current passenger.
     *
     * @param savedInstanceState Activity state
     */
    private void currentPassengerChanged(final Bundle savedInstanceState) {

        // Requires the index to lie within mPassengers; onContinue only advances while index + 1
        // is below the list size.
        mCurrentPassenger = mPassengers.get(mCurrentPassengerIndex);

        // While the dialog is showing, the form is left alone; the dismiss listener calls this
        // method again with the flag set, and that call fills the form.
        if (!showSameAddressDialog()) {

            mPassengerName.setText(mCurrentPassenger.getFullName());

            Address address;

            if (mDestinationMode) {
                address = mCurrentPassenger.getDestinationAddress();
            } else {
                address = mCurrentPassenger.getResidentialAddress();
            }

            // Precedence: saved form text, then the passenger's stored address, then a blank form
            // with the default country.
            if (savedInstanceState != null) {
                mStreet.setText(savedInstanceState.getString("street"));
                mCity.setText(savedInstanceState.getString("city"));
                mState.setText(savedInstanceState.getString("state"));
                mZip.setText(savedInstanceState.getString("zip"));
                mCountrySpinner.setSelection(savedInstanceState.getInt("country"));
            } else if (address != null) {
                mStreet.setText(address.getStreet());
                mCity.setText(address.getCity());
                mState.setText(address.getStateProvince());
                mZip.setText(address.getZipPostal());
                // The country is restored by the spinner position saved in onContinue, so it
                // relies on the country list keeping the same order.
                mCountrySpinner.setSelection(address.getCountryIndex());
            } else {
                mStreet.setText("");
                mCity.setText("");
                mState.setText("");
                mZip.setText("");
                mCountrySpinner.setSelection(mCountryDefaultIndex);
            }
        }
    }

    /**
     * Called when the continue button is pressed.
     *
     * @param button The view that called this method
     */
    public void onContinue(final View button) {
        // Checks run in this order: the US needs all four fields, then a valid US zip; any other
        // country needs street, city and zip, while state may be empty.
        if (mUSSelected && (mStreet.length() == 0
                            || mCity.length() == 0
                            || mZip.length() == 0
                            || mState.length() == 0)) {
            JBAlert.newInstance(this, R.string.generic_error_title,
                    R.string.field_validation_error).setIsError(true, getAnalyticsPageName())
                    .show(getSupportFragmentManager(), "");
        } else if (mUSSelected && !FormUtils.isValidUSZip(mZip.getText())) {
            JBAlert.newInstance(this, R.string.sign_up_invalid_zip_title,
                    R.string.sign_up_invalid_zip_error).setIsError(true, getAnalyticsPageName())
                    .show(getSupportFragmentManager(), "");
        } else if (mStreet.length() == 0 || mCity.length() == 0 || mZip.length() == 0) {
            // Reached only for non-US countries, since a US selection with an empty field is
            // caught by the first branch.
            JBAlert.newInstance(this, R.string.generic_error_title,
                    R.string.inter_address_partial_field_error).setIsError(true, getAnalyticsPageName())
                    .show(getSupportFragmentManager(), "");
        } else {
            Address address;

            if (mDestinationMode) {
                address = mCurrentPassenger.getDestinationAddress();
            } else {
                address = mCurrentPassenger.getResidentialAddress();
            }

            // A passenger with no address of this kind gets a new one, which is attached below.
            if (address == null) {
                address = new Address();
            }

            address.setStreet(mStreet.getText().toString());
            address.setCity(mCity.getText().toString());
            address.setZipPostal(mZip.getText().toString());
            address.setStateProvince(mState.getText().toString());
            // Both the Country object and its position are kept; the position is what
            // currentPassengerChanged uses to reselect it.
            address.setCountryCode((Country) mCountrySpinner.getSelectedItem());
            address.setCountryIndex(mCountrySpinner.getSelectedItemPosition());

            if (mDestinationMode) {
                mCurrentPassenger.setDestinationAddress(address);
            } else {
                mCurrentPassenger.setResidentialAddress(address);
            }

            CheckIn checkIn = getCheckIn();

            // With three passengers, index 2 gives 3, which is not below 3, so the last passenger
            // leads to navigation instead.
            if (mCurrentPassengerIndex + 1 < mPassengers.size()) {
                ++mCurrentPassengerIndex;
                currentPassengerChanged(null);
            } else if (!mDestinationMode && checkIn.doesRequireDestinationAddress()) {

                // Residence entry is finished; a second instance of this screen collects
                // destination addresses.
                Intent intent = new Intent(this, CheckInInternationalAddressActivity.class);
                intent.putExtra(INTENT_KEY_DESTINATION_MODE, true);

                proceedToNextStep(intent);
            } else {
                // Reached after destination entry, or after residence entry when no destination
                // address is needed.
                Intent intent = new Intent(this, CheckInTSARequirementsActivity.class);

                proceedToNextStep(intent);
            }
        }
    }

    private boolean showSameAddressDialog() {
        // Only the second passenger in residence mode triggers it, so a single-passenger check-in
        // never sees the dialog.
        boolean show =
                !mSameAddressDialogDismissed
                && !mDestinationMode
                && mCurrentPassengerIndex == 1;

        if (show) {
            mActiveAlert = JBAlert.newInstance(this,
                    R.string.inter_address_same_address_title,
                    R.string.inter_address_same_address_message,
                    R.string.inter_address_same_address_positive,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // Passenger 0's address was saved by onContinue before the index moved
                            // to 1; each other passenger gets a separate Address built from it.
                            CheckInPassenger toCopy = mPassengers.get(0);

                            // Copy the first passenger's address into the others
                            for (int i = 1; i < mPassengers.size(); ++i) {
                                mPassengers.get(i)
                                        .setResidentialAddress(new Address(toCopy.getResidentialAddress()));
                            }
                        }

                    },
                    R.string.inter_address_same_address_negative,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // Just clear out any previous data for the remaining passengers
                            for (int i = 1; i < mPassengers.size(); ++i) {
                                // Passengers from index 1 on start with a blank form and the
                                // default country.
                                mPassengers.get(i).setResidentialAddress(null);
                            }
                        }
                    });

            mActiveAlert.setDismissListener(mSameAddressDismissListener);
            // Not cancelable, so the user must choose one of the two buttons, and the dismiss
            // listener runs after either choice.
            mActiveAlert.setCancelable(false);
            mActiveAlert.show(getSupportFragmentManager(), SAME_ADDRESS_DIALOG_TAG);
        }

        return show;
    }

    private DialogInterface.OnDismissListener mSameAddressDismissListener =
            new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the alert stops onPause from rewinding the index, and the redraw
                    // shows passenger 1 with the copied or cleared data.
                    mActiveAlert = null;
                    mSameAddressDialogDismissed = true;
                    currentPassengerChanged(null);
                }
            };

    @Override
    public String getAnalyticsPageName() {
        // Also passed with error alerts raised in onContinue.
        return "check_in:international_address";
    }
}
