/*
 * Talks to the check-in service for a booked itinerary in two steps. getCheckInStatus asks whether
 * a segment can be checked in, writes the returned legs to the local database on a background
 * thread and re-reads the segment. checkInPassengers posts the chosen passengers and then marks
 * their leg records as checked in. Each request goes through the shared NetworkController, and its
 * handler unwraps a named result envelope and treats a missing envelope or a non-empty error
 * message as failure. Only after that does it start an AsyncTask for the database work, and
 * listeners, which may be null, are called from the handler or from onPostExecute, not from
 * doInBackground.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.Request;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.Address;
import com.ralriren.RalriRenAndroid.data.CheckIn;
import com.ralriren.RalriRenAndroid.data.CheckInPassenger;
import com.ralriren.RalriRenAndroid.data.Passport;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInDataController extends BaseLoyaltyDataController {

	/**
	 * The status reply keeps its result under the first key and its legs array under the
	 * Itineraries key, while the check-in reply keeps its result under the second key.
	 */
	private static final String JSON_KEY_ENVELOPE 			  = "GetItinerariesEligibleForCheckInNowResult";
	private static final String JSON_KEY_CHECK_IN_CUSTOMERS_RESULT = "CheckInCustomersResult";
	private static final String JSON_KEY_ITINERARIES 		  = "Itineraries";
	
	private static final String TAG = CheckInDataController.class.getSimpleName();
	
	/**
	 * On success the listener gets the refreshed segment and the time the network controller
	 * reports as its last update for that request; on failure it gets either text from
	 * decypherError or null.
	 */
	public interface CheckInStatusDataListener {
		void onCheckInStatusDataReady(ItinerarySegment itinerarySegment, Date queryResponseServerTime);
		void onCheckInStatusFailure(String errors);
	}
	public interface CheckInListener {
		
		/**
		 * the check-in request succeeded
		 */
		void onCheckedIn();
		
		/**
		 * there was an error with the checkin request
		 */
		void onCheckInFailure();
	}
	
	public CheckInDataController(Context context) {
		super(context);
	}
	
	/**
	 * Fetch up to date check in details for the provided itinerary segment.
	 * 
	 * @param user the current RalriRen user which is most likely logged in.
	 * @param itinerarySegment the ItinerarySegment to check
	 * @param refetchCheckInStatus resets the request throttle before fetching
	 * @param listener async callback
	 */
	public void getCheckInStatus(final User user, final ItinerarySegment itinerarySegment, boolean refetchCheckInStatus, final CheckInStatusDataListener listener) {
		
		// The booking is identified by record locator, the segment's initial departure airport and
		// the primary passenger's names, with the first name taken from getRawFirstName.
		final RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.CAN_CHECK_IN);
		request.addPayloadObjectValue(null, "RecordLocator", itinerarySegment.getItinerary().getRecordLocator());
		request.addPayloadObjectValue(null, "DepartureCity", itinerarySegment.getInitialDepartureAirport().getCode());
		
		ItineraryPassenger primaryPassenger = itinerarySegment.getItinerary().getPrimaryPassenger();
		request.addPayloadObjectValue(null, "FirstName", primaryPassenger.getRawFirstName());
		request.addPayloadObjectValue(null, "LastName", primaryPassenger.getLastName());
		
		final NetworkController networkController = getNetworkController();
		// onThrottled below is empty, so a throttled request gives the listener no callback at
		// all; passing true resets the throttle so that the request is sent.
		if (refetchCheckInStatus) {
			networkController.resetThrottle(request);
		}
		
		networkController.startRequest(request, new RalriRenJsonNetworkResponseHandler() {

            @Override
            public void onStart(Request request) {}

            @Override
            public void onFinish(Request request) {}

            @Override
            public void onProgress(Request request, float progress) {}
            
            /**
             * Network call failed for some reason (no network?, timeout?, server error?)
             */
            @Override
			public void onFailed(Request request, final int errorType, String content, final Throwable error) {
                Log.e(TAG, "error checking for check-in eligibility", error);
                if (listener != null) {
                	// Only network failures carry a message from decypherError; the envelope and
                	// error-message failures below pass null.
                	listener.onCheckInStatusFailure(decypherError(getContext(), errorType));
                }
			}

			/**
			 * Network call succeeded
			 */
			@Override
			public void onSuccess(Request request, final JSONObject json) {
				JSONObject jsonCheckStatusResult = json.optJSONObject(JSON_KEY_ENVELOPE);

				// The assert fires only when assertions are enabled, so the null check below is
				// what handles a missing envelope in normal runs.
				assert (jsonCheckStatusResult != null) : "Server returned invalid json for the itinerary " + json.toString();
				
				if (jsonCheckStatusResult == null) {
					if (listener != null) {
						listener.onCheckInStatusFailure(null);
					}
				} else {
					// Any non-empty text from getErrorMessage counts as failure, even though the
					// HTTP call itself succeeded.
					String errors = getErrorMessage(jsonCheckStatusResult);
					if (!TextUtils.isEmpty(errors)) {
						if (listener != null) {
							listener.onCheckInStatusFailure(null);
						}
					} else {
						// kick off a background process to parse result and store it to DB
						new AsyncTask<JSONArray, Void, Boolean>() {
							@Override
							protected Boolean doInBackground(JSONArray... params) {
								boolean success = false;
								// check the user has not changed
								final User currentUser = UserController.getInstance(getContext()).getUser();
								// update contents of db if user is unchanged
								if ((user == null && currentUser == null) || (user != null && currentUser != null && java.util.Objects.equals(currentUser.getId(), user.getId()))) { 
									final JSONArray jsonLegs = params[0];
									final DatabaseHelper helper = getDatabaseHelper();
									try {
										// process parsed data
										if (jsonLegs != null) {
											final int len = jsonLegs.length();
											// All legs are stored in one transaction, so the
											// stored itinerary is never left half updated. A
											// JSONException is rethrown from inside the callable,
											// so the transaction rolls back and the result is
											// false.
											success = TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Boolean>() {
									             public Boolean call() throws Exception {
									            	 try {
									            		 for (int i = 0; i < len; i++) {
										            		 final JSONObject jsonLeg = jsonLegs.getJSONObject(i);
										            		 updateItinerary(helper, jsonLeg);
										            	 }
									            	 } catch (JSONException e) {
									            		 Log.e(TAG, "Failed parsing eligible legs json", e);
									            		 throw e;
									            	 }
									            	 return true;
									             }
									         }).booleanValue();
										}
										
										// reread the itinerary to get updated checkin details
										helper.getItinerarySegmentDao().refresh(itinerarySegment);
										
									} catch (SQLException e) {
										// An SQLException from either the transaction or the
										// refresh ends in failure; a JSONException rethrown from
										// the callable is handled as the comment above describes.
										Log.e(TAG, "Failed saving itinerary", e);
										success = false;
									} 
								}
								return success;
							}
							@Override
							protected void onPostExecute(Boolean success) {
								if (listener != null) {
									if (success) {
										// The time is read after the database work, from the same
										// request object that was started.
										final Date lastUpdate = networkController.getLastUpdate(request);
										listener.onCheckInStatusDataReady(itinerarySegment, lastUpdate);
									} else {
										listener.onCheckInStatusFailure(null);
									}
								}
							}
						}.execute(jsonCheckStatusResult.optJSONArray(JSON_KEY_ITINERARIES));
					}
				}
			}

			@Override
			public void onThrottled(Request request) {}
			
		});
	}
	
	/**
	 * Checks in the passengers listed on the {@link CheckIn}
	 * @param checkIn the CheckIn we're interested in checking in
	 * @param listener a {@link CheckInListener} to report results to
	 */
	public void checkInPassengers(final CheckIn checkIn, final CheckInListener listener) {
		// The booking is identified by the first check-in passenger's names, the record locator
		// and the first check-in leg's departure airport, while every passenger to check in goes
		// into CustomersToCheckIn.
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.CHECK_IN);
		CheckInPassenger checkInPassenger = checkIn.getFirstCheckInPassenger();
		request.addPayloadObjectValue(null, "LastName", checkInPassenger.getLastName());
		request.addPayloadObjectValue(null, "FirstName", checkInPassenger.getFirstName());
		request.addPayloadObjectValue(null, "RecordLocator", checkIn.getItineraryRecordLocator());
		request.addPayloadObjectValue(null, "DepartureCity", checkIn.getFirstCheckInItineraryLeg().getDepartureAirport().getCode());
		
		try {
			request.addPayloadObjectValue(null, "CustomersToCheckIn", getCheckInPassengersPostData(checkIn));
		} catch (JSONException e) {
			// A JSONException while building the passenger array reports failure and returns
			// before any request is started.
			Log.d(TAG, "Failed to add passengers to CheckIn request payload.", e);
			
			if (listener != null) {
				listener.onCheckInFailure();
			}
			
			return;
		}
		
		NetworkController networkController = getNetworkController();
		networkController.startRequest(request, new RalriRenJsonNetworkResponseHandler() {

            @Override
            public void onStart(Request request) {}

            @Override
            public void onFinish(Request request) {}

            @Override
            public void onProgress(Request request, float progress) {}
            
            /**
             * Network call failed for some reason (no network?, timeout?, server error?)
             */
            @Override
			public void onFailed(Request request, final int errorType, String content, final Throwable error) {
                Log.d(TAG, "Failed to check in passengers.", error);
                if (listener != null) {
                	listener.onCheckInFailure();
                }
			}

			/**
			 * Network call succeeded
			 */
			@Override
			public void onSuccess(Request request, final JSONObject json) {
				// Same envelope and error handling as getCheckInStatus, but under the check-in
				// result key, and every failure calls onCheckInFailure with no message.
				JSONObject jsonCheckStatusResult = json.optJSONObject(JSON_KEY_CHECK_IN_CUSTOMERS_RESULT);

				assert (jsonCheckStatusResult != null) : "Server returned invalid json for the itinerary " + json.toString();
				
				if (jsonCheckStatusResult == null) {
					if (listener != null) {
						listener.onCheckInFailure();
					}
				} else {
					String errors = getErrorMessage(jsonCheckStatusResult);
					if (!TextUtils.isEmpty(errors)) {
						if (listener != null) {
							listener.onCheckInFailure();
						}
					} else {
						// kick off a background process to update the checkedin status of the 
						// itinerary passenger leg info objects
						new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								// Every leg of the CheckIn is walked, and only leg records whose
								// passenger the CheckIn contains are flagged. Each record is saved
								// by its own update call rather than in one transaction.
								Collection<ItineraryLeg> legs = checkIn.getCheckInItineraryLegs();
								for (ItineraryLeg leg : legs) {
									Collection<ItineraryPassengerLegInfo> passInfos = leg.getPassengerLegInfos();
									if (passInfos != null) {
										for (ItineraryPassengerLegInfo passInfo : passInfos) {
											if (checkIn.containsPassenger(passInfo.getItineraryPassenger())) {
												passInfo.setCheckedIn(true);
												passInfo.update(getDatabaseHelper());
											}
										}
									}
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								if (listener != null) {
									// onCheckedIn is reported once the loop finishes, because the
									// background task has no failure path of its own.
									listener.onCheckedIn();
								}
							}
							
						}.execute();
					}
				}
			}

			@Override
			public void onThrottled(Request request) {}
			
		});
	}
	
	/**
	 * Creates the CheckIn request API post data based on the provided CheckIn
	 * @param checkIn	the CheckIn to pull data from 
	 * @return	the request post data
	 * @throws JSONException
	 */
	private JSONArray getCheckInPassengersPostData(CheckIn checkIn) throws JSONException {
		// Builds one object per check-in passenger, in the order getCheckInPassengers returns
		// them; an empty collection gives an empty array.
		JSONArray checkInCustomersJsonArray = new JSONArray();
		
		JSONObject checkInCustomerJson;
		for (CheckInPassenger checkInPassenger : checkIn.getCheckInPassengers()) {
			checkInCustomerJson = new JSONObject();
			
			checkInCustomerJson.put("CustomerSequence", checkInPassenger.getPassengerSequence());
			checkInCustomerJson.put("TrueBlueNumber", checkInPassenger.getLoyaltyID());
			checkInCustomerJson.put("RedressNumber", checkInPassenger.getRedressNumber());
			
			// include passport and address information for international flights
			if (checkIn.isInternationalCheckIn()) {
				
				// Passport and address data go only into international check-ins, and each is left
				// out, not sent as null, when the passenger has none.
				Passport passport = checkInPassenger.getPassport();
				if (passport != null) {
					JSONObject jsonPassport = new JSONObject();

					jsonPassport.put("HolderFirstName", passport.getFirstName());
					jsonPassport.put("HolderLastName", passport.getLastName());
					// Gender 0 is sent as M and any other value as F, so 1 becomes F.
					jsonPassport.put("HolderGender", passport.getGender() == 0 ? "M" : "F");
					jsonPassport.put("HolderBirthDate", DateUtils.getRequestDateString(passport.getBirthDate()));
					jsonPassport.put("HolderNationality", passport.getNationality());
					jsonPassport.put("DocumentNumber", passport.getDocumentNumber());
					jsonPassport.put("ExpiryDate", DateUtils.getRequestDateString(passport.getExpireDate()));
					jsonPassport.put("IssuingCountry", passport.getIssuingCountry());

					checkInCustomerJson.put("Passport", jsonPassport);
				}
				
				// getAddressJson returns null for a missing address, which is how a field is
				// skipped here.
				JSONObject jsonResidentialAddress = getAddressJson(checkInPassenger.getResidentialAddress());
				if (jsonResidentialAddress != null) {
					checkInCustomerJson.put("ResidentialAddress", jsonResidentialAddress);
				}
				
				JSONObject jsonDestinationAddress = getAddressJson(checkInPassenger.getDestinationAddress());
				if (jsonDestinationAddress != null) {
					checkInCustomerJson.put("DestinationAddress", jsonDestinationAddress);
				}
			}
			checkInCustomersJsonArray.put(checkInCustomerJson);
		}
		return checkInCustomersJsonArray;
	}
	
	/**
	 * Converts the passed JBAndroid {@link Address} to POSTable JSON
	 * @param address the Address to convert
	 * @return the JSON
	 * @throws JSONException
	 */
	private JSONObject getAddressJson(Address address) throws JSONException {
		JSONObject json;
		// A null address gives null, which the caller reads as "leave this field out".
		if (address == null) {
			json = null;
		} else {
			json = new JSONObject();
			json.put("AddressLine", address.getStreet());
			json.put("City", address.getCity());
			json.put("StateOrProvince", address.getStateProvince());
			json.put("ZipCode", address.getZipPostal());
			json.put("CountryCode", address.getCountryCode());
		}
		return json;
	}

}
