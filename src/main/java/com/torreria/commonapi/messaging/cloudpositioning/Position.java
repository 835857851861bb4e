/*
 * Reads a position JSON object whose fields are all optional: integer x and y, latitude and
 * longitude doubles, and venue and zone UUID strings. The constructor sets a presence flag for
 * each field, and the has methods expose those flags. Every getter calls throwUnless first, so
 * reading an absent field throws IllegalArgumentException instead of returning a Java default.
 * Callers should check the has method before calling the getter.
 */
package com.torreria.commonapi.messaging.cloudpositioning;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Position
{
    public static final String FIELD_VENUE = "venue";
    public static final String FIELD_ZONE = "zone";
    public static final String FIELD_X = "x";
    public static final String FIELD_Y = "y";
    public static final String FIELD_LATITUDE = "lat";
    public static final String FIELD_LONGITUDE = "lng";

    private String zoneUUID;
    private boolean hasZoneUUID;
    private String venueUUID;
    private boolean hasVenueUUID;
    private int x;
    private boolean hasX;
    private int y;
    private boolean hasY;
    private double lat;
    private boolean hasLat;
    private double lng;
    private boolean hasLng;

    public Position(JSONObject object) throws JSONException, ParseException
    {
        if ((this.hasX = object.has(FIELD_X)))
        {
            this.x = object.getInt(FIELD_X);
        }

        if ((this.hasY = object.has(FIELD_Y)))
        {
            this.y = object.getInt(FIELD_Y);
        }

        // Latitude and longitude use the short keys lat and lng.
        if ((this.hasLat = object.has(FIELD_LATITUDE)))
        {
            this.lat = object.getDouble(FIELD_LATITUDE);
        }

        if ((this.hasLng = object.has(FIELD_LONGITUDE)))
        {
            this.lng = object.getDouble(FIELD_LONGITUDE);
        }

        // The venue and zone keys hold UUID strings.
        if ((this.hasVenueUUID = object.has(FIELD_VENUE)))
        {
            this.venueUUID = object.getString(FIELD_VENUE);
        }

        if ((this.hasZoneUUID = object.has(FIELD_ZONE)))
        {
            this.zoneUUID = object.getString(FIELD_ZONE);
        }
    }

    /**
     * Guard shared by every getter. The message names the JSON key, so getX on an object without x
     * throws with 'x' does not exist in position.
     */
    private static void throwUnless(String field, boolean hasField)
    {
        if (!hasField)
        {
            throw new IllegalArgumentException("'" + field + "' does not exist in position");
        }
    }

    public boolean hasLatitude()
    {
        return hasLat;
    }

    public boolean hasLongitude()
    {
        return hasLng;
    }

    public boolean hasVenueUUID()
    {
        return hasVenueUUID;
    }

    public boolean hasX()
    {
        return hasX;
    }

    public boolean hasY()
    {
        return hasY;
    }

    public boolean hasZoneUUID()
    {
        return hasZoneUUID;
    }

    public double getLatitude()
    {
        // Passes the key lat, not the word latitude, so the error message shows 'lat'.
        throwUnless(FIELD_LATITUDE, hasLat);

        return lat;
    }

    public double getLongitude()
    {
        throwUnless(FIELD_LONGITUDE, hasLng);

        return lng;
    }

    public String getVenueUUID()
    {
        throwUnless(FIELD_VENUE, hasVenueUUID);

        return venueUUID;
    }

    public int getX()
    {
        throwUnless(FIELD_X, hasX);

        return x;
    }

    public int getY()
    {
        throwUnless(FIELD_Y, hasY);

        return y;
    }

    public String getZoneUUID()
    {
        throwUnless(FIELD_ZONE, hasZoneUUID);

        return zoneUUID;
    }
}
