/*
 * Parses a location update request. The base class reads the common fields, then the constructor
 * goes into requestParams.userLocation. If that object is non-empty, it builds a Position and a
 * LocationContext from it. Each getter throws IllegalArgumentException when its part was not
 * built.
 */
package com.torreria.commonapi.messaging.cloudpositioning;

import com.torreria.commonapi.messaging.PIServerMessage;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLocation extends PIServerMessage
{
    public static final String FIELD_REQUEST_PARAMS = "requestParams";

    public static final String FIELD_USER_LOCATION = "userLocation";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_CONTEXT = "context";

    private Position position;
    private boolean hasPosition;
    private LocationContext locationContext;
    private boolean hasLocationContext;

    public UserLocation(PIServerMessage message) throws JSONException, ParseException
    {
        // Uses the base message's JSON, which for a received message is the original object, so
        // every field is read again.
        this(message.getJSONObject());
    }

    public UserLocation(JSONObject object) throws JSONException, ParseException
    {
        super(object);

        // getJSONObject throws JSONException if either key is missing or is not an object, so both
        // nesting levels are required.
        JSONObject userLocation = object
            .getJSONObject(FIELD_REQUEST_PARAMS)
            .getJSONObject(FIELD_USER_LOCATION);

        // An empty userLocation {} leaves both flags false. A non-empty one must hold both
        // position and context objects, or JSONException is thrown.
        if (userLocation.length() > 0)
        {
            this.position = new Position(userLocation.getJSONObject(FIELD_POSITION));
            this.hasPosition = true;

            this.locationContext = new LocationContext(userLocation.getJSONObject(FIELD_CONTEXT));
            this.hasLocationContext = true;
        }
    }

    /**
     * Same guard as in Position, with the message naming UserLocation, for example 'position' does
     * not exist in UserLocation.
     */
    private static void throwUnless(String field, boolean hasField)
    {
        if (!hasField)
        {
            throw new IllegalArgumentException("'" + field + "' does not exist in UserLocation");
        }
    }

    public boolean hasLocationContext()
    {
        return hasLocationContext;
    }

    public boolean hasPosition()
    {
        return hasPosition;
    }

    public LocationContext getLocationContext()
    {
        throwUnless(FIELD_CONTEXT, hasLocationContext);

        return locationContext;
    }

    public Position getPosition()
    {
        throwUnless(FIELD_POSITION, hasPosition);

        return position;
    }
}
