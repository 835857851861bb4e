/*
 * Models a JSON message exchanged with a server. One constructor reads the optional fields of a
 * received object and records whether each was present. The other holds just a type and a method
 * name for an outgoing message. getJSONObject returns the received object, or builds and caches
 * one through createJSONObject, which subclasses override to add their own fields.
 */
package com.torreria.commonapi.messaging;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PIServerMessage
{
    public static final String FIELD_MSG_TYPE = "msgType";
    public static final String FIELD_STATUS_CODE = "statusCode";
    public static final String FIELD_RESULT = "result";
    public static final String FIELD_METHOD_NAME = "methodName";
    public static final String FIELD_RESPONSE_STATUS = "responseStatus";
    private JSONArray responseStatus;
    private boolean hasResponseStatus;
    private String methodName;
    private boolean hasMethodName;
    private String result;
    private boolean hasResult;
    private int statusCode;
    private boolean hasStatusCode;
    private String messageType;
    boolean hasMessageType;

    /**
     * On a received message this is the source object. On an outgoing message it stays null until
     * getJSONObject first builds it.
     */
    protected JSONObject mObject;

    public PIServerMessage(String msgType, String methodName)
    {
        this.messageType = msgType;
        this.methodName = methodName;
    }

    public PIServerMessage(JSONObject object) throws JSONException, ParseException
    {
        this.mObject = object;

        // The assignment in the condition sets the flag whether or not the key exists. Absent
        // fields keep their Java defaults, null or 0.
        if ((this.hasMessageType = object.has(FIELD_MSG_TYPE)))
        {
            this.messageType = object.getString(FIELD_MSG_TYPE);
        }

        if ((this.hasStatusCode = object.has(FIELD_STATUS_CODE)))
        {
            this.statusCode = object.getInt(FIELD_STATUS_CODE);
        }

        if ((this.hasResult = object.has(FIELD_RESULT)))
        {
            this.result = object.getString(FIELD_RESULT);
        }

        if ((this.hasMethodName = object.has(FIELD_METHOD_NAME)))
        {
            this.methodName = object.getString(FIELD_METHOD_NAME);
        }

        if ((this.hasResponseStatus = object.has(FIELD_RESPONSE_STATUS)))
        {
            this.responseStatus = object.getJSONArray(FIELD_RESPONSE_STATUS);
        }
    }

    public JSONObject getJSONObject() throws JSONException
    {
        if (null == this.mObject)
        {
            // The result is cached, so any field changed after the first call does not appear in
            // later calls.
            this.mObject = createJSONObject(new JSONObject());
        }

        return this.mObject;
    }

    protected JSONObject createJSONObject(JSONObject obj) throws JSONException
    {
        // The obj argument is not read. A fresh object holding only the type and method name is
        // stored in mObject and returned, so overrides extend this same object.
        mObject = new JSONObject();

        mObject.put(FIELD_MSG_TYPE, messageType);
        mObject.put(FIELD_METHOD_NAME, methodName);

        return mObject;
    }

    public boolean hasMessageType()
    {
        return hasMessageType;
    }

    public boolean hasMethodName()
    {
        return hasMethodName;
    }

    public boolean hasResult()
    {
        return hasResult;
    }

    public boolean hasStatusCode()
    {
        return hasStatusCode;
    }

    public String getMessageType()
    {
        return messageType;
    }

    public String getMethodName()
    {
        return methodName;
    }

    public String getResult()
    {
        return result;
    }

    /**
     * Returns 0 when the field was absent, so check hasStatusCode to tell a missing code from a
     * real zero.
     */
    public int getStatusCode()
    {
        return statusCode;
    }

}
