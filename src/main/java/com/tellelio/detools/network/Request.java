package com.tellelio.detools.network;

import com.tellelio.detools.config.FeedConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The Request represents a single item request. Once created and configured with a type, a copy of it can be sent on
 * any number of NetworkController objects.
 */
public class Request
{
	/**
	 * The constant to assign to a request to indicate a GET.
	 */
	public static final int TYPE_GET = 1;
	
	/**
	 * The constant to assign to a request to indicate a POST.
	 */
	public static final int TYPE_POST = 2;
	
	/**
	 * Constant to assign a Request to indicate a name/value pair parameter set that will be sent to the server.
	 */
	public static final int PAYLOAD_TYPE_NV_PAIRS = 1;
	
	/**
	 * Constant to assign a Request to indicate a JSON payload that will be sent to the server.
	 */
	public static final int PAYLOAD_TYPE_JSON = 2;
	
	/**
	 * Constant to assign a Request to indicate a NONE payload that will be sent to the server. This means that no payload is sent with the request.
	 */
	public static final int PAYLOAD_TYPE_NONE = 0;

	/**
	 * The type of request this object represents.
	 */
	private int mType;

	/**
	 * The URL to which the request is being sent.
	 */
	private String mUrl;
	
	/**
	 * An optional value representing the minimum time that must elapse between successful hits for this request.
	 */
	private int mThrottlePeriod;

	/**
	 * The payload type to be sent to the server. Depending on this value, either mNameValuePayload or mJsonPayload will be
	 * filled in with a valid value.
	 */
	private int mPayloadType = PAYLOAD_TYPE_NONE;
	
	/**
	 * The name/value pairs that will make up the request body.
	 */
	private List<NameValuePair> mNameValuePayload;

	/**
	 * The JSON data that will make up the request body.
	 */
	private JSONObject mJsonPayload;

	/**
	 * List of header values
	 */
	private List<NameValuePair> mHeaderList;
	
	/**
	 * Whether or not the request has completed
	 */
	private boolean mIsFinished = false;
	
	/**
	 * Whether the request was successfully processed.
	 */
	private boolean mIsSuccessfulOrFailure = false;

	/**
	 * Initialize the request object.
	 */
	public Request()
	{
		// default to no payload
		mPayloadType = PAYLOAD_TYPE_NONE;

		// set to "GET"
		mType = TYPE_GET;
		
		// Throttle period is left at 0, which equals FeedConfig.THROTTLE_PERIOD_NONE.
		mIsFinished = false;
	}

	/**
	 * Get the HTTP request type for the request, typically one of {@link #TYPE_GET} or
	 * {@link #TYPE_POST}.
	 * 
	 * @return The request type.
	 */
	public int getType()
	{
		return mType;
	}

	/**
	 * Set the HTTP request type for the request.
	 * 
	 * @param type
	 *            One of {@link #TYPE_GET} or {@link #TYPE_POST}.
	 */
	public void setType(int type)
	{
		// Not checked, so any int is stored as the request type.
		mType = type;
	}

	/**
	 * Get the type of payload sent with the request.
	 * 
	 * @return One of {@link #PAYLOAD_TYPE_JSON}, {@link #PAYLOAD_TYPE_NV_PAIRS}, or
	 *         {@link #PAYLOAD_TYPE_NONE}.
	 */
	public int getPayloadType()
	{
		return mPayloadType;
	}

	/**
	 * Get the URL to which the request is being sent.
	 * 
	 * @return The URL of the request.
	 */
	public String getUrl()
	{
		return mUrl;
	}

	/**
	 * Set the URL to which the request is being sent.
	 * 
	 * @param value
	 *            The URL of the request.
	 */
	public void setUrl(String value)
	{
		mUrl = value;
	}

	/**
	 * Get the minimum amount of time that must elapse before this request can be re-executed. If the
	 * request can continually be sent, or it is not sent through a throttling controller, the method
	 * will return {@link FeedConfig#THROTTLE_PERIOD_NONE}.
	 * 
	 * @return Returns the throttle period.
	 */
	public int getThrottlePeriod()
	{
		return mThrottlePeriod;
	}

	/**
	 * Set the minimum amount of time that must elapse before this request can be re-executed. If the
	 * request can continually be sent, or it is not sent through a throttling controller, pass in
	 * {@link FeedConfig#THROTTLE_PERIOD_NONE}.
	 * 
	 * @param value
	 *            The throttle period.
	 */
	public void setThrottlePeriod(int value)
	{
		mThrottlePeriod = value;
	}
	
	/**
	 * Get whether or not the request is finished.
	 * @return True if the request is finished.
	 */
	public boolean isFinished()
	{
		return mIsFinished;
	}
	
	/**
	 * Set whether or not the request is finished and can be removed.
	 * @param finished
	 */
	public void setIsFinished(boolean finished)
	{
		// Set by the controller. When true, reportSuccess removes the handlers as it reads them.
		mIsFinished = finished;
	}
	
