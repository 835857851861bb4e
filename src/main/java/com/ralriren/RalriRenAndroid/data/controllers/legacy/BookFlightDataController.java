package com.ralriren.RalriRenAndroid.data.controllers.legacy;

import android.content.Context;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightListener;
import com.ralriren.RalriRenAndroid.data.controllers.FareType;
import com.ralriren.RalriRenAndroid.data.controllers.RalriRenDataController;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.NetworkResponseHandler;
import com.tellelio.detools.network.Request;
import com.tellelio.detools.network.SimpleNetworkController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The older screens' flight search: asks the booking site (the config's BOOK_FLIGHT feed) for the
 * results page of a search, keeping the site's session cookies in the network controller's cookie
 * store so the page opened next continues that session. (The Kotlin interface of the newer booking
 * took this class's name in `data.controllers`.) Kept across a configuration change by its
 * activity, which sets its listener again.
 */
public class BookFlightDataController extends RalriRenDataController {

	private final User mUser;
	private BookFlightListener mListener;

	public BookFlightDataController(Context context, User user) {
		super(context);
		mUser = user;
		// The site answers a page, not JSON: a plain controller, which keeps the session's cookies.
		final SimpleNetworkController networkController = new SimpleNetworkController(getContext());
		networkController.setTrackCookies(true);
		setNetworkController(networkController);
	}

	/** The listener of the search running or to come; null drops the answer of one still running. */
	public void setRetainedBookFlightListener(BookFlightListener listener) {
		mListener = listener;
	}

	/** Searches the booking site for the flights the builder describes. */
	public void bookFlight(BookFlightRequestBuilder builder) {
		final RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.BOOK_FLIGHT);
		// Dates are sent day first, so 5 March 2024 is 05-03-2024.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		request.addParam("numAdults", Integer.toString(builder.mAdults));
		request.addParam("numChildren", Integer.toString(builder.mKids));
		request.addParam("numInfants", Integer.toString(builder.mInfants));
		request.addParam("departureAirportCode", builder.mOriginAirport.getCode());
		request.addParam("returnAirportCode", builder.mDestinationAirport.getCode());
		request.addParam("journeySpan", builder.mRoundTrip ? "RT" : "OW");
		request.addParam("jbBookerCurrency-flights", FareType.DOLLARS == builder.mFareType ? "usd" : "tb");
		request.addParam("startDate", dateFormat.format(builder.mDepartDate));
		if (builder.mRoundTrip && null != builder.mReturnDate) {
			request.addParam("endDate", dateFormat.format(builder.mReturnDate));
		}
		if (null != mUser) {
			request.addParam("LoyaltyID", mUser.getTrueBlueNumber());
		}
		send(request);
	}

	/** Sends again, at the URL the site's message named, a search the site asked to confirm. */
	public void confirm(String url) {
		final Request request = new Request();
		request.setUrl(url);
		send(request);
	}

	private void send(final Request request) {
		// A search is always sent, even one just like the last.
		getNetworkController().resetThrottle(request);
		getNetworkController().startRequest(request, new NetworkResponseHandler() {
			@Override
			public void onStart(Request request) {}

			@Override
			public void onThrottled(Request request) {}

			@Override
			public void onProgress(Request request, float percent) {}

			@Override
			public void onFinish(Request request) {}

			@Override
			public void onSuccess(Request request, String result) {
				if (null != mListener) {
					mListener.onSuccess(request.getUrl(), result);
				}
			}

			@Override
			public void onFailed(Request request, int status, String message, Throwable throwable) {
				if (null != mListener) {
					// The site's own message when its answer names one, no connection's, else none
					// (the screen shows its generic message).
					JSONObject error = null;
					try {
						error = new JSONObject(message).optJSONObject("error");
					} catch (Exception e) {
						// not the site's error body
					}
					mListener.onMessage(null, null != error ? error.optString("message")
							: NetworkController.ERROR_NO_NETWORK == status ? getContext().getString(R.string.no_connectivity_error) : null);
				}
			}
		});
	}

	/** The search: trip type, airports, dates, travellers and fare type; every setter returns this. */
	public static class BookFlightRequestBuilder {
		private boolean mRoundTrip = true;
		private Airport mOriginAirport;
		private Airport mDestinationAirport;
		private Date mDepartDate;
		private Date mReturnDate;
		private int mAdults;
		private int mKids;
		private int mInfants;
		private FareType mFareType = FareType.DOLLARS;

		public BookFlightRequestBuilder setRoundTrip(boolean roundTrip) {
			mRoundTrip = roundTrip;
			return this;
		}

		public BookFlightRequestBuilder setOriginAirport(Airport airport) {
			mOriginAirport = airport;
			return this;
		}

		public BookFlightRequestBuilder setDestinationAirport(Airport airport) {
			mDestinationAirport = airport;
			return this;
		}

		public BookFlightRequestBuilder setDepartDate(Date date) {
			mDepartDate = date;
			return this;
		}

		public BookFlightRequestBuilder setReturnDate(Date date) {
			mReturnDate = date;
			return this;
		}

		public BookFlightRequestBuilder setAdults(int adults) {
			mAdults = adults;
			return this;
		}

		public BookFlightRequestBuilder setKids(int kids) {
			mKids = kids;
			return this;
		}

		public BookFlightRequestBuilder setInfants(int infants) {
			mInfants = infants;
			return this;
		}

		public BookFlightRequestBuilder setFareType(FareType fareType) {
			mFareType = fareType;
			return this;
		}
	}
}
