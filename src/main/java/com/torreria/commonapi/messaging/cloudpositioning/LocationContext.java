/*
 * Reads the optional accuracy, time and provider fields of a location context JSON object and
 * keeps a presence flag for each. The time is stored as the raw string. Getters for absent fields
 * return 0.0 or null, so check the matching flag first.
 */
package com.torreria.commonapi.messaging.cloudpositioning;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationContext
{
    public static final String FIELD_ACCURACY = "accuracy";
    public static final String FIELD_TIME = "time";
    public static final String FIELD_PROVIDER = "provider";

    /**
     * The parser expects the date, a literal T, hours and minutes, then a zone offset such as
     * +0100. The formatter writes only the year, month and day digits.
     */
    private static final SimpleDateFormat DATE_PARSER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd");

    private String provider;
    private boolean hasProvider;
    private String time;
    private boolean hasTime;
    private double accuracy;
    private boolean hasAccuracy;

    public LocationContext(JSONObject object) throws JSONException, ParseException
    {
        if ((this.hasAccuracy = object.has(FIELD_ACCURACY)))
        {
            this.accuracy = object.getDouble(FIELD_ACCURACY);
        }

        if ((this.hasTime = object.has(FIELD_TIME)))
        {
            this.time = object.getString(FIELD_TIME);
        }

        if ((this.hasProvider = object.has(FIELD_PROVIDER)))
        {
            this.provider = object.getString(FIELD_PROVIDER);
        }
    }

    /**
     * Reduces a timestamp in the parser's format to an eight-digit day string. Throws
     * ParseException when the input does not match.
     */
    private static String parseDate(String dateString) throws ParseException
    {
        Date date = DATE_PARSER.parse(dateString);
        // Formatting uses the JVM default time zone, so near midnight the output day can differ
        // from the day written in the input offset.
        return DATE_FORMATTER.format(date);
    }

    public double getAccuracy()
    {
        return accuracy;
    }

    public boolean hasAccuracy()
    {
        return hasAccuracy;
    }

    public boolean hasProvider()
    {
        return hasProvider;
    }

    public boolean hasTime()
    {
        return hasTime;
    }

    public String getProvider()
    {
        return provider;
    }

    public String getTime()
    {
        return time;
    }
}