	/**
	 * Get whether the Request was successfully handled. For recurring requests, will always be false. For non-recurring requests, will be true after onSuccess has been called.
	 * @return True if the request was successfully handled.
	 */
	public boolean isSuccessfulOrFailure()
	{
		return mIsSuccessfulOrFailure;
	}
	
	/**
	 * Set whether this request has been successfully handled.
	 * @param successful True if the request was successfully handled.
	 */
	public void setIsSuccessfulOrFailure(boolean successful)
	{
		mIsSuccessfulOrFailure = successful;
	}

	/**
	 * Get the name/value pairs that are associated with this request if the payload is of type
	 * {@link #PAYLOAD_TYPE_NV_PAIRS} and {@code null} otherwise.
	 * 
	 * @return The name/value pairs to be sent with the request.
	 */
	public List<NameValuePair> getNameValuePayload()
	{
		return mNameValuePayload;
	}

	/**
	 * Get the JSON data that is associated with this request if the payload is of type
	 * {@link #PAYLOAD_TYPE_JSON} and {@code null} otherwise.
	 * 
	 * @return The JSON data to be sent with the request.
	 */
	public JSONObject getJsonPayload()
	{
		return mJsonPayload;
	}
	
	/**
	 * Null until the first addHeader call.
	 */
	public List<NameValuePair> getHeaders()
	{
		return mHeaderList;
	}
	
	/**
	 * The list is created lazily. Duplicate header names are kept as separate entries.
	 */
	public void addHeader(NameValuePair headers)
	{
		if(mHeaderList == null)
			mHeaderList = new ArrayList<NameValuePair>();
		
		mHeaderList.add(headers);
	}

	/**
	 * Set the request to send name/value pairs with the request.
	 * 
	 * @param payload
	 *            The name/value pairs to send with the request.
	 */
	public void setPayload(List<NameValuePair> payload)
	{
		// set the type and save the entries
		mPayloadType = PAYLOAD_TYPE_NV_PAIRS;
		// The list is stored as passed, so later changes by the caller change the payload.
		mNameValuePayload = payload;

		// make sure we don't wind up with stale data
		mJsonPayload = null;
	}

	/**
	 * Set the request to send JSON data with the request.
	 * 
	 * @param payload
	 *            The JSON data to send with the request.
	 */
	public void setPayload(JSONObject payload)
	{
		// set the type and save the payload
		mPayloadType = PAYLOAD_TYPE_JSON;
		mJsonPayload = payload;

		// make sure we don't wind up with stale data
		mNameValuePayload = null;
	}

	/**
	 * Add a name/value pair to the payload of the request.
	 * 
	 * @param name
	 *            The name of the parameter.
	 * @param value
	 *            The value of the parameter.
	 */
	public void addParam(String name, String value)
	{
		// make sure we're configured for querystring a=b parameters
		mJsonPayload = null;

		// initialize the name/value pairs if necessary
		if (mNameValuePayload == null)
		{
			// The type is set only when the list is created. After setPayload(JSONObject) the list
			// is null, so the type switches back to name/value pairs here.
			mPayloadType = PAYLOAD_TYPE_NV_PAIRS;
			mNameValuePayload = new ArrayList<NameValuePair>();
		}

		mNameValuePayload.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Apply the parameters of the FeedConfig to the Request. This includes the endpoint and throttling
	 * information.
	 * 
	 * @param config
	 *            The FeedConfig to apply.
	 */
	public void configureRequest(FeedConfig config)
	{
		// if we're given a config
		if (config != null)
		{
			// set the config
			mUrl = config.getEndPoint();
			// Only the URL and throttle are copied. The refresh and timeout values are not applied
			// to the request.
			mThrottlePeriod = config.getThrottlePeriod();
		}
	}

	/**
	 * Headers, throttle period and payload type are not compared, so requests differing only in
	 * those are equal and share one throttle/handler entry.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Request request = (Request) o;

		if (mType != request.mType) return false;
		if (mUrl != null ? !mUrl.equals(request.mUrl) : request.mUrl != null) return false;
		if (mNameValuePayload != null ? !mNameValuePayload.equals(request.mNameValuePayload) : request.mNameValuePayload != null) return false;
		// JSONObject does not override equals, so JSON payloads are compared by their text.
		if (mJsonPayload != null ? request.mJsonPayload == null || !mJsonPayload.toString().equals(request.mJsonPayload.toString()) : request.mJsonPayload != null) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		int result = mType;
		result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
		result = 31 * result + (mNameValuePayload != null ? mNameValuePayload.hashCode() : 0);
		// Uses the JSON text for the hash, as equals does.
		result = 31 * result + (mJsonPayload != null ? mJsonPayload.toString().hashCode() : 0);
		return result;
	}
}
