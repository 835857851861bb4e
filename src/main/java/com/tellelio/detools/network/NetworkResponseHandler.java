package com.tellelio.detools.network;

/**
 * Class that defines a set of callbacks that client code uses to provide feedback to the user.
 */
public interface NetworkResponseHandler
{
	/**
	 * Called when the request starts.
	 * @param request The Request that has started
	 */
	public void onStart(Request request);
	
	
	/**
	 * Called when a queued request is "ticked" but throttling prevents it from executing.
	 * @param request The Request that was throttled
	 */
	public void onThrottled(Request request);

	/**
	 * Called when data is returned successfully as a string.
	 * @param request The Request that has returned data
	 * @param result The String result of the operation
	 */
	public void onSuccess(Request request, String result);
	
	/**
	 * Called periodically as a percentage of the data is returned from the network.
	 * @param request The Request that has returned data
	 * @param percent The percentage of data returned overall.
	 */
	public void onProgress(Request request, float percent);
	
	/**
	 * Called when an exception occurs, or a non-200 response code is returned.
	 * @param request The Request that has failed
	 * @param status The status code retrieved from an unsuccessful response.
	 * @param message The message received from the server. In many cases performing a .toString() on throwable gets the same thing.
	 * @param throwable The java exception that occurred
	 */
	public void onFailed(Request request, int status, String message, Throwable throwable);
	
	/**
	 * Called when a non-recurring request has finished (whether successful or not), or when when recurring request is aborted.
	 * <br /><br />
	 * You can use this to trigger callbacks (ex. if auto-refreshing).
	 * @param request The Request that has finished
	 */
	public void onFinish(Request request);
}
