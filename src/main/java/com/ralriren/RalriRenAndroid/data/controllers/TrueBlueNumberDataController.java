/*
 * Checks a loyalty number with the server and stores a number on a passenger record. checkValidity
 * sends the number as the TrueBlueNumber parameter and reports through TrueBlueValidityListener.
 * It calls onSuccess only when IsTrueBlueNumberValidResult has IsTrueBlueInformationValid set to
 * true, and onFailure with a message in every other case. updateTrueBlueNumber runs its database
 * write on the caller's thread.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;

import com.tellelio.detools.network.Request;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import org.json.JSONObject;

/**
 * Interfaces with server for getting TrueBlue validity
 */
public class TrueBlueNumberDataController extends RalriRenDataController {

	public interface TrueBlueValidityListener {
		public void onSuccess();

		public void onFailure(String message);
	}

	public TrueBlueNumberDataController(Context context) {
		super(context);
	}

	/**
	 * Check if the given trueBlueNumber is valid
	 */
	public void checkValidity(final String trueBlueNumber, boolean userRequested, final TrueBlueValidityListener validityListener) {
		RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.TRUE_BLUE_VALIDITY);
		request.addParam("TrueBlueNumber", trueBlueNumber);

		// Only user-initiated checks reset the throttle. A throttled request reaches onThrottled,
		// which never calls the listener.
		if (userRequested) {
			getNetworkController().resetThrottle(request);
		}

		getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
			@Override
			public void onStart(Request request) {

			}

			@Override
			public void onFinish(Request request) {

			}

			@Override
			public void onProgress(Request request, float percentage) {

			}

			@Override
			public void onFailed(Request request, int errorType, String content, Throwable throwable) {
				if (validityListener != null) {
					// Network failures pass decypherError's message for errorType, not the
					// invalid-number text.
					validityListener.onFailure(decypherError(getContext(), errorType));
				}
			}

			@Override
			public void onThrottled(Request request) {

			}

			@Override
			public void onSuccess(Request request, JSONObject data) {
				if (data != null) {
					JSONObject result = data.optJSONObject("IsTrueBlueNumberValidResult");
					// optBoolean returns false when the key is missing, so an absent flag counts
					// as invalid and yields the invalid-number message formatted with the number.
					// A null listener is checked on every branch, so nothing is called without
					// one.
					if (validityListener != null && result != null && result.optBoolean("IsTrueBlueInformationValid")) {
						validityListener.onSuccess();
					} else if (validityListener != null) {
						validityListener.onFailure(getContext().getString(R.string.check_in_passenger_trueblue_invalid, trueBlueNumber));
					}
				} else if (validityListener != null) {
					validityListener.onFailure(getContext().getString(R.string.check_in_passenger_trueblue_invalid, trueBlueNumber));
				}
			}
		});
	}

	/**
	 * Update the trueBlueNumber for the given passenger. will commit to db synchronously
	 */
	public boolean updateTrueBlueNumber(String trueBlueNumber, ItineraryPassenger passenger) {
		// The loyalty ID is set on the passed object before saving, so the in-memory passenger
		// holds the new number even when the save returns false.
		passenger.setLoyaltyID(trueBlueNumber);
		return ItineraryPassenger.updateItineraryPassenger(getDatabaseHelper(), passenger);
	}
}
