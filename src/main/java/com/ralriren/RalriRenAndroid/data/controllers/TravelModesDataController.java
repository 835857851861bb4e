/*
 * Fetches the user's itinerary segment from the server, stores it, and publishes results on the
 * default EventBus instead of through callbacks. The request carries user info, a date range
 * argument of 30, no extra itinerary options, and a leg limit. The success handler unwraps the
 * envelope and checks for a server error. It then writes the itinerary inside a database
 * transaction on a background thread, reads the first segment back, and records its id in
 * RalriRenConfig, or clears that id when the segment has no legs. getTravelMode and
 * updateTravelMode work only on local data and post the same DataReadyEvent with a null
 * last-update date.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.Request;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.events.TravelModesDataEvents;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interfaces with server for getting lists of travel modes for a given user.
 * <br/>
 * <b>NOTE:</b> This class relies on the event DataReadyEvent being listened to in order to
 * be given data. No direct callbacks are used.
 *
 */
public class TravelModesDataController extends BaseLoyaltyDataController {

	private static final String TAG = TravelModesDataController.class.getSimpleName();

	private static final String JSON_KEY_ENVELOPE = "GetTravelSegmentByLoyaltyResult";

	private static final String JSON_KEY_ITINERARY = "Itinerary";
	/**
	 * Sent in the request payload as NumberOfLegsToReturn.
	 */
	private static final int NUMBER_OF_LEGS_TO_RETURN = 4;

	public TravelModesDataController(Context context) {
		super(context);
	}


	/**
	 * Builds the same request as a fetch for this user and returns whatever last-update date the
	 * network controller keeps for it.
	 */
	public Date getLastUpdate(User user) {
		RalriRenRequest request = getTravelModeRequest(user);
		return getNetworkController().getLastUpdate(request);
	}

