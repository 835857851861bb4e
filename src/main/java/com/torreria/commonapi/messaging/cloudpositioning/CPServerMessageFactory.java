/*
 * Adds cloud positioning pieces to the message factory: the method name for location updates,
 * result code strings, and two static builders. One builder wraps a parsed base message as a
 * UserLocation, and the other creates an outgoing device registration request.
 */
package com.torreria.commonapi.messaging.cloudpositioning;

import com.torreria.commonapi.messaging.PIServerMessage;
import com.torreria.commonapi.messaging.PIServerMessageFactory;

import java.text.ParseException;

import org.json.JSONException;

public class CPServerMessageFactory extends PIServerMessageFactory
{
    public static final String SERVER_REQUEST_UPDATE_LOCATION = "update_location";

    public static final String RESULT_VENUE_NOT_FOUND = "VENUE_NOT_FOUND";
    public static final String RESULT_ALREADY_REGISTERED = "ALREADY_REGISTERED";
    public static final String RESULT_DEVICE_UNKNOWN = "DEVICE_UNKNOWN";

    /**
     * Re-reads the base message's JSON object and throws JSONException when
     * requestParams.userLocation is missing.
     */
    public static UserLocation createUserLocationMessage(PIServerMessage baseMessage)
        throws JSONException, ParseException
    {
        return new UserLocation(baseMessage);
    }

    public static RegisterDeviceRequest createClientRegistrationMessage(String mac, String venueUuid)
        throws JSONException, ParseException
    {
        return new RegisterDeviceRequest(mac, venueUuid);
    }
}
