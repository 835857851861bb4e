/*
 * Turns a raw JSON string into a message object. It first parses the string into a base message,
 * then chooses the result by msgType, compared case-insensitively. Responses are returned as they
 * are, while requests are dispatched by method name to a specialised message type.
 */
package com.torreria.commonapi.messaging;

import com.torreria.commonapi.messaging.cloudpositioning.CPServerMessageFactory;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class PIServerMessageFactory
{
    public static final String SERVER_REQUEST = "REQUEST";
    public static final String SERVER_RESPONSE = "RESPONSE";

    /**
     * Same value as SERVER_REQUEST.
     */
    public static final String CLIENT_REQUEST = "REQUEST";

    private static final String RESULT_OK = "OK";
    private static final String RESULT_PERMISSION_DENIED = "PERMISSION_DENIED";

    public static PIServerMessage parseServerMessage(String message) throws JSONException, ParseException
    {
        // Stays null when the message has no msgType at all, so callers must handle a null result.
        PIServerMessage ret = null;

        // Malformed text throws JSONException here, before any type checks.
        JSONObject msgObject = new JSONObject(message);
        PIServerMessage baseMessage = new PIServerMessage(msgObject);

        if (baseMessage.hasMessageType())
        {
            // For example, both RESPONSE and response match.
            if (baseMessage.getMessageType().equalsIgnoreCase(SERVER_RESPONSE))
            {
                ret = baseMessage;
            }
            else if (baseMessage.getMessageType().equalsIgnoreCase(SERVER_REQUEST))
            {
                // The method name is compared case-sensitively. update_location yields a
                // UserLocation, and any other name, including a null one, throws.
                if (CPServerMessageFactory.SERVER_REQUEST_UPDATE_LOCATION.equals(baseMessage.getMethodName()))
                {
                    ret = CPServerMessageFactory.createUserLocationMessage(baseMessage);
                }
                else
                {
                    throw new ParseException(
                        "Unknown request method: " + baseMessage.getMethodName(), 0);
                }
            }
            else
            {
                // Reached when msgType is present but is neither RESPONSE nor REQUEST.
                throw new ParseException("Failed to parse message, no message type found.", 0);
            }
        }

        return ret;
    }
}