	/**
	 * Used both for fetching and for getLastUpdate, so a parameter changed here changes the
	 * request used by both. The assert only runs when assertions are enabled; otherwise a null
	 * user reaches addUserInfo.
	 */
	private RalriRenRequest getTravelModeRequest(User user) {
		assert (user != null) : "must supply a valid user to getTravelModeRequest";
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.TRAVEL_MODES);
		addUserInfo(request, user);
		addDateRange(request, 30);
		addItineraryInfoOptions(request, false);
		request.addPayloadObjectValue(null, "NumberOfLegsToReturn", NUMBER_OF_LEGS_TO_RETURN);
		return request;
	}

	private void getRemoteTravelModes(final User user, final boolean userRequested) {
		final Context context = getContext();
		final RalriRenRequest request = getTravelModeRequest(user);

		final NetworkController networkController = getNetworkController();

		// Only user-initiated fetches reset the throttle. For background refreshes a throttled
		// request ends in onThrottled, which posts nothing.
		if (userRequested) {
			networkController.resetThrottle(request);
		}
		networkController.startRequest(request, new RalriRenJsonNetworkResponseHandler() {

			@Override
			public void onStart(Request request) {
				EventBus.getDefault().post(new TravelModesDataEvents.TravelModesStartEvent());
			}

			@Override
			public void onFinish(Request request) {
				EventBus.getDefault().post(new TravelModesDataEvents.TravelModesFinishEvent());
			}

			@Override
			public void onProgress(Request request, float percentage) { /* do nothing */ }

			@Override
			public void onSuccess(Request request, JSONObject result) {
				// A missing envelope is reported as a failure with a null message. The assert
				// above it only fires when assertions are enabled.
				final JSONObject resultEnvelope = result.optJSONObject(JSON_KEY_ENVELOPE);
				assert (resultEnvelope != null) : "Server returned invalid json for the itinerary " + result.toString();
				if (resultEnvelope == null) {
					EventBus.getDefault().post(new TravelModesDataEvents.TravelModesFailureEvent(null));
				} else {
					String errorMessage = getErrorMessage(resultEnvelope);
					if (!TextUtils.isEmpty(errorMessage)) {
						EventBus.getDefault().post(new TravelModesDataEvents.TravelModesFailureEvent(errorMessage));
					} else {
						// we're going to process it in the background
						new AsyncTask<JSONObject, Void, ItinerarySegment>() {

							@Override
							protected ItinerarySegment doInBackground(JSONObject... params) {
								ItinerarySegment itinSegment = null;
								UserController userController = UserController.getInstance(context);
								// The current user is read on the background thread, so if the
								// signed-in user changed while the request was in flight, the
								// response is dropped without touching the database.
								User currentUser = userController.getUser();

								// if the user has changed, there is nothing to show
								if (currentUser == null || currentUser.getId() != user.getId()) {
									itinSegment = ItinerarySegment.EMPTY_SEGMENT;
								} else {
									final JSONObject jsonItinerary = params[0];

									// first, write everything to the database
									DatabaseHelper dbHelper = getDatabaseHelper();

									try {
										final DatabaseHelper helper = dbHelper;
										// The itinerary write runs in a single transaction; a
										// JSONException inside is logged and rethrown, so the
										// transaction rolls back.
										String itineraryId = TransactionManager.callInTransaction(helper.getConnectionSource(),
												new Callable<String>() {
													@Override
													public String call() throws Exception {
														String itineraryId;
														try {
															// The id returned here is used below to look up the
															// saved segment. On a JSONException the transaction
															// callable throws, so nothing from this itinerary is
															// committed.
															itineraryId = updateItinerary(helper, jsonItinerary);
														} catch (JSONException e) {
															itineraryId = null;
															Log.e(TAG, "Failed parsing itinerary", e);
															throw e;
														}
														return itineraryId;
													}
												});

										// getJSONArray throws when SegmentInformation is missing.
										// That is caught below and logged, itinSegment stays null,
										// and onPostExecute reports a failure even though the
										// transaction has already committed.
										JSONArray arraySegmentInfo = jsonItinerary.getJSONArray("SegmentInformation");
										if (arraySegmentInfo.length() == 0) {
											itinSegment = ItinerarySegment.EMPTY_SEGMENT;
										} else {
											// Only the first segment's Key is used. For example,
											// SegmentInformation of [{Key:"A"},{Key:"B"}] loads
											// segment "A" of the saved itinerary.
											String segmentId = arraySegmentInfo.getJSONObject(0).getString("Key");
											itinSegment = ItinerarySegment.getItinerarySegment(helper, itineraryId, segmentId);
										}

										// A null segment, one with no legs and EMPTY_SEGMENT all
										// clear the stored last segment id.
										if (itinSegment == null || itinSegment.getLegs() == null || itinSegment.getLegs().size() == 0) {
											RalriRenConfig.setLastTravelModeSegmentId(getContext(), null);
										} else {
											// we only want the last saved itinerary
											RalriRenConfig.setLastTravelModeSegmentId(getContext(), itinSegment.getId());
										}
									} catch (SQLException e) {
										// Any failure before itinSegment is assigned leaves it
										// null, and onPostExecute turns that into a failure event
										// with a null message.
										Log.e(TAG, "Failed saving itinerary", e);
									} catch (JSONException e) {
										Log.e(TAG, "Failed parsing itinerary", e);
									}
								}
								return itinSegment;
							}

							@Override
							protected void onPostExecute(ItinerarySegment itinSegment) {
								if (itinSegment == null) {
									EventBus.getDefault().post(new TravelModesDataEvents.TravelModesFailureEvent(null));
								} else {
									// post the event
                                    Date lastUpdate = networkController.getLastUpdate(request);

                                    // EMPTY_SEGMENT, from a changed user or an empty
                                    // SegmentInformation array, is sent as a null segment, so
                                    // subscribers see no data rather than a failure. lastUpdate is
                                    // read after the response was handled.
                                    EventBus.getDefault().post(new TravelModesDataEvents.DataReadyEvent(itinSegment == ItinerarySegment.EMPTY_SEGMENT ? null : itinSegment, lastUpdate));
								}

							}
						}.execute(resultEnvelope.optJSONObject(JSON_KEY_ITINERARY));

					}
				}


			}

			@Override
			public void onFailed(Request request, int errorType, String content, Throwable throwable) {
				// decypherError turns the errorType into the message carried by the failure event.
				EventBus.getDefault().post(new TravelModesDataEvents.TravelModesFailureEvent(decypherError(context, errorType)));
			}

			@Override
			public void onThrottled(Request request) { /* do nothing */ }
		});


	}

	/**
	 * Attempts to request a list of travel modes from the server and persist it into the database.
	 * <br/>
	 * <b>NOTE:</b> This class relies on the event DataReadyEvent being listened to in order to
	 * be given data. No direct callbacks are used.
	 *
	 * @param userRequested If true, the user explicity initiated the request so it should not be throttled
	 */
	public void getTravelModes(User user, boolean userRequested) {
		getRemoteTravelModes(user, userRequested);
	}

	/**
	 * Get a single segment from the database
	 */
	public void getTravelMode(final String id) {
		// queryForId gives null when no row matches, and myItinerary also stays null on an
		// SQLException. In both cases DataReadyEvent carries a null segment rather than a failure
		// event.
		new AsyncTask<Void, Void, ItinerarySegment>() {

			@Override
			protected ItinerarySegment doInBackground(Void... params) {
				final DatabaseHelper helper = getDatabaseHelper();
				ItinerarySegment myItinerary = null;
				try {
					myItinerary = helper.getItinerarySegmentDao().queryForId(id);
				} catch (SQLException e) {
					Log.e(TAG, "Failed getting segment", e);
				}


				return myItinerary;
			}

			@Override
			protected void onPostExecute(ItinerarySegment itinerarySegment) {
				EventBus.getDefault().post(new TravelModesDataEvents.DataReadyEvent(itinerarySegment, null));
			}
		}.execute();
	}

	/**
	 * Update a single travel mode
	 */
	public void updateTravelMode(final ItinerarySegment itinerarySegment) {
		// Dao.refresh reloads the given object's fields from its database row in place and does
		// not write them. The same instance is posted even when the refresh failed and was only
		// logged.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				final DatabaseHelper helper = getDatabaseHelper();
				try {
					helper.getItinerarySegmentDao().refresh(itinerarySegment);
				} catch (SQLException e) {
					Log.e(TAG, "Failed refreshing segment", e);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				EventBus.getDefault().post(new TravelModesDataEvents.DataReadyEvent(itinerarySegment, null));
			}

		}.execute();
	}

}
