package com.torreria.net.requestor;

import com.torreria.PIException;

/**
 * An error of a web service request or of the location hardware, with the HTTP status code when
 * the server answered with one.
 */
public class PIError extends PIException {
    private final int responseCode;

    public PIError(String message) {
        this(message, 0);
    }

    public PIError(String message, int responseCode) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
