package com.tellelio.detools.network;

import java.util.Date;

/**
 * NetworkController interface that must be implemented by any component that allows a client to launch HTTP requests that are throttled/
 * have a store-and-forward approach. The NetworkController is responsible for handling incoming request data and translating it to server-side requests.
 */
public interface NetworkController
{
	/**
	 * A constant representing the intent to refer to an unknown error type.
	 */
	public static final int ERROR_UNKNOWN = -1;
	
	/**
	 * A constant meaning that there is no network error.
	 */
	public static final int ERROR_NONE = 0;

	/**
	 * A constant referencing the error code for device not having a network connection
	 */
	public static final int ERROR_NO_NETWORK = 1;

	/**
	 * A constant referencing the error code for network connection timing out
	 */
	public static final int ERROR_TIMEOUT = 2;

	/**
	 * A constant referencing the error code for DNS lookup failing
	 */
	public static final int ERROR_DNS = 3;
	
	/**
	 * A constant referencing the error code for SSL failure
	 */
	public static final int ERROR_SSL = 4;
	
	/**
	 * A constant referencing the error code for HTTP error (ex. 404 - Not found).
	 */
	public static final int ERROR_HTTP = 5;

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
	public void startRequest(Request request, NetworkResponseHandler handler);

	/**
	 * Cancel any requests scheduled for periodic rescheduling. Removing requests with payloads from this list
	 * should also trigger cancellation.
	 * 
	 * @param handler
	 *            The response handler that registered to receive updates on the request and parsing of the result.
	 */
	public void cancelRequest(Request request, NetworkResponseHandler handler);
	
	/**
	 * Get the time of the last successful update for the request specified.
	 * @param request The request to retrieve the last update for.
	 * @return The date of the last successful update, or null if no update has ever succeeded for the given request.
	 */
	public Date getLastUpdate(Request request);
	
	/**
	 * Reset the throttle update time for the specified request. If the request is executed again in the future, it will not be throttled.
	 * @param request The request to reset the throttle for.
	 */
	public void resetThrottle(Request request);
}
