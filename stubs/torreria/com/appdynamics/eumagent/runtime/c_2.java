/*
 * Stand-in for the AppDynamics agent's network callbacks (the agent is not served). The agent's
 * build step rewrites HTTP calls to go through these; here each one simply does the call it
 * wraps, and records nothing.
 */
package com.appdynamics.eumagent.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class c_2 {
    private c_2() {
    }

    /** The response body of the connection. */
    public static InputStream c(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    /** The error body of the connection. */
    public static InputStream b(HttpURLConnection connection) {
        return connection.getErrorStream();
    }

    /** The request is about to be sent. */
    public static void t(URLConnection connection) {
    }

    /** The response has arrived. */
    public static void u(URLConnection connection) {
    }

    /** The request failed. */
    public static void e(URLConnection connection, IOException e) {
    }
}
