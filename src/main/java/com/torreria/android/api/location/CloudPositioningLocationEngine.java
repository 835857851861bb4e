/*
 * Reports the device position as computed by a Cloud Positioning server, which it reaches over a
 * WebSocket. Enabling location builds a registration message for the MAC address and venue, then
 * opens the socket. The socket handler sends that message once the connection opens. Each server
 * message is parsed into an android Location and passed to the listeners. Connection,
 * disconnection and errors are reported as status changes.
 */
package com.torreria.android.api.location;

import android.location.Location;
import android.os.Bundle;

import com.codebutler.android_websockets.WebSocketClient;
import com.torreria.commonapi.messaging.cloudpositioning.CPServerMessageFactory;
import com.torreria.commonapi.messaging.cloudpositioning.UserLocation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.text.ParseException;

import org.json.JSONException;

/**
 * A location engine that derives its location from the Cloud Positioning server.
 */
public class CloudPositioningLocationEngine extends AbstractLocationEngine {
    /**
     * Created once in the constructor and reused by every enable and disable cycle.
     */
    private WebSocketClient webSocketClient;
    public static final String CP_LOCATION_ENGINE = "cp_server";

    /**
     * Status codes passed to notifyStatusChanged by the socket handler.
     */
    public static final int STATUS_CONNECTED_TO_SERVER = 0;
    public static final int STATUS_SERVER_FAILED = 1;
    public static final int STATUS_DISCONNECTED = 2;
    /**
     * Bundle key for the reason string sent with STATUS_DISCONNECTED.
     */
    public static final String DISCONNECT_REASON = "disconnect_reason";
    /**
     * Bundle key for the Exception sent with STATUS_SERVER_FAILED.
     */
    public static final String ERROR_THROWABLE = "extra_throwable";
    private final String macAddress;
    private final String currentVenueUuid;
    /**
     * Written in onLocationEnabled and read in the handler's onConnect, which may run on another
     * thread. volatile makes the write visible there.
     */
    private volatile String registrationMessage;

    public CloudPositioningLocationEngine(URI piServerLocation, String macAddress, String currentVenueUuid) {
        this.macAddress = macAddress;
        this.currentVenueUuid = currentVenueUuid;
        // The handler is an inner class, so its callbacks can read registrationMessage and call
        // the notify methods of this engine.
        webSocketClient = new WebSocketClient(piServerLocation, new WebsocketHandler(), null);
    }

    @Override
    protected boolean onLocationEnabled() {
        boolean ret = false;

        // Register the client with Cloud Positioning
        try {
            // The registration is built here and sent from onConnect once the socket is open;
            // if building it throws, the exception is printed and this method reports false.
            registrationMessage = CPServerMessageFactory.createClientRegistrationMessage(macAddress, currentVenueUuid).toString();
            webSocketClient.connect();
            ret = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    @Override
    protected void onLocationDisabled() {
        try {
            webSocketClient.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsAccuracy() {
        return true;
    }

    /**
     * The cast assumes the server sent a UserLocation. Any other message type throws
     * ClassCastException, which onMessage swallows. The double accuracy is narrowed to float.
     */
    private Location parseMessageIntoLocation(String message) throws JSONException, ParseException {
        UserLocation userLocationMessage = (UserLocation) CPServerMessageFactory.parseServerMessage(message);

        // Create our location instance and notify listeners
        Location newLoc = new Location(CP_LOCATION_ENGINE);
        newLoc.setAccuracy((float) userLocationMessage.getLocationContext().getAccuracy());
        newLoc.setLatitude(userLocationMessage.getPosition().getLatitude());
        newLoc.setLongitude(userLocationMessage.getPosition().getLongitude());

        return newLoc;
    }

    private class WebsocketHandler implements WebSocketClient.Handler {

        public void onConnect() {
            // Registration goes out before listeners hear that the connection succeeded.
            webSocketClient.send(registrationMessage);
            notifyStatusChanged(STATUS_CONNECTED_TO_SERVER, null);
        }
        public void onConnected() {
        }

        @Override
        public void onMessage(String message) {
            try {
                // Any failure, including a bad cast or bad JSON, is dropped silently, so a bad
                // message produces neither a location nor a status change.
                Location loc = parseMessageIntoLocation(message);
                notifyLocationChanged(loc);
            }
            catch (Exception ex) {
                // Don't notify of parsing error
            }
        }

        @Override
        public void onMessage(byte[] data) {
            try {
                // Binary frames are decoded as UTF-8 and handled like text frames.
                onMessage(new String(data, "UTF-8"));
            }
            catch (UnsupportedEncodingException ignored) {

            }
        }

        @Override
        public void onDisconnect(int code, String reason) {
            Bundle b = new Bundle();
            b.putString(DISCONNECT_REASON, reason);
            notifyStatusChanged(STATUS_DISCONNECTED, b);
        }

        @Override
        public void onError(Exception error) {
            Bundle b = new Bundle();
            b.putSerializable(ERROR_THROWABLE, error);
            notifyStatusChanged(STATUS_SERVER_FAILED, b);
        }
    }
}
