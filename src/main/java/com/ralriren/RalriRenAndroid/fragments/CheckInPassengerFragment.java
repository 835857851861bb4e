package com.ralriren.RalriRenAndroid.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.BaseActivity;
import com.ralriren.RalriRenAndroid.activities.CheckInPassengerActivity;
import com.ralriren.RalriRenAndroid.activities.CheckInReviewFlightsActivity;
import com.ralriren.RalriRenAndroid.activities.SelectPassengerActivity;
import com.ralriren.RalriRenAndroid.controls.DINCompButton;
import com.ralriren.RalriRenAndroid.data.CheckIn;
import com.ralriren.RalriRenAndroid.data.CheckInPassenger;
import com.ralriren.RalriRenAndroid.data.controllers.TrueBlueNumberDataController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment to display a list of passengers to select for check in.
 */
public class CheckInPassengerFragment extends Fragment {
	/** Fragment Identifier */
	public static final String FRAGMENT_CHECK_IN_PASSENGER = "checkInPassengerFragment";
	
	/** Bundle extra identifiers */
	public static final String BUNDLE_SELECTED_INDICIES = "selectedIndicies";
	public static final String BUNDLE_VALIDATING_TRUE_BLUE_INDICIES = "validatingTrueBlueIndicies";

	private static final int PARENT_SELECT_PASSENGER = 0;
	private static final int PARENT_CHECK_IN_PASSENGER = 1;
	private int mParentActivityType;
	private String mOmnitureScreenName;
	private boolean mNonRev;

	private RetainedTrueBlueNumberController mRetainedController;
	private ItinerarySegment mSegment;

	private List<PassengerHolder> mCheckInEligiblePassengers;
	private boolean mSelectAllEnabled;

	private LinearLayout mPassengerList;
	LayoutInflater mInflater;
	private boolean[] mSelectedIndicies;
	private boolean[] mValidatingTrueBlueIndicies;
	private String mTrueBlueNumber;

	private CheckInListener mListener;

