package com.tellelio.detools.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashSet;

import javax.net.ssl.SSLProtocolException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SimpleJsonNetworkController provides straightforward throttled JSON retrieval functionality.
 */
public class SimpleJsonNetworkController extends SimpleNetworkController
{

	public SimpleJsonNetworkController(Context context)
	{
		super(context);
	}

	/**
	 * Given a request config object and a callback class, execute the request. Depending on the
	 * implementation, the function may simply queue the request for later execution.
	 * 
	 * @param request
	 *            The configuration object for the request to be executed.
	 * @param handler
	 *            The callback class that will be used to notify client-side code of changes to the
	 *            status of the request.
	 */
	public void startRequest(Request request, JsonNetworkResponseHandler handler)
	{
		// Narrows the handler type so callers pass JSON handlers; reportSuccess only delivers
		// results to JsonNetworkResponseHandler instances.
		super.startRequest(request, handler);
	}

	@Override
	protected AsyncHttpResponseHandler getLocalResponseHandler(final Request request)
	{
		return new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				reportStart(request);
				// Progress is reported only as 0 at start and 1 at finish; no intermediate values
				// are sent.
				reportProgress(request, 0.0f);
			}

			@Override
			public void onFinish()
			{
				reportProgress(request, 1.0f);
				// The finish report follows the final progress, so handlers see progress 1.0
				// before onFinish.
				reportFinish(request);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse)
			{
				// JSON error bodies are turned into text and handled by the String overload.
				onFailure(e, errorResponse != null ? errorResponse.toString() : null);
			}

			@Override
			public void onFailure(Throwable e, JSONArray errorResponse)
			{
				onFailure(e, errorResponse != null ? errorResponse.toString() : null);
			}

			@Override
			public void onFailure(Throwable e, String response)
			{
				// see if an exception was thrown due to an SSL error
				Exception ex = (Exception) e;
				// Walks the cause chain looking for an SSL failure. Each cause is cast to
				// Exception, so an Error anywhere in the chain throws ClassCastException.
				while (ex != null && !(ex instanceof SSLProtocolException))
				{
					ex = (Exception) ex.getCause();
				}

				// if we got one, report it here
				if (ex != null)
				{
					// The server message is dropped for SSL failures; only the exception is
					// passed.
					reportException(request, NetworkController.ERROR_SSL, null, ex);
				}
				else
				{
					reportException(request, NetworkController.ERROR_UNKNOWN, response, (Exception) e);
				}
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				// pass the result on to the handlers
				reportSuccess(request, response);
			}

			@Override
			public void onSuccess(JSONArray response)
			{
				// a top-level array is passed on as text, as the plain controller does
				reportSuccess(request, response.toString());
			}
		};
	}

	/**
	 * Used to report the text of a successful response upon its completion.
	 * 
	 * @param request
	 *            The original request.
	 * @param response
	 *            The JSON data returned by the server.
	 */
	protected void reportSuccess(Request request, JSONObject response)
	{
		// log the update
		Throttle feedControl = Throttle.getThrottle(getContext(), request);
		// The throttle time is recorded before the handlers run, even if there are none.
		feedControl.updateLastUpdateTime();

		// make sure the request has responsehandlers, then pass the result to all of them
		HashSet<NetworkResponseHandler> responseHandlers = getResponseHandlers(request, request.isFinished());
		
		// Null when no handlers are registered for this request.
		if (responseHandlers != null)
		{
			// send the result
			for (NetworkResponseHandler responseHandler : responseHandlers)
			{
				// Plain NetworkResponseHandler instances are skipped because the result is only
				// available as a JSONObject.
				if (responseHandler instanceof JsonNetworkResponseHandler)
				{
					((JsonNetworkResponseHandler) responseHandler).onSuccess(request, response);
				}
			}
		}

		// mark the request as done
		request.setIsSuccessfulOrFailure(true);
	}
}
