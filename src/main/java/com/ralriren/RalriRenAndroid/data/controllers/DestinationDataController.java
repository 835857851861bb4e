/*
 * Serves destination data for an airport code in two stages: getDestinationData reads any stored
 * Destination on a background task and reports it, then calls updateDestination to fetch fresh
 * data from the network. When the response has no service error, each element of the destinations
 * array is saved on its own background task inside its own transaction. That save replaces the
 * destination's do, see and eat details. Each saved destination is then reported separately. A
 * listener may therefore receive onSuccess several times per call: once for the stored copy and
 * once per fetched destination, besides onError and onFinish from the network callbacks.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.Destination;
import com.ralriren.RalriRenAndroid.data.model.DestinationDetail;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * DestinationDataController is the controller interface for Destination model object.
 *
 */
public class DestinationDataController extends RalriRenDataController {
    
	private static final String TAG = DestinationDataController.class.getSimpleName();
	
	 /**
	  * Callbacks for one destination lookup; onSuccess is not a final signal, since it can fire
	  * for the stored copy and again for each destination in the network response.
	  */
	 public interface DestinationDataListener {
	        void onSuccess(Destination destination);
	        void onError(String errorMessage);
	        void onFinish();
	    }

	public DestinationDataController(Context context) {
		super(context);
	}
	
	/**
	 * If no destination is stored for the code, the read produces no callback, and only the
	 * network update can report anything.
	 */
	public void getDestinationData(final String airportCode, final DestinationDataListener listener) {
		// Check DB for any previous responses.
		new AsyncTask<Void, Void, Destination>() {
			@Override
			protected Destination doInBackground(Void... params) {
				return Destination.get(getDatabaseHelper(), airportCode);
			}

			@Override
			protected void onPostExecute(Destination result) {
				// If there is a result, notify the listener.
				if (listener != null && result != null) {
					listener.onSuccess(result);
				}
			}
		}.execute();

		// The network update starts right after the database read is launched, without waiting for
		// its result.
		updateDestination(airportCode, listener);
	}

	/**
	 * The listener must be non-null, because onFinish and onFailed call it without a null check;
	 * only the success path checks it.
	 */
	public void updateDestination(String airportCode, final DestinationDataListener listener) {
		// Create the request object for the service call.
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.DESTINATION);
		request.addPayloadObjectValue(null, "AirportCode", airportCode);

		// Make the request and parse the response.
		getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
			@Override
			public void onStart(Request request) {

			}

			@Override
			public void onProgress(Request request, float progress) {

			}

			@Override
			public void onFinish(Request request) {
				listener.onFinish();
			}

			@Override
			public void onFailed(Request request, int errorType, String content, Throwable e) {
				// The numeric error type is turned into a message through decypherError, using the
				// current context.
				listener.onError(decypherError(getContext(), errorType));
			}

			@Override
			public void onSuccess(Request request, final JSONObject data) {
				// Missing keys or wrongly typed values throw JSONException, which is only logged,
				// so the listener gets neither onSuccess nor onError from this parse.
				try {
					// Only notify the error if an error was detected.
					JSONObject root = data.getJSONObject("GetAirportResult");
					// A non-empty message from getErrorMessage marks a service error, and in that
					// case nothing is parsed or stored.
					String error = getErrorMessage(root);
					// On a service error onError is called, so the error text
					// reaches the listener.
					if (!TextUtils.isEmpty(error)) {
						if (listener != null) {
							listener.onError(error);
						}
					}
					// Parse destination array.
					else {
						JSONObject airport = root.getJSONObject("AirportContent");
						// One host value from the airport content is passed to every destination
						// created below.
						final String host = airport.getString("host");
						JSONArray destinations = airport.getJSONArray("destinations");
						for (int i = 0; i < destinations.length(); i++) {
							final JSONObject destinationJson = destinations.getJSONObject(i);
							// One task per array element; for example, three destinations give
							// three tasks, three transactions and up to three onSuccess calls.
							new AsyncTask<Void, Void, Destination>() {
								@Override
								protected Destination doInBackground(Void... params) {
									// Create a transaction for all of the database operations.
									final DatabaseHelper helper = getDatabaseHelper();
									Destination destination = null;
									try {
										// Creating the destination, deleting its old details and
										// inserting new ones share one transaction; an
										// SQLException is logged and leaves destination null, so
										// the listener is not notified for that element.
										destination = TransactionManager.callInTransaction(helper.getConnectionSource(),
										        new Callable<Destination>() {
											        @Override
											        public Destination call() throws Exception {
												        Destination destination = Destination.createFromJson(helper, destinationJson, host);
												        // Old details are deleted before new ones are
												        // inserted, so repeated fetches do not pile up rows;
												        // the type codes passed below are 0 for do, 1 for
												        // see and 2 for eat.
												        if (destination != null) {
													        // Clean out previous destination details.
													        DestinationDetail.deleteAllForDestination(helper, destination);
													        // Create new destination details based on retrieved destination.
													        parseDetailArray(destinationJson.optJSONArray("destinationDo"), 0, destination, helper);
													        parseDetailArray(destinationJson.optJSONArray("destinationSee"), 1, destination, helper);
													        parseDetailArray(destinationJson.optJSONArray("destinationEat"), 2, destination, helper);
													        destination.refresh(helper);
												        }
												        
												        return destination;
											        }
										        });
									} catch (SQLException e) {
										Log.d(TAG, "Could not create destination JSON.", e);
									}
									return destination;
								}

								@Override
								protected void onPostExecute(Destination result) {
									if (listener != null && result != null) {
										listener.onSuccess(result);
									}
								}
							}.execute();
						}
					}
				} catch (JSONException e) {
					Log.d(TAG, "Could not parse destination JSON.", e);
				}

			}

			@Override
			public void onThrottled(Request request) {

			}
		});
	}

	/**
	 * A null array is ignored and entries that are not JSON objects are skipped; every detail
	 * written by one call gets the same type code, and the created objects are not returned.
	 */
	private void parseDetailArray(JSONArray detailArray, int type, Destination destination, DatabaseHelper helper) {
		if (detailArray != null) {
			for (int i = 0; i < detailArray.length(); i++) {
				JSONObject destinationDetailJson = detailArray.optJSONObject(i);
				if (destinationDetailJson != null) {
					DestinationDetail.createFromJson(helper, destinationDetailJson, type, destination);
				}
			}
		}
	}
}
