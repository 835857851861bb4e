/*
 * Builds an outgoing device registration request with msgType REQUEST and method register_device.
 * When the request is turned into JSON, the MAC address and venue UUID go into a nested
 * requestParams object.
 */
package com.torreria.commonapi.messaging.cloudpositioning;

import com.torreria.commonapi.messaging.PIServerMessage;
import com.torreria.commonapi.messaging.PIServerMessageFactory;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDeviceRequest extends PIServerMessage
{
    public static final String CLIENT_REQUEST_REGISTER_DEVICE = "register_device";
    public static final String FIELD_REQUEST_PARAMS = "requestParams";
    public static final String FIELD_MAC = "MAC";
    public static final String FIELD_VENUE = "venue";

    private String macAddress;
    private String venueUuid;

    public RegisterDeviceRequest(String mac, String venueUuid) throws JSONException, ParseException
    {
        // CLIENT_REQUEST is the same string as the server request type.
        super(PIServerMessageFactory.CLIENT_REQUEST, CLIENT_REQUEST_REGISTER_DEVICE);

        this.macAddress = mac;
        this.venueUuid = venueUuid;
    }

    @Override
    protected JSONObject createJSONObject(JSONObject obj) throws JSONException
    {
        // The base class supplies msgType and methodName, so the result has the form {msgType,
        // methodName, requestParams: {MAC, venue}}.
        JSONObject ret = super.createJSONObject(obj);
        JSONObject params = new JSONObject();

        // With org.json, putting a null value removes the key, so a null MAC or venue leaves that
        // key out.
        params.put(FIELD_MAC, macAddress);
        params.put(FIELD_VENUE, venueUuid);

        ret.put(FIELD_REQUEST_PARAMS, params);

        return ret;
    }
}
