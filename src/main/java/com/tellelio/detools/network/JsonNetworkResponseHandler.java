package com.tellelio.detools.network;

import org.json.JSONObject;

/**
 * Abstract extension of the {@link NetworkResponseHandler} interface that handles JSON responses.
 */
public abstract class JsonNetworkResponseHandler implements NetworkResponseHandler
{

	/**
	 * Left empty so JSON handlers only need to implement the JSONObject overload; string results
	 * are dropped.
	 */
	@Override
	public void onSuccess(Request request, String response)
	{
		// JSON responses are delivered through onSuccess(Request, JSONObject).
	}

	/**
	 * This is the counterpart of {@link #onSuccess(Request, String)} that lets the client work with the JSONObject
	 * of the response body.
	 * 
	 * @param request The Request that has returned data.
	 * @param response The response as a JSONObject.
	 */
	public abstract void onSuccess(Request request, JSONObject response);

}
