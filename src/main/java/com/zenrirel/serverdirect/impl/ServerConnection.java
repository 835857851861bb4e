package com.zenrirel.serverdirect.impl;

import android.util.Log;

import com.zenrirel.serverdirect.ServerDirectCallback;
import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.ServerDirectResponse;
import com.zenrirel.util.Encoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

/**
 * Manages the creation and sending of messages
 * to a ZenriRel ServerDirect Server.
 */
public class ServerConnection {

    /** Handles running HTTP calls asynchronously */
    public static class SendTask implements Runnable {
        // Used to create unique hash for equality comparisons. See
        // #significantAttributes
        private final HttpURLConnection connection;
        /**
         * The callback is reported to from the executor thread, not the caller's thread.
         */
        private final ServerDirectCallback callback;
        private final ServerDirectRequest request;

        public SendTask(
                HttpURLConnection connection,
                ServerDirectCallback callback,
                ServerDirectRequest request) {
            this.connection = connection;
            this.callback = callback;
            this.request = request;
        }

        @Override
        public String toString() {
            return connection.getURL().toString();
        }

        @Override
        public int hashCode() {
            // Starting from 23, each attribute is multiplied in by 17. This matches equals, which
            // compares the same attributes.
            Object[] significantAttributes = significantAttributes();
            int hash = 23;
            for (int i = 0; i < significantAttributes.length; i++) {
                hash = hash * 17 + significantAttributes[i].hashCode();
            }
            return hash;
        }

        /**
         * Determines equality, taking care of nulls, type, and then comparing
         * attributes that contribute to uniqueness.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            if (obj == this)
                return true;
            // Accepts instances of this class or its subclasses.
            if (getClass().isAssignableFrom(obj.getClass())) {
                SendTask other = getClass().cast(obj);
                return Arrays.equals(
                        significantAttributes(),
                        other.significantAttributes());
            }
            return false;
        }

        /**
         * These are the attributes that determine whether two instances of this
         * class should be considered equal.
         */
        public Object[] significantAttributes() {
            // Identity is the URL plus the headers set in buildConnection, not the callback or the
            // request object.
            return new Object[] {
                    connection.getURL(),
                    connection.getRequestProperty("X-Device-Id"),
                    connection.getRequestProperty("Referer"),
                    connection.getRequestProperty("User-Agent") };
        }

        @Override
        public void run() {
            try {
                // Reading the headers performs the HTTP request. A missing count header gives 0.
                ServerDirectResponse response = new ServerDirectResponseImpl(
                        connection.getHeaderFieldInt("X-BT-Fired-Tag-Count", 0),
                        connection.getHeaderFieldInt("X-BT-Matched-Page-Count", 0),
                        connection.getResponseMessage());
                callback.onComplete(response);
            } catch (Exception e) {
                // Checked and runtime failures go to the callback so that the request can be
                // resent.
                callback.onError(e, request);
            } catch (Throwable t) {
                if (Debugger.getInstance().isDebug())
                    Log.e("ZenriRel", "Failed to send message", t);
            } finally {
                connection.disconnect();
            }
        }
    }

    private final ExecutorService executor;
    private final String endpoint;
    private final @Nullable String deviceId;
    private final String userAgent;

    /**
     * @param executor Service for running the HTTP calls asynchronously
     * @param endpoint Base URL the ZenriRel ServerDirect Server.
     * @param deviceId Optional Device ID to include on the call.
     * @param userAgent String for the users agent to include on the call.
     */
    public ServerConnection(
            ExecutorService executor,
            String endpoint,
            @Nullable String deviceId,
            String userAgent) {

        this.executor = executor;
        this.endpoint = endpoint;
        this.deviceId = deviceId;
        this.userAgent = userAgent;
    }

    /**
     * Creates an HTTP connection to publish the data in the
     * {@code ServerDirectRequest} and sends it asynchronously using the
     * {@code ExecutorService} supplied in the constructor, invoking onComplete
     * when the data has been sent successfully, onError when there is an error.
     *
     * @param request Event data/request to send to the server.
     * @param callback Receives the results of the sending action.
     *
     * @throws IOException If the HTTP connection could not be established.
     */
    public void send(ServerDirectRequest request, ServerDirectCallback callback)
            throws IOException {

        HttpURLConnection connection = buildConnection(request);
        // The connection is built on the caller's thread, so a malformed URL throws IOException
        // here and is not reported through the callback.
        executor.submit(new SendTask(connection, callback, request));
    }

    static String buildQueryString(String siteId, Map<String, String> otherParams) {
        Map<String, String> params = new HashMap<String, String>();
        // The value is put before putAll, so a "site" entry in the request data overrides siteId.
        params.put("site", siteId);
        params.putAll(otherParams);
        return Encoder.encodeParameters(params);
    }

    HttpURLConnection buildConnection(ServerDirectRequest request) throws IOException {
        String queryString = buildQueryString(request.getSiteId(), request.getData());
        String urlString = endpoint + "?" + queryString;

        if (Debugger.getInstance().isDebug())
            Log.d("ZenriRel", MessageFormat.format("Calling ZenriRel: referrer: {0}, url: {1}",
                    request.getEvent(), urlString));
        // Delegates to the string overload, so the connection is built in one place.
        HttpURLConnection connection = buildConnection(urlString);

        if (deviceId != null)
            connection.setRequestProperty("X-Device-Id", deviceId);
        // The event name is sent in the Referer header.
        connection.setRequestProperty("Referer", request.getEvent());
        connection.setRequestProperty("User-Agent", userAgent);
        // Disables caching so that each event reaches the server.
        connection.setUseCaches(false);

        return connection;
    }

    HttpURLConnection buildConnection(String urlString) throws IOException {
        URL url = new URL(urlString);
        return (HttpURLConnection) url.openConnection();
    }
}
