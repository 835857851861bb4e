/*
 * Sends an HTTP request, whose URL comes from a URLBuilder, through a ServiceRequestor and passes
 * the outcome to a Callback. Subclasses store a verb and an optional body with setRequestParams.
 * execute and executeImmediate turn these into mVerb and body through setParams, build the URL,
 * create a fresh requestor and fetch. execute either runs on an AsyncTask and delivers the result
 * through processResponse, or fetches inline; executeImmediate returns the JSON or throws the
 * requestor's error. The shared requestor field is where processResponse reads the error, so it
 * must hold the requestor that produced the response.
 */
package com.torreria.net.tasks;

import android.os.AsyncTask;

import com.torreria.net.requestor.PIError;
import com.torreria.net.url.URLBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.MalformedURLException;

import org.json.JSONObject;

/**
 * This class serves as the base task for core functionality.
 *
 * @deprecated This class should not be instantiated directly.
 */
@Deprecated
public abstract class BasePITask {

	/**
	 * Reported through onPIError when the requestor reports no error but the response is null.
	 */
	public static final String GENERIC_ERROR_MESSAGE = "Something happened during search. Please try again later.";

	protected boolean asynchronous;
	private String mVerb;

	@Retention(RetentionPolicy.SOURCE)
	public @interface HTTPVerb{} 

	public static final String GET = "GET";
	public static final String POST = "POST";
	public static final String PUT = "PUT";
	public static final String DELETE = "DELETE";

	protected ServiceRequestor requestor;
	private String[] params;
	private String body;

	private final Callback mCallback;


	/**
	 * Passes the request error, or the JSONObject response, to the callback
	 */
	protected void processResponse(JSONObject response) {
		// An error from the requestor wins over any response, so this must be the requestor that
		// did the fetch.
		PIError piError = requestor.getError();
		if (piError != null) {
			mCallback.onPIError(piError);
			return;
		}
		if (response == null) {
			mCallback.onPIError(new PIError(GENERIC_ERROR_MESSAGE));
		} else {
			mCallback.onComplete(response);
		}
	}

	private final URLBuilder urlBuilder;



	/**
	 * Leaves mCallback null; requestor stays unset until an execute method assigns one.
	 */
	public BasePITask(URLBuilder urlbuilder) {
		this.urlBuilder = urlbuilder;
		this.mCallback = null;
	}

	public BasePITask(Callback callback, URLBuilder urlbuilder) {
		this.mCallback = callback;
		this.urlBuilder = urlbuilder;

		this.requestor = new ServiceRequestor(urlbuilder);

		if (callback == null) {
			throw new IllegalArgumentException("Point Inside APICallBack bust not be null");
		}
	}

	/**
	 * Sets the values for verb and body based on any parameters set by children
	 */
	private void setParams() {

		// Null or empty params leave mVerb and body as they were, for example a verb set through
		// verb(). {"POST", "{...}"} sets both fields, while {"GET"} sets only mVerb and body keeps
		// its earlier value.
		if (params != null && params.length != 0) {

			mVerb = params[0];

			if (mVerb.equals(POST)) {
				// A POST needs a non-null second element, so {"POST"} and {"POST", null} both
				// throw.
				if (params.length == 1 || params[1] == null) {
					throw new IllegalArgumentException("MUST SPECIFY POST BODY");
				}
				body = params[1];
			}
		}
	}


	public BasePITask asynchronous(boolean isAsynchronous) {
		asynchronous = isAsynchronous;
		return this;
	}

	public BasePITask execute() {
		setParams();

		if (asynchronous) {

			// Copied before the task starts, so the background thread uses the values in place at
			// this call.
			final String finalVerb = mVerb;
			final String finalBody = body;

			new AsyncTask<String, Void, JSONObject>() {

				private ServiceRequestor runRequestor;


				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						// A MalformedURLException is only printed, and the request still goes
						// ahead.
						getUrlBuilder().build();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					// Each run keeps its own requestor; the shared field is replaced on every run
					// and again when that run's result is delivered.
					runRequestor = new ServiceRequestor(getUrlBuilder());
					requestor = runRequestor;
				}

				@Override
				protected JSONObject doInBackground(String... params) {
					return runRequestor.fetchSearchResponse(finalVerb, finalBody);
				}

				@Override
				protected void onPostExecute(JSONObject result) {
					super.onPostExecute(result);

					// Set again before processResponse because another run may have replaced the
					// shared field since onPreExecute.
					requestor = runRequestor;
					processResponse(result);
				}

			}.execute();
		}
		// run synchronously
		else {
			try {
				getUrlBuilder().build();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			requestor = new ServiceRequestor(getUrlBuilder());
			// process the result right away
			processResponse(requestor.fetchSearchResponse(mVerb, body));
		}
		return null;
	}

	public JSONObject executeImmediate() throws PIError {

		setParams();

		try {
			getUrlBuilder().build();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		requestor = new ServiceRequestor(getUrlBuilder());

		JSONObject jsonObject = requestor.fetchSearchResponse(mVerb, body);

		//check to see if there was an error
		PIError piError = requestor.getError();
		// Unlike processResponse, a null response with no error is returned as null and not turned
		// into GENERIC_ERROR_MESSAGE.
		if (piError != null) {
			throw piError;
		}

		return jsonObject;

	}

	public BasePITask verb(@HTTPVerb String verb) {
		mVerb = verb;
		return this;
	}


	public Callback getCallBack() {
		return mCallback;
	}

	public ServiceRequestor getRequestor() {
		return requestor;
	}

	public URLBuilder getUrlBuilder() {
		return urlBuilder;
	}

	public String getVerb() {
		// Reports POST when no verb has been set, though setParams itself gives mVerb no default.
		return mVerb == null ? POST : mVerb;
	}

	/**
	 * Stored as given and read only when an execute method calls setParams. Index 0 is the verb
	 * and index 1 is the body.
	 */
	protected void setRequestParams(String... params) {
		this.params = params;
	}

	/**
	 * Callback methods invoked with the result of a request
	 */
	public static class Callback implements APICallBack {

		@Override
		public void onComplete(JSONObject response) {}

		@Override
		public void onPreExecute() {}

		@Override
		public void onPIError(PIError e) {}
	}

	/**
	 * Callback gives empty bodies for every method, so callers override only the events they need.
	 */
	interface APICallBack {
		void onComplete(JSONObject response);

		void onPreExecute();
		void onPIError(PIError e);
	}

}
