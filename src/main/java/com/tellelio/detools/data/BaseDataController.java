package com.tellelio.detools.data;

import android.content.Context;

import com.tellelio.detools.network.NetworkController;

/**
 * The BaseDataController specifies the required methods for all DataControllers in the framework. Data controllers
 * are essentially local caches of resources that can be fetched remotely. The data controller framework provides the
 * generic functionality involved with reading from and writing to local storage, as well as any specific logic that
 * needs to be performed when fetching a resource. This class is extended to provide custom data controllers for
 * different types of data in different apps.
 */
public abstract class BaseDataController
{
	/**
	 * A context with which operations on the data controller are performed. The application context is held so that
	 * the data controller doesn't keep a reference to an Activity or Service.
	 */
	protected final Context mContext;

	/**
	 * The network controller used by the DataController subclass to perform fetches for fresh data.
	 */
	private NetworkController mNetworkController;

	/**
	 * Create a DataController with a global context.
	 * 
	 * @param context
	 *            Any context; this object will be converted to a global application context and the original context
	 *            discarded.
	 */
	public BaseDataController(Context context)
	{
		// Keeps the application context only, so an Activity passed here is not held for the
		// controller's lifetime.
		mContext = context.getApplicationContext();
	}

	/**
	 * @return The global application context for use in interacting with the data controller.
	 */
	protected Context getContext()
	{
		return mContext;
	}

	/**
	 * Get the NetworkController instance that will be used to perform network requests
	 * @return The NetworkController instance to perform network operations.
	 */
	public NetworkController getNetworkController()
	{
		// Null until setNetworkController is called; the constructor does not set one.
		return mNetworkController;
	}

	/**
	 * Update the NetworkController instance with another one for use in future fetches.
	 * @param networkController The NetworkController that will be used to perform future fetches.
	 */
	public void setNetworkController(NetworkController networkController)
	{
		// The controller can be swapped at any time; it affects fetches made after the call.
		mNetworkController = networkController;
	}
}