	/**
	 * Find or create the fragment to handle the Check In Passenger requests of the calling Activity.
	 * @param fragmentManager {@link FragmentManager} of the calling activity (activities must implement {@link CheckInListener})
	 * @param omnitureScreenName Screen name of the calling activity (not used)
	 * @return Fragment to handle the Check In Passenger requests of the calling activity.
	 */
	public static CheckInPassengerFragment findOrCreateFragment(FragmentManager fragmentManager, String omnitureScreenName) {
		// A fragment with this tag survives configuration changes, so an existing one is returned
		// instead of adding a duplicate.
		CheckInPassengerFragment checkInFragment = (CheckInPassengerFragment) fragmentManager.findFragmentByTag(CheckInPassengerFragment.FRAGMENT_CHECK_IN_PASSENGER);
		
		// If the Fragment is non-null, it has already been added to the activity.
		if (checkInFragment == null) {
			checkInFragment = new CheckInPassengerFragment();

			Bundle args = new Bundle();
			checkInFragment.setArguments(args);

			// Added without a container because the fragment fills the activity's existing
			// travelers_list layout instead of providing its own view.
			fragmentManager.beginTransaction().add(checkInFragment, CheckInPassengerFragment.FRAGMENT_CHECK_IN_PASSENGER).commit();
		}
		return checkInFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mListener = (CheckInListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement CheckInListener");
		}

		// The parent type decides the Continue button text and whether passengers start checked.
		// Any other activity is rejected here.
		if (activity instanceof SelectPassengerActivity) {
			mParentActivityType = PARENT_SELECT_PASSENGER;
		} else if (activity instanceof CheckInPassengerActivity) {
			mParentActivityType = PARENT_CHECK_IN_PASSENGER;
		} else {
			//This fragment shouldn't be used in any activity other than SelectPassenger or CheckInPassenger.
			throw new IllegalStateException("Fragment must be used in a defined activity");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
	}

	/**
	 * @see android.app.Fragment#onSaveInstanceState(Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Save the selected and validating state of each passenger
		if ((mCheckInEligiblePassengers != null) && !mCheckInEligiblePassengers.isEmpty()) {
			// Both arrays are parallel to mCheckInEligiblePassengers, one entry per eligible
			// passenger in list order.
			boolean[] selectedIndicies = new boolean[mCheckInEligiblePassengers.size()];
			boolean[] validatingTrueBlueIndicies = new boolean[mCheckInEligiblePassengers.size()];
			for (int i = 0; i < mCheckInEligiblePassengers.size(); i++) {

				PassengerHolder holder = mCheckInEligiblePassengers.get(i);
				selectedIndicies[i] = holder.selected;
				validatingTrueBlueIndicies[i] = holder.validatingTrueBlue;
			}

			outState.putBooleanArray(BUNDLE_SELECTED_INDICIES,
					selectedIndicies);
			outState.putBooleanArray(BUNDLE_VALIDATING_TRUE_BLUE_INDICIES, validatingTrueBlueIndicies);
		}
	}
	
	/**
	 * @see android.app.Fragment#onActivityCreated(Bundle)
	 */
	public void onActivityCreated(Bundle savedInstanceBundle) {
		super.onActivityCreated(savedInstanceBundle);

		// The list lives in the activity's layout, so this must run after the activity's content
		// view is set.
		mPassengerList = (LinearLayout) getActivity().findViewById(R.id.travelers_list);
		mInflater = LayoutInflater.from(getActivity());

		// The header must be added before the footer. setupPassengerInformation inserts rows
		// between the two by position.
		mPassengerList.addView(mInflater.inflate(R.layout.check_in_passenger_header, null));
		mPassengerList.addView(mInflater.inflate(R.layout.check_in_passenger_footer, null));

		DINCompButton continueButton = (DINCompButton) mPassengerList.findViewById(R.id.continue_button);
		
		// Only the select-passenger screen relabels Continue. The check-in screen keeps the
		// layout's text.
		if (mParentActivityType == PARENT_SELECT_PASSENGER) {
			continueButton.setText(getString(R.string.check_in_verb));
		}

		continueButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean selectedPassengers = false;
				boolean validatingTrueBlue = false;
				if (mCheckInEligiblePassengers != null) {
					for (PassengerHolder holder : mCheckInEligiblePassengers) {
						if (holder.selected) {
							selectedPassengers = true;
						}
						
						if (holder.validatingTrueBlue) {
							validatingTrueBlue = true;
						}
					}
				}
				
				// A pending TrueBlue validation takes priority over everything else, so no check
				// in starts while a number is still being validated.
				if (validatingTrueBlue) {
					// Passengers are still validating TrueBlue numbers
					JBAlert.newInstance(getActivity(), R.string.generic_error_title,
								R.string.check_in_passenger_trueblue_wait_for_validation)
								.setIsError(true, ((BaseActivity)getActivity()).getAnalyticsPageName())
								.show(getActivity().getSupportFragmentManager(), null);
					
				} else if (selectedPassengers) {
					// Create the check in for the selected passengers
					if(mListener != null) {
						// The listener receives the CheckIn before the review screen starts, so
						// that screen can read it.
						mListener.onCheckIn(setupCheckIn());
					
						Intent i = new Intent(getActivity(), CheckInReviewFlightsActivity.class);
						
						startActivity(i);
					}
				} else {
					JBAlert.newInstance(getActivity(), R.string.generic_error_title,
									R.string.check_in_passenger_please_select_travelers)
									.setIsError(true,
									((BaseActivity)getActivity()).getAnalyticsPageName())
									.show(getActivity().getSupportFragmentManager(), null);
				}
			}
		});

		if (savedInstanceBundle != null) {
			mSelectedIndicies = savedInstanceBundle.getBooleanArray(BUNDLE_SELECTED_INDICIES);
			// Pending validations report back to the instance that started them, so none is
			// restored as still validating here.
			mValidatingTrueBlueIndicies = (mSelectedIndicies != null) ? new boolean[mSelectedIndicies.length] : null;
		}

		mTrueBlueNumber = null;

		User user = UserController.getInstance(getActivity()).getUser();

		if (user != null) {
			mTrueBlueNumber = user.getTrueBlueNumber();
		}

		// Reuses the controller the activity kept across a configuration change, if there was one.
		// When this is null, setTrueBlueNumber creates one on first use.
		mRetainedController = (RetainedTrueBlueNumberController) getActivity().getLastCustomNonConfigurationInstance();
	}
	
	/**
	 * Determine if the Select All button should be enabled based on if a passenger hasn't been selected yet.
	 */
	public boolean setSelectAllButtonEnabled() {
		// Returns false when every passenger is selected, and also when the list is empty or not
		// set up yet.
		if (mCheckInEligiblePassengers != null) {
			for (PassengerHolder holder : mCheckInEligiblePassengers) {
				if (!holder.selected) {
					// There is a passenger not selected.
					mSelectAllEnabled = true;
					return mSelectAllEnabled;
				}
			}
		}
		
		// All passengers have been selected.
		mSelectAllEnabled = false;
		return mSelectAllEnabled;
	}
	
	/**
	 * @return True if the Select All button is enable - if there are any passengers not selected.
	 */
	public boolean isSelectAllEnabled() {
		return mSelectAllEnabled;
	}
	
	/**
	 * Interface to define the Activity methods that this fragment will use.
	 */
	public interface CheckInListener {
		public void onSelectAllButton(boolean enabled);
		public void onCheckIn(CheckIn checkIn);
	}
	
	/**
	 * Class to hold a reference to the Passenger information and Passenger View to minimize calls to findViewById
	 */
	public static class PassengerHolder {
		public ItineraryPassenger passenger;
		public PassengerViewHolder passengerView;
		/**
		 * Defaults to selected. setupPassengerInformation then sets this flag to match the
		 * checkbox default chosen by the parent activity.
		 */
		public boolean selected = true;
		public boolean validatingTrueBlue;

		public PassengerHolder(ItineraryPassenger passenger, PassengerViewHolder viewHolder) {
			this.passenger = passenger;
			this.passengerView = viewHolder;
		}
	}
	
	/**
	 * View holder to reduce the number of findViewById calls each time the View is accessed.
	 */
	public class PassengerViewHolder {
		CheckBox checkBox;
		TextView passengerNameText;
		TextView trueBlueNumberText;
		Button addTrueBlueNumberButton;
		ProgressBar progressBar;
	}
	
	public void addTrueBlueClick(final View v) {
		if (getActivity() != null) {
			JBAlert.newCustomViewInstance(getActivity(),
					R.string.check_in_passenger_add_trueblue_dialog_title, null,
					R.layout.check_in_add_trueblue_dialog, R.string.OK, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							EditText editText = ((EditText) ((AlertDialog)dialog).findViewById(R.id.edit_text));
							setTrueBlueNumber(v.getId(), editText.getText().toString());
						}
					},  R.string.cancel, null)
			.show(getActivity().getSupportFragmentManager(), "addTrueBlue");
		}
	}
	
	/**
	 * Create a CheckIn that has the selected passengers.
	 * @return The CheckIn object with only the selected passengers.
	 */
	private CheckIn setupCheckIn() {
		CheckIn checkIn = new CheckIn(mSegment);

		List<CheckInPassenger> selectedPassengers = new ArrayList<CheckInPassenger>();

		for (PassengerHolder holder : mCheckInEligiblePassengers) {
			if (holder.selected) {
				CheckInPassenger p = new CheckInPassenger(
						holder.passenger);
				selectedPassengers.add(p);
			}
		}

		checkIn.setCheckInPassengers(selectedPassengers);

		return checkIn;
	}

	/**
	 * Setup the list of passengers of the selected itinerary segment that can still check in.
	 * @param data The selected itinerary information.
	 */
	public void setupPassengerInformation(ItinerarySegment data) {

		mSegment = data;
		// Read before the rows are built, because setLoyaltyId uses it to pick the label for
		// passengers without a number.
		mNonRev = mSegment.getItinerary().isNonRevBooking();
		mCheckInEligiblePassengers = new ArrayList<CheckInPassengerFragment.PassengerHolder>();
		
		//Remove all of the passengers, the header and footer will not be recreated
		mPassengerList.removeViews(1, mPassengerList.getChildCount() - 2);

		for (ItineraryPassenger passenger : mSegment.getItinerary().getPassengers()) {
			// Only add the passengers that aren't checked in to the passenger list.
			if (!isPassengerCheckedIn(passenger.getRecordLocatorAndPassengerSequence(), mSegment.getLegs())) {
				// Add the passenger to be able to check in.
				PassengerViewHolder pvh = new PassengerViewHolder();
				RelativeLayout passengerRoot = (RelativeLayout) mInflater.inflate(R.layout.check_in_passenger_item, null);
				pvh.checkBox = (CheckBox) passengerRoot.findViewById(R.id.checkbox);
				pvh.passengerNameText = (TextView) passengerRoot.findViewById(R.id.passenger_name_text);
				pvh.trueBlueNumberText = (TextView) passengerRoot.findViewById(R.id.trueblue_number_text);
				pvh.addTrueBlueNumberButton = (Button) passengerRoot.findViewById(R.id.add_trueblue_number_button);
				pvh.progressBar = (ProgressBar) passengerRoot.findViewById(R.id.progress_bar);

				passengerRoot.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
						PassengerHolder tag = (PassengerHolder) cb.getTag();
						ItineraryPassenger passenger = tag.passenger;
						// The selection of the TrueBlue account holder can't be toggled.
						if (((mTrueBlueNumber != null) && mTrueBlueNumber.equals(passenger.getLoyaltyID())))
						{
							//don't do anything
						} else {
							boolean isChecked = !cb.isChecked();
							tag.selected = isChecked;
							cb.setChecked(isChecked);
							// Recomputes whether any passenger is unselected after each toggle,
							// and tells the activity so it can enable or disable Select All.
							boolean selectEnabled = setSelectAllButtonEnabled();

							if(mListener != null) {
								mListener.onSelectAllButton(selectEnabled);
							}
						}
					}
				});

				// The button id doubles as the passenger's position in mCheckInEligiblePassengers,
				// because size() before the add below is the new holder's index. addTrueBlueClick
				// passes v.getId() on as that index, so ids must stay in step with list order.
				pvh.addTrueBlueNumberButton.setId(mCheckInEligiblePassengers.size());
				pvh.addTrueBlueNumberButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addTrueBlueClick(v);
					}
				});
				
				// Restore the saved selection, otherwise default by the parent activity.
				if ((mSelectedIndicies != null) && (mCheckInEligiblePassengers.size() < mSelectedIndicies.length)) {
					// The saved arrays are indexed by position among eligible passengers, and
					// size() before this passenger is added is its index. For example, the third
					// eligible passenger reads element 2.
					pvh.checkBox.setChecked(mSelectedIndicies[mCheckInEligiblePassengers.size()]);
				} else if (mParentActivityType == PARENT_SELECT_PASSENGER) {
					pvh.checkBox.setChecked(false);
				} else {
					pvh.checkBox.setChecked(true);
				}

				pvh.passengerNameText.setText(passenger.getDisplayFullName());

				String trueBlueID = passenger.getLoyaltyID();

				setLoyaltyId(pvh, trueBlueID);

				// Inserts the row just before the footer, so rows keep itinerary order between the
				// header and the footer.
				mPassengerList.addView(passengerRoot, mPassengerList.getChildCount() - 1);

				PassengerHolder holder = new PassengerHolder(passenger, pvh);
				holder.selected = pvh.checkBox.isChecked();
				pvh.checkBox.setTag(holder);
				mCheckInEligiblePassengers.add(holder);
			}
		}
		
		// Restores the holder flags from the saved arrays by position. The loop stops at the
		// shortest of the two arrays and the rebuilt list.
		if (mSelectedIndicies != null && mValidatingTrueBlueIndicies != null) {
			// Set the selected state of passengers and if they are validating TrueBlue numbers
			for (int i = 0; (i < mSelectedIndicies.length) && (i < mValidatingTrueBlueIndicies.length) && (i < mCheckInEligiblePassengers.size()); i++) {
				PassengerHolder holder = mCheckInEligiblePassengers.get(i);
				holder.selected = mSelectedIndicies[i];
				holder.validatingTrueBlue = mValidatingTrueBlueIndicies[i];
			}
		}

		setSelectAllButtonEnabled();
	}

	private void setLoyaltyId(PassengerViewHolder pvh, String trueBlueID) {
		// Passengers without a number get either the passrider label or the not-available label,
		// plus the add button or a spinner.
		if (TextUtils.isEmpty(trueBlueID)) {
			if(mNonRev) {
				pvh.trueBlueNumberText.setTextColor(getResources().getColor(R.color.blue_light));
				pvh.trueBlueNumberText.setText(getString(R.string.check_in_passenger_passrider));
			} else {
				pvh.trueBlueNumberText.setTextColor(getResources().getColor(R.color.gray));
				pvh.trueBlueNumberText.setText(getString(R.string.check_in_passenger_trueblue_number_NA));
			}

			// Uses the saved validation flag for the passenger being built, again indexed by
			// size() before the add.
			if ((mValidatingTrueBlueIndicies != null)
					&& (mCheckInEligiblePassengers.size() < mValidatingTrueBlueIndicies.length)
					&& mValidatingTrueBlueIndicies[mCheckInEligiblePassengers.size()]) {
				// Passenger is currently validating TrueBlue
				showProgressIndicator(pvh);
			} else {
				// Passenger isn't validating TrueBlue
				hideProgressIndicator(pvh);
			}
		} else {
			pvh.trueBlueNumberText.setText(getString(R.string.check_in_passenger_trueblue_number, trueBlueID));
			pvh.trueBlueNumberText.setTextColor(getResources().getColor(R.color.blue_light));
			// Passengers who already have a number cannot add another, so both the button and the
			// spinner are hidden.
			pvh.addTrueBlueNumberButton.setVisibility(View.GONE);
			pvh.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Determine if the passenger for the record locator had already checked in.
	 * @param recordLocatorAndPaxSeq passenger record locator with passenger sequence number
	 * @param legs legs of the itinerary segment
	 * @return True if the passenger for the record locator is already checked in, false otherwise.
	 */
	private boolean isPassengerCheckedIn(String recordLocatorAndPaxSeq, Collection<ItineraryLeg> legs) {
		// The first leg info that matches the passenger decides the result, even if later legs
		// differ. A passenger with no matching info counts as not checked in.
		for (ItineraryLeg leg : legs) {
			for (ItineraryPassengerLegInfo passengerLegInfo : leg.getPassengerLegInfos()) {
				if (passengerLegInfo.getItineraryPassenger().getRecordLocatorAndPassengerSequence().equals(recordLocatorAndPaxSeq)) {
					return passengerLegInfo.isCheckedIn();
				}
			}
		}

		return false;
	}
	
	/**
	 * Select all the passengers to check in. Used when the user clicks the select all button while in the select passenger view.
	 * If called when in the check in view this will select all the passengers checkboxes.
	 */
	public void selectAllPassengersToCheckIn() {
		// Selects every eligible passenger without exception, including the account holder. This
		// method does not notify the listener.
		for (PassengerHolder holder : mCheckInEligiblePassengers) {
			holder.selected = true;
			holder.passengerView.checkBox.setChecked(true);
		}
	}

	private void showProgressIndicator(PassengerViewHolder pvh) {
		pvh.addTrueBlueNumberButton.setVisibility(View.GONE);
		pvh.progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressIndicator(final PassengerViewHolder pvh) {
		pvh.addTrueBlueNumberButton.setVisibility(View.VISIBLE);
		pvh.progressBar.setVisibility(View.GONE);
	}

	private class RetainedTrueBlueNumberController {
		TrueBlueNumberDataController mController = new TrueBlueNumberDataController(getActivity());

		public RetainedTrueBlueNumberController() {
		}

		/**
		 * Marks the passenger as validating before the request starts. Continue is blocked and the
		 * saved state records the flag until a callback clears it.
		 */
		public void checkValidity(final int passengerIndex, final String number) {
			final PassengerHolder holder = mCheckInEligiblePassengers.get(passengerIndex);
			holder.validatingTrueBlue = true;
			final String passengerName = holder.passenger.getDisplayFullName();

			showProgressIndicator(holder.passengerView);

			mController.checkValidity(number, true, new TrueBlueNumberDataController.TrueBlueValidityListener() {

				@Override
				public void onSuccess() {
					// The number is stored off the main thread. onPostExecute then updates the
					// views on the main thread.
					new AsyncTask<Void, Void, Boolean>() {

						@Override
						protected Boolean doInBackground(Void... params) {
							return mController.updateTrueBlueNumber(number, holder.passenger);
						}

						@Override
						protected void onPostExecute(Boolean success) {
							// Looks the holder up again by index rather than using the captured
							// holder, so it depends on the list still having the same order.
							mCheckInEligiblePassengers.get(passengerIndex).validatingTrueBlue = false;
							
							hideProgressIndicator(holder.passengerView);

							if (getActivity() == null) {
								return;
							}

							if (success) {
								// Shows the newly saved number in place of the "add" button.
								setLoyaltyId(holder.passengerView, number);

								Toast.makeText(getActivity(),
										getActivity().getString(R.string.check_in_passenger_trueblue_added_success, passengerName),
										Toast.LENGTH_SHORT).show();
							} else {
								// The alert needs a live activity. If the fragment has been
								// detached, the failure is dropped silently.
								if (getActivity() != null) {
									JBAlert.newCustomViewInstance(getActivity(), R.string.generic_error_title,
											getActivity().getString(R.string.check_in_passenger_trueblue_save_failed, passengerName),
											R.layout.check_in_add_trueblue_dialog, R.string.OK, new DialogInterface.OnClickListener() {
												// On failure, the same input dialog is offered again
												// so the user can retry for the same passenger
												// index.
												public void onClick(DialogInterface dialog, int whichButton) {
													EditText editText = ((EditText) ((AlertDialog)dialog).findViewById(R.id.edit_text));
													setTrueBlueNumber(passengerIndex, editText.getText().toString());
												}
											},  R.string.cancel, null)
									.show(getActivity().getSupportFragmentManager(), "");
								}
							}
						}
					}.execute();
				}

				@Override
				public void onFailure(String failureReason) {
					// Clears the flag before showing the error, so Continue is no longer blocked
					// for this passenger.
					mCheckInEligiblePassengers.get(passengerIndex).validatingTrueBlue = false;
					hideProgressIndicator(holder.passengerView);

					if (getActivity() != null) {
						JBAlert.newCustomViewInstance(getActivity(), R.string.generic_error_title,
								failureReason, R.layout.check_in_add_trueblue_dialog, R.string.OK, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										EditText editText = ((EditText) ((AlertDialog)dialog).findViewById(R.id.edit_text));
										setTrueBlueNumber(passengerIndex, editText.getText().toString());
									}
								},  R.string.cancel, null)
						.show(getActivity().getSupportFragmentManager(), "");
					}
				}
			});
		}
	}

	/**
	 * passengerIndex is a position in mCheckInEligiblePassengers, so it must be within the list's
	 * bounds.
	 */
	private void setTrueBlueNumber(Integer passengerIndex, String trueBlueNumber) {
		// Created lazily so that a controller restored in onActivityCreated is reused rather than
		// replaced.
		if (mRetainedController == null) {
			mRetainedController = new RetainedTrueBlueNumberController();
		}

		mRetainedController.checkValidity(passengerIndex, trueBlueNumber);
	}

}
